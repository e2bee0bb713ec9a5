/*
 * Callback that receives a MaterialCalendarView and a non-null list of CalendarDay values for a
 * selected range.
 */
package com.zj.library.materialCalendar.listener;

import android.support.annotation.NonNull;

import com.zj.library.materialCalendar.bean.CalendarDay;
import com.zj.library.materialCalendar.view.MaterialCalendarView;

import java.util.List;

public interface OnRangeSelectedListener {

  void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates);

}
