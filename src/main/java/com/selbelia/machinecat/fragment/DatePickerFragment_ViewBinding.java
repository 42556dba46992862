/*
 * Connects a DatePickerFragment to its layout with ButterKnife: the constructor looks up the
 * calendar view, confirm button and selected-day text by id and stores them in the fragment's
 * fields, routing confirm clicks to target.onClick(). unbind() may run only once; it clears those
 * fields and the click listener so the views stop holding the fragment.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.view.calendarView.CalendarPickerView;

public class DatePickerFragment_ViewBinding<T extends DatePickerFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can detach the click listener.
   */
  private View confimView;

  public DatePickerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar'", CalendarPickerView.class);
    view = Utils.findRequiredView(source, R.id.confim, "field 'confim' and method 'onClick'");
    target.confim = Utils.castView(view, R.id.confim, "field 'confim'", Button.class);
    confimView = view;
    // Debounced, so rapid repeat taps do not reach onClick() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.selectDayTv = Utils.findRequiredViewAsType(source, R.id.selectDayTv, "field 'selectDayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.calendar = null;
    target.confim = null;
    target.selectDayTv = null;

    confimView.setOnClickListener(null);
    confimView = null;

    this.target = null;
  }
}
