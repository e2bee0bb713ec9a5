/*
 * Gives month lengths and the weekday of a month's first day. Each result is stored in a field
 * before it is returned.
 */
package com.zj.library.utils;

import java.util.Calendar;

public class SpecialCalendar {

    private int daysOfMonth = 0;// 某月的天数
    private int dayOfWeek = 0;// 具体某一天是星期几

    // 判断是否是闰年
    public boolean isLeapYear(int year) {
        // Gregorian rule: 1900 gives false, and 2000 and 1996 give true.
        return year % 100 == 0 && year % 400 == 0 || year % 100 != 0
                && year % 4 == 0;
    }

    // 得到某月有多少天
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        // A month outside 1..12 matches no case and returns the value stored by the last call, or
        // 0 on a new instance.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                if (isLeapyear) {
                    daysOfMonth = 29;
                } else {
                    daysOfMonth = 28;
                }
        }
        return daysOfMonth;
    }

    // 指定某年中的某月的第一天是星期几
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result runs from 0 for
        // Sunday to 6 for Saturday.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }
}
