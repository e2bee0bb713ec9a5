/*
 * Produces title text for a given CalendarDay.
 */
package com.zj.library.materialCalendar.format;

import com.zj.library.materialCalendar.bean.CalendarDay;

public interface TitleFormatter {

  CharSequence format(CalendarDay day);

}
