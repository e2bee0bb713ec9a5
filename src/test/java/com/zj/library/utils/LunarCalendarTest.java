/*
 * Checks LunarCalendar's conversions in both directions around the 2024 Spring Festival and the
 * 2023 leap second month. It also checks the stem-branch pillars from getChineseStemBirthBySolar
 * and SpecialCalendar's leap-year and month-grid helpers. The init methods return false for lunar
 * dates that do not exist.
 */
package com.zj.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LunarCalendarTest {

    @Test
    public void springFestival2024ConvertsBothWays() {
        LunarCalendar cal = new LunarCalendar();
        assertTrue(cal.initSolarCalendar(2024, 2, 10));
        assertEquals("二零二四年一月初一", cal.getLunarDateString());
        // 2024-02-10 is a Saturday, and getDayOfWeek gives 6 for it.
        assertEquals(6, cal.getDayOfWeek());

        LunarCalendar back = new LunarCalendar();
        // The last argument false means the date is not in a leap month.
        assertTrue(back.initLunarCalendar(2024, 1, 1, false));
        assertEquals("2024-02-10", back.getSolarDisplayCal());
    }

    @Test
    public void leapMonthFollowsTheMonthItRepeats() {
        // 2023 repeats month 2: 闰二月初一 is 2023-03-22, 三月初一 is 2023-04-20.
        LunarCalendar cal = new LunarCalendar();
        assertTrue(cal.initSolarCalendar(2023, 3, 22));
        assertEquals("二零二三年闰二月初一", cal.getLunarDateString());
        assertTrue(cal.initSolarCalendar(2023, 4, 20));
        assertEquals("二零二三年三月初一", cal.getLunarDateString());

        // The leap second month's 29th is the day before 三月初一 (04-20), so it is 04-19; the leap
        // month has only 29 days, so day 30 is rejected, and 2023 has no leap third month.
        assertTrue(cal.initLunarCalendar(2023, 2, 29, true));
        assertEquals("2023-04-19", cal.getSolarDisplayCal());
        assertFalse(cal.initLunarCalendar(2023, 3, 1, true));
        assertFalse(cal.initLunarCalendar(2023, 2, 30, true));
    }

    @Test
    public void pillarsPackStemAndBranch() {
        // 甲辰年 己巳月 (after 立夏) 癸酉日 己未时 (13:00 is 未); from 23:00 the day moves on to 甲戌.
        assertEquals("甲辰 己巳 癸酉 己未", LunarCalendar.getChineseStemBirthBySolar(2024, 5, 9, 13));
        // Only the first three pillars are compared here, because the hour pillar at 23:00 is not
        // checked in this case.
        assertTrue(LunarCalendar.getChineseStemBirthBySolar(2024, 5, 9, 23).startsWith("甲辰 己巳 甲戌 "));
        assertEquals("甲辰 丁卯 庚午 壬午", LunarCalendar.getChineseStemBirthBySolar(2024, 3, 7, 12));
        // The Spring Festival falls after 立春, so its month is already 丙寅 of 甲辰.
        assertEquals("甲辰 丙寅 甲辰 辛未", LunarCalendar.getChineseStemBirthBySolar(2024, 2, 10, 13));
        // 子时 starts at 23:00 and belongs to the next day.
        assertEquals("甲辰 丙寅 乙巳 丙子", LunarCalendar.getChineseStemBirthBySolar(2024, 2, 10, 23));
        // Before 立春 the month is 丑 of the year before (癸亥), so 乙丑.
        assertEquals("乙丑", LunarCalendar.getChineseStemBirthBySolar(1984, 2, 2, 12).split(" ")[1]);
        // A date the code does not cover gives an empty string rather than an exception.
        assertEquals("", LunarCalendar.getChineseStemBirthBySolar(2050, 1, 1, 0));
    }

    @Test
    public void specialCalendarMonthGrid() {
        SpecialCalendar cal = new SpecialCalendar();
        // 1900 divides by 100 but not by 400, so it is not a leap year; 2000 divides by 400, so it
        // is.
        assertFalse(cal.isLeapYear(1900));
        assertTrue(cal.isLeapYear(2000));
        // With the leap-year flag set, month 2 has 29 days.
        assertEquals(29, cal.getDaysOfMonth(true, 2));
        // 1 May 2024 is a Wednesday, and getWeekdayOfMonth gives 3 for it.
        assertEquals(3, cal.getWeekdayOfMonth(2024, 5));
    }
}
