/*
 * Turns a day-of-week int into text. DEFAULT wraps the result of CalendarUtils.getInstance(),
 * taken when the interface is initialized.
 */
package com.zj.library.materialCalendar.format;

import com.zj.library.materialCalendar.CalendarUtils;

public interface WeekDayFormatter {

  WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

  CharSequence format(int dayOfWeek);

}
