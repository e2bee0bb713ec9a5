/*
 * Picks which days to decorate and applies the decoration through a DayViewFacade.
 */
package com.zj.library.materialCalendar.bean;

public interface DayViewDecorator {

  boolean shouldDecorate(CalendarDay day);

  void decorate(DayViewFacade view);

}
