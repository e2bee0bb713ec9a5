package com.zj.library.materialCalendar.bean;

/**
 * What a DayViewDecorator is handed to decorate one day's view.
 */
public class DayViewFacade {
}
