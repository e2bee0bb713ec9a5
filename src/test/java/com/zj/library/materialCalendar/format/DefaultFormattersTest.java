/*
 * Checks that the default day formatter gives the day of the month without zero padding and that
 * the week-day formatter gives short English names. The default locale is switched to US for the
 * checks and restored in finally, so later tests keep their own locale.
 */
package com.zj.library.materialCalendar.format;

import static org.junit.Assert.assertEquals;

import com.zj.library.materialCalendar.bean.CalendarDay;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

public class DefaultFormattersTest {

    @Test
    public void defaultsShowTheDayNumberAndTheShortWeekdayName() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("9", DayFormatter.DEFAULT.format(CalendarDay.from(2024, 5, 9)));
            assertEquals("31", DayFormatter.DEFAULT.format(CalendarDay.from(2024, 12, 31)));
            assertEquals("Mon", WeekDayFormatter.DEFAULT.format(Calendar.MONDAY).toString());
            assertEquals("Sun", WeekDayFormatter.DEFAULT.format(Calendar.SUNDAY).toString());
            // Two separately built CalendarDay values for the same date must compare equal, so
            // equality goes by value rather than by identity.
            assertEquals(CalendarDay.from(2024, 5, 9), CalendarDay.from(2024, 5, 9));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
