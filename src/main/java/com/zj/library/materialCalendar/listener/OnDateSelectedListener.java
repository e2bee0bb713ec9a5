/*
 * Callback that reports a date in a MaterialCalendarView, with a flag telling whether it is now
 * selected.
 */
package com.zj.library.materialCalendar.listener;

import android.support.annotation.NonNull;

import com.zj.library.materialCalendar.bean.CalendarDay;
import com.zj.library.materialCalendar.view.MaterialCalendarView;

public interface OnDateSelectedListener {

  void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);

}
