package com.zj.library.utils;

/**
 * Lunar calendar data for LunarCalendar, 1900 to 2049. Day counts start at day 1 = 1900-01-31,
 * the first day of lunar 1900.
 */
public class LunarUtils {

    /**
     * One entry per lunar year from 1900: bits 0-3 the leap month (0 for none), bits 4-15 month 12
     * down to month 1 (set = 30 days, clear = 29), bit 16 set when the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0  // 2040
    };

    /** Minutes from 小寒 to each of the 24 terms, 小寒 first. */
    private static final int[] TERM_MINUTES = {
            0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072, 240693,
            263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758
    };
    private static final double MINUTES_PER_TROPICAL_YEAR = 31556925974.7 / 60000;
    /** 小寒 1900 fell on 1900-01-06 02:05, which is day -24 of the count. */
    private static final int TERM_1900_MINUTES = -24 * 1440 + 2 * 60 + 5;

    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] DAY_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static boolean isSolarLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Day count of a solar date; 1900-01-31 gives 1.
     */
    public static int getSolarDiffDays(int year, int month, int day) {
        int[] monDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int days = day - 31;
        for (int y = 1900; y < year; y++) {
            days += isSolarLeapYear(y) ? 366 : 365;
        }
        for (int m = 1; m < month; m++) {
            days += (m == 2 && isSolarLeapYear(year)) ? 29 : monDays[m - 1];
        }
        return days + 1;
    }

    /**
     * Day count of a lunar date; lunar 1900-01-01 gives 1. With isLeap the day is in the leap
     * month that follows month lunarMonth.
     */
    public static int getLunarDiffDays(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap) {
        int days = 0;
        for (int y = 1900; y < lunarYear; y++) {
            days += get_lunar_year_days(y);
        }
        int leapMonth = GetLeapMonth(lunarYear);
        for (int m = 1; m < lunarMonth; m++) {
            days += get_lunar_month_days(lunarYear, m);
            if (m == leapMonth) {
                days += GetLeapMonthDays(lunarYear);
            }
        }
        if (isLeap) {
            days += get_lunar_month_days(lunarYear, lunarMonth);
        }
        return days + lunarDay;
    }

    /**
     * Days in a lunar year, its leap month included.
     */
    public static int get_lunar_year_days(int lunarYear) {
        int days = 0;
        for (int m = 1; m <= 12; m++) {
            days += get_lunar_month_days(lunarYear, m);
        }
        return days + GetLeapMonthDays(lunarYear);
    }

    /**
     * Days (29 or 30) in the regular month lunarMonth.
     */
    public static int get_lunar_month_days(int lunarYear, int lunarMonth) {
        return (LUNAR_INFO[lunarYear - 1900] & (0x10000 >> lunarMonth)) != 0 ? 30 : 29;
    }

    /**
     * The month the leap month repeats, 0 when the year has none.
     */
    public static int GetLeapMonth(int lunarYear) {
        return LUNAR_INFO[lunarYear - 1900] & 0xf;
    }

    /**
     * Days in the leap month, 0 when the year has none.
     */
    public static int GetLeapMonthDays(int lunarYear) {
        if (GetLeapMonth(lunarYear) == 0) {
            return 0;
        }
        return (LUNAR_INFO[lunarYear - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * Day count of solar term termIdx of solarYear; 0 is 小寒, 2 立春, 23 冬至.
     */
    public static int Get24SolarTerm(int solarYear, int termIdx) {
        double minutes = MINUTES_PER_TROPICAL_YEAR * (solarYear - 1900) + TERM_MINUTES[termIdx] + TERM_1900_MINUTES;
        return (int) Math.floor(minutes / 1440);
    }

    /**
     * Stem (mod 10) in the high nibble, branch (mod 12) in the low nibble.
     */
    public static byte CombineStemIdx(byte stemIdx, byte branchIdx) {
        return (byte) ((stemIdx % 10) << 4 | (branchIdx % 12));
    }

    /**
     * Packs the lucky index and the year, month and day stem bytes into one int, lucky highest.
     */
    public static int CombineDayStemIdx(byte lucky, byte yearStem, byte monthStem, byte dayStem) {
        return (lucky & 0xff) << 24 | (yearStem & 0xff) << 16 | (monthStem & 0xff) << 8 | (dayStem & 0xff);
    }

    /**
     * A packed stem and branch as two characters, e.g. 0x00 gives 甲子.
     */
    public static String GetChineseStemByIdx(byte stemIdx) {
        return STEMS[(stemIdx & 0xff) >> 4] + BRANCHES[stemIdx & 0x0f];
    }

    /**
     * 初一 .. 初十, 十一 .. 十九, 二十, 廿一 .. 廿九, 三十.
     */
    public static String getChineseDisplayDay(int lunarDay) {
        if (lunarDay <= 10) {
            return "初" + DAY_DIGITS[lunarDay - 1];
        }
        if (lunarDay < 20) {
            return "十" + DAY_DIGITS[lunarDay - 11];
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay < 30) {
            return "廿" + DAY_DIGITS[lunarDay - 21];
        }
        return "三十";
    }
}
