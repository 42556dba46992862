/*
 * A date-range picker for TrailActivity. initData bounds the calendar from twenty years back to
 * tomorrow, preselects today in RANGE mode and updates a label as dates are picked. It resets the
 * selection when a range holds more than 30 dates. The confirm button passes the first and last
 * selected dates, or the single date, to the activity as formatted strings and asks it to show the
 * trail fragment. setSelectedDates and clearSelection let the activity restore or reset the
 * picker.
 */
package com.selbelia.machinecat.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.TrailActivity;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.util.DateUtils;
import com.selbelia.machinecat.view.calendarView.CalendarPickerView;
import com.selbelia.machinecat.view.calendarView.CustomDayView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerFragment extends BaseFragment {


    @BindView(R.id.calendar_view)
    CalendarPickerView calendar;
    @BindView(R.id.selectDayTv)
    TextView selectDayTv;
    @BindView(R.id.confim)
    Button confim;
    /**
     * Refreshed on each selection; the label reads its first and last entries.
     */
    private List<Date> selectedDates;
    private Calendar endCalendar;
    private Calendar startCalendar;
    private TrailActivity trailActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.date_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        endCalendar = Calendar.getInstance();
        // Both bounds come from the clock when initData runs: the end is now plus one day and the
        // start is now minus 20 years; setSelectedDates and the reset below reuse them.
        this.endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        this.startCalendar = Calendar.getInstance();

        this.startCalendar.add(Calendar.YEAR, -20);
        this.calendar.init(this.startCalendar.getTime(), this.endCalendar.getTime()).
                inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDate(new Date());
        this.calendar.setCustomDayView(new CustomDayView());
        this.selectDayTv.setText(DateUtils.formatDateLabel(this.calendar.getSelectedDate()));
        this.calendar.setOnDateSelectedListener(new CalendarPickerView.DateSelectionListener() {
            public void onDateSelected(Date date) {
                DatePickerFragment.this.selectedDates = DatePickerFragment.this.calendar.getSelectedDates();
                // More than one entry is treated as a range. With 2 to 30 entries the label shows
                // first ~ last, so 7 entries give two dates joined by ~. With 31 or more, a toast
                // asks for at most 30 days and the calendar is rebuilt with only the first date
                // selected.
                if (DatePickerFragment.this.selectedDates.size() > 1) {
                    if (DatePickerFragment.this.selectedDates.size() <= 30) {

                        DatePickerFragment.this.selectDayTv.setText(DateUtils.formatDate(DatePickerFragment.this.selectedDates.get(0)) + " ~ " + DateUtils.formatDate(DatePickerFragment.this.selectedDates.get(DatePickerFragment.this.selectedDates.size() - 1)));

                  } else {
                        showToast("请选择30天内的数据查询！");
                        DatePickerFragment.this.calendar.init(DatePickerFragment.this.startCalendar.getTime(),
                                DatePickerFragment.this.endCalendar.getTime())
                                .inMode(CalendarPickerView.SelectionMode.RANGE)
                                .withSelectedDate(DatePickerFragment.this.selectedDates.get(0));
                    }

                } else {
                    // A single selection uses formatDate, while the initial label uses
                    // formatDateLabel.
                    selectDayTv.setText(DateUtils.formatDate(selectedDates.get(0)));
                }
            }

            public void onDateUnselected(Date date) {
            }
        });
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }

    @Override
    protected void initParams() {
        trailActivity = (TrailActivity) getActivity();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    public void setSelectedDates(List<Date> dates) {
        this.calendar.init(this.startCalendar.getTime(), this.endCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);
    }

    public void clearSelection() {
        this.calendar.clearSelectedDates();
        this.selectDayTv.setText("");
    }

    /**
     * Two or more dates send showDateRange with the first and last, one date sends showDate, and
     * either way showTrailFragment follows; with none selected, only the no_date_select toast
     * appears.
     */
    @OnClick(R.id.confim)
    public void onClick() {
        List<Date> dates = this.calendar.getSelectedDates();
        if (dates.size() > 0) {
            if (dates.size() > 1) {
                this.trailActivity.showDateRange(DateUtils.formatDate(dates.get(0)), DateUtils.formatDate(dates.get(dates.size() - 1)));
            } else {
                this.trailActivity.showDate(DateUtils.formatDate(dates.get(0)));
            }
            this.trailActivity.showTrailFragment();
            return;
        }

        showToast(getString(R.string.no_date_select));
    }
}
