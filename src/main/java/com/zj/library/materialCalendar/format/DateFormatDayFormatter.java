package com.zj.library.materialCalendar.format;

import android.support.annotation.NonNull;

import com.zj.library.materialCalendar.bean.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats a day with a DateFormat; the default pattern "d" gives the day of the month.
 */
public class DateFormatDayFormatter implements DayFormatter {

  private final DateFormat dateFormat;

  public DateFormatDayFormatter() {
    this.dateFormat = new SimpleDateFormat("d", Locale.getDefault());
  }

  @Override
  @NonNull
  public String format(@NonNull CalendarDay day) {
    return dateFormat.format(day.getDate());
  }
}
