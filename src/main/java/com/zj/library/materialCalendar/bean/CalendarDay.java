/*
 * Value type for one calendar day with months counted from 1. getDate turns it into a Date at
 * midnight, and equals and hashCode compare all three fields.
 */
package com.zj.library.materialCalendar.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * An immutable day: year, month (1..12) and day of month.
 */
public final class CalendarDay {

  private final int year;
  private final int month;
  private final int day;

  private CalendarDay(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
  }

  public static CalendarDay from(int year, int month, int day) {
    return new CalendarDay(year, month, day);
  }

  /**
   * Midnight of this day in the default time zone.
   */
  public Date getDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    // Calendar months count from 0, hence month - 1; clear() first zeroes the time fields, so the
    // result is midnight.
    calendar.set(year, month - 1, day);
    return calendar.getTime();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CalendarDay)) {
      return false;
    }
    CalendarDay other = (CalendarDay) o;
    return year == other.year && month == other.month && day == other.day;
  }

  @Override
  public int hashCode() {
    // Example: 2024-03-05 hashes to 20240305; equal days always get equal hashes.
    return (year * 10000) + (month * 100) + day;
  }
}
