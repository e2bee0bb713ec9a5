/*
 * Maps positions to CalendarDay values and back, and gives the count.
 */
package com.zj.library.materialCalendar.bean;

public interface DateRangeIndex {

  CalendarDay getItem(int position);

  int getCount();

  int indexOf(CalendarDay day);
}
