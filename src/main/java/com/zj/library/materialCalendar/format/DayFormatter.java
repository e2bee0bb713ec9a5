/*
 * Turns a CalendarDay into non-null text. DEFAULT is a shared DateFormatDayFormatter.
 */
package com.zj.library.materialCalendar.format;

import android.support.annotation.NonNull;

import com.zj.library.materialCalendar.bean.CalendarDay;

public interface DayFormatter {

  DayFormatter DEFAULT = new DateFormatDayFormatter();

  @NonNull
  String format(@NonNull CalendarDay day);

}
