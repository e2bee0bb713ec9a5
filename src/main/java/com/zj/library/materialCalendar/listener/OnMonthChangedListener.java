/*
 * Callback that receives the MaterialCalendarView and a CalendarDay when the month changes.
 */
package com.zj.library.materialCalendar.listener;

import com.zj.library.materialCalendar.bean.CalendarDay;
import com.zj.library.materialCalendar.view.MaterialCalendarView;

public interface OnMonthChangedListener {

  void onMonthChanged(MaterialCalendarView widget, CalendarDay date);

}
