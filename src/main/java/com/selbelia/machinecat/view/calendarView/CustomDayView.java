package com.selbelia.machinecat.view.calendarView;

import com.squareup.timessquare.DefaultDayViewAdapter;

/**
 * The date picker's day cells: TimesSquare's default day cell.
 */
public class CustomDayView extends DefaultDayViewAdapter {
}
