package com.selbelia.machinecat.view.calendarView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Date;

/**
 * The date picker's calendar: Square's TimesSquare picker under the project's names, plus
 * clearSelectedDates.
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {
    private Date minDate;
    private Date maxDate;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FluentInitializer init(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return super.init(minDate, maxDate);
    }

    /**
     * Unselects every date: init over the same bounds clears the selection.
     */
    public void clearSelectedDates() {
        init(minDate, maxDate).inMode(SelectionMode.RANGE);
    }

    public interface DateSelectionListener extends OnDateSelectedListener {
    }
}
