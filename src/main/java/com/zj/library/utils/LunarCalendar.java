/*
 * Converts between Gregorian dates in years 1900–2049 and Chinese lunar dates through one shared
 * day count, mDiffDays1900, and derives weekday, year, month, day and hour stems from it. Each
 * init method validates its input, sets the count, and fills the other calendar's fields through
 * DiffDays2Solar or DiffDays2Lunar, which LunarUtils backs with its year, month, leap-month and
 * solar-term tables. The stem getters read the count, the lunar year and the solar-term days, and
 * pack their results through LunarUtils.CombineStemIdx. The two birth helpers build a fresh
 * calendar and join the four stem pairs as text.
 */
package com.zj.library.utils;

public class LunarCalendar {
    /**
     * Day count shared by both calendars: DiffDays2Solar reads 1 as solar year 1900, month 1, day
     * 31, and DiffDays2Lunar reads 1 as lunar year 1900, month 1, day 1. The weekday, day stem,
     * hour stem and solar-term lookups all read this count.
     */
    private int mDiffDays1900;
    private int mSolarYear;
    private int mSolarMonth;
    private int mSolarDay;
    private int mLunarYear;
    private int mLunarMonth;
    private int mLunarDay;
    /**
     * True when the lunar date falls in the year's leap month, which DiffDays2Lunar places right
     * after the regular month with the same number.
     */
    private boolean mIsLunarLeapMonth;
    /**
     * Written only by getDayStemData, which stores here the value it returns.
     */
    private int mDayStemData;

    /**
     * Subtracted from the lunar year before taking the result mod 60 in getChineseStemYear.
     */
    final static  int CHINESE_STEM_FIRST_YEAR = 1864;
    /**
     * Added to the day count before taking it mod 60 wherever a day stem is needed, so count 1
     * gets index 40.
     */
    final static  int CHINESE_STEM_FIRST_DAY = 39;

    /**
     * Starts at the base dates with a day count of 0 and no leap month; the init methods overwrite
     * all of these.
     */
    public LunarCalendar() {
        super();

        mSolarYear = 1900;
        mSolarMonth = 1;
        mSolarDay = 31;
        mDiffDays1900 = 0;
        mLunarYear = 1900;
        mLunarMonth = 1;
        mLunarDay = 1;
        mIsLunarLeapMonth = false;
        mDayStemData = 0;
    }

    /**
     * Rejects a zero or negative count without changing any field; otherwise both calendars are
     * filled from the same count, and the results of the two conversions are not checked.
     */
    public boolean initWithDiffDay(int diffDays) {
        if (diffDays <= 0) {
            return false;
        }
        mDiffDays1900 = diffDays;
        DiffDays2Solar(mDiffDays1900);
        DiffDays2Lunar(mDiffDays1900);
        return true;
    }

    public boolean initSolarCalendar(int solarYear, int solarMonth, int solarDay) {
        if (!validSolarDay(solarYear, solarMonth, solarDay))
            return false;

        mSolarYear = solarYear;
        mSolarMonth = solarMonth;
        mSolarDay = solarDay;
        // Solar2Lunar then computes the same count again from the same date to fill the lunar
        // fields.
        mDiffDays1900 = LunarUtils.getSolarDiffDays(mSolarYear, mSolarMonth, mSolarDay);
        return Solar2Lunar(mSolarYear, mSolarMonth, mSolarDay);
    }

    public boolean initLunarCalendar(int lYear, int lMonth, int lDay, boolean bIsLeap) {
        if (!validLunarDay(lYear, lMonth, lDay, bIsLeap))
            return false;

        mLunarYear = lYear;
        mLunarMonth = lMonth;
        mLunarDay = lDay;
        mIsLunarLeapMonth = bIsLeap;
        // Lunar2Solar repeats this lookup to fill the solar fields; validLunarDay has already
        // accepted the date, so its check there passes.
        mDiffDays1900 = LunarUtils.getLunarDiffDays(mLunarYear, mLunarMonth, mLunarDay, mIsLunarLeapMonth);
        return Lunar2Solar(mLunarYear, mLunarMonth, mLunarDay, mIsLunarLeapMonth);
    }

    public int getDayOfWeek() {

        // Count 1 gives 3, and that day fell on a Wednesday, so 0 stands for Sunday and 6 for
        // Saturday.
        return (mDiffDays1900 + 2) % 7;
    }

    public byte getChineseStemYear() {
        // Uses the lunar year, not the year of 立春 that getChineseStemMonth uses. For example,
        // lunar year 1924 gives 60 % 60 = 0. The same index is passed in as both stem and branch.
        byte stemIdx = (byte)((mLunarYear - CHINESE_STEM_FIRST_YEAR) % 60);

        return LunarUtils.CombineStemIdx(stemIdx, stemIdx);
    }

    /**
     * Compares the value of term j in mSolarYear with the day count and returns 1 + i/2, where i
     * is the index of the last term already reached. It returns 0 when term 0 is still ahead, and
     * also when all 24 terms have passed, because the loop then ends without a break.
     */
    public byte get24TermMonth() {
        byte monthIdx = 0;
        int j;
        for(j=0; j<24; j++) {
            // 找到第一个还未到达的节气
            if (LunarUtils.Get24SolarTerm(mSolarYear, j) > mDiffDays1900) {
                if (j>0) {
                    j -= 1;
                    // If the first unreached term is 5, the last term reached is 4, and the result
                    // is 1 + 4/2 = 3.
                    monthIdx = (byte)(1 + j / 2);
                }
                break;
            }
        }

        return monthIdx;
    }

    public byte getChineseStemMonth() {
        int j;
        // get24TermMonth gives a value from 0 to 12.
        byte monthIdx = get24TermMonth();

        // The month stems follow the year of the last 立春 (term 2). For example, year index 36
        // gives 36%10 = 6, so j = 5. Term month 2 (寅) then gives stem 5+2-3 = 4.
        int termYear = mDiffDays1900 < LunarUtils.Get24SolarTerm(mSolarYear, 2) ? mSolarYear - 1 : mSolarYear;
        int lunarYearIdx = (termYear - CHINESE_STEM_FIRST_YEAR) % 60;
        // Year digits are paired 0/5, 1/6, 2/7, 3/8 and 4/9, and each pair shares a starting
        // value. The default case is never reached for termYear of 1864 or later, because the
        // index is then not negative.
        switch (lunarYearIdx % 10)
        {
            case 0:	j = 3;break;
            case 5: j = 3;break;
            case 1:	j = 5;break;
            case 6: j = 5;break;
            case 2:	j = 7;break;
            case 7: j = 7;break;
            case 3:	j = 9;break;
            case 8:	j = 9;break;
            case 4:	j = 1;break;
            case 9: j = 1;break;
            default:j = 0;break;
        }

        // Term months 0 (子) and 1 (丑) come before 立春: they are that year's 12th and 13th.
        byte stemIdx = (byte)(j + (monthIdx < 2 ? monthIdx + 12 : monthIdx) - 3);

        // Stem and branch both come from the solar-term month.
        return LunarUtils.CombineStemIdx(stemIdx, monthIdx);
    }

    /**
     * Works on a new calendar. An invalid date returns "". Otherwise the year, month, day and hour
     * stems are joined by single spaces, in that order.
     */
    public static String getChineseStemBirthBySolar(int solarYear, int solarMonth, int solarDay, int solarHour) {
        LunarCalendar solarCal = new LunarCalendar();

        if(solarCal.initSolarCalendar(solarYear,solarMonth,solarDay)){
            // From 23:00 only the day count moves to the next day. This shifts the day stem, the
            // base of the hour stem and the solar-term comparison in getChineseStemMonth. The year
            // stem does not change, because it reads mLunarYear.
            if ( solarHour >= 23 ){
                ++solarCal.mDiffDays1900;
            }
            String strDisplay = LunarUtils.GetChineseStemByIdx(solarCal.getChineseStemYear()) + " ";
            strDisplay += LunarUtils.GetChineseStemByIdx(solarCal.getChineseStemMonth()) + " ";
            strDisplay += LunarUtils.GetChineseStemByIdx(solarCal.getChineseStemDay()) + " ";
            // For an hour outside 0..23, getChineseStemTime returns the byte '0', and that byte is
            // passed to GetChineseStemByIdx.
            strDisplay += LunarUtils.GetChineseStemByIdx(solarCal.getChineseStemTime(solarHour)) ;
            return strDisplay;
        }

        return "";
    }

    public  String getSolarDisplayCal() {
        // %02d pads the month and day to two digits, so month 3 is printed as 03.
        return String.format("%d-%02d-%02d", mSolarYear, mSolarMonth, mSolarDay);
    }

    /**
     * Finds the first day around the current lunar month whose branch (day index mod 12) equals
     * (lunar month + 1) mod 12. It returns the current lunar day's distance from that day mod 12,
     * or 0 when no day matches.
     */
    public  byte getTodayLucky() {
        int monIdx = (mLunarMonth+1)%12;
        // Count of the day before lunar day 1, so stepDays equals the lunar day number of nDay.
        int startDiffDays = mDiffDays1900-mLunarDay;
        int nMonthDays = LunarUtils.get_lunar_month_days(mLunarYear, mLunarMonth);

        int todayLucky = 0;
        int stepDays = 0;
        for (stepDays=0; stepDays<nMonthDays; stepDays++) {
            int nDay = startDiffDays + stepDays;
            int nDayStemIdx = (byte)((nDay + CHINESE_STEM_FIRST_DAY) % 60);

            // 地支
            if (nDayStemIdx % 12 == monIdx) {
                // Lunar day 10 with a match at step 3 gives (10 - 3) % 12 = 7. Lunar day 2 with a
                // match at step 5 gives (2 - 5 + 12) % 12 = 9. Equal values give 0.
                if( mLunarDay > stepDays)
                    todayLucky = (mLunarDay - stepDays) % 12;
                else
                    todayLucky = (mLunarDay - stepDays + 12) % 12;
                break;
            }
        }
        return (byte)todayLucky;
    }

    /**
     * Same as getChineseStemBirthBySolar, but starts from a lunar date and leap flag. It builds
     * its own calendar and neither reads nor changes this instance.
     */
    public String getChineseStemBirthByLunar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap, int solarHour) {
        LunarCalendar lunarCal = new LunarCalendar();
        if(lunarCal.initLunarCalendar(lunarYear, lunarMonth, lunarDay, isLeap)){
            if( solarHour >= 23 ){
                ++lunarCal.mDiffDays1900;
            }
            String strDisplay = LunarUtils.GetChineseStemByIdx(lunarCal.getChineseStemYear()) + " ";
            strDisplay += LunarUtils.GetChineseStemByIdx(lunarCal.getChineseStemMonth()) + " ";
            strDisplay += LunarUtils.GetChineseStemByIdx(lunarCal.getChineseStemDay()) + " ";
            strDisplay += LunarUtils.GetChineseStemByIdx(lunarCal.getChineseStemTime(solarHour)) ;
            return strDisplay;
        }

        return "";
    }

    public int getDayStemData() {
        // Passes the lucky value and the year, month and day stem bytes to LunarUtils, which packs
        // them into one int.
        mDayStemData = LunarUtils.CombineDayStemIdx(getTodayLucky(),
                getChineseStemYear(), getChineseStemMonth(), getChineseStemDay());
        return mDayStemData;
    }

    /**
     * Packs the stem in the high nibble and the branch in the low nibble. Day index 40 at 13:00
     * gives begin 0, hourIdx 7, so 0x77. A stem of 8 or 9 makes the byte negative, so read it with
     * & 0xff. An hour outside 0..23 returns the character '0'.
     */
    public byte getChineseStemTime(int solarHour) {
        if( solarHour < 0 || solarHour >= 24 ){
            return (byte)('0');
        }

        // The day count may already have been moved one day ahead by a birth helper for hours from
        // 23.
        byte dayStemIdx = (byte)((mDiffDays1900 + CHINESE_STEM_FIRST_DAY) % 60);
        int dayStemBegin = 0;
        // The last digit of the day index gives the stem of hour index 0: digits 0 and 5 start at
        // 0, 1 and 6 at 2, and so on up to 4 and 9, which start at 8.
        switch(dayStemIdx % 10) {
            case 1:		dayStemBegin = 2;break;
            case 6:		dayStemBegin = 2;break;
            case 2:		dayStemBegin = 4;break;
            case 7:		dayStemBegin = 4;break;
            case 3:		dayStemBegin = 6;break;
            case 8:		dayStemBegin = 6;break;
            case 4:		dayStemBegin = 8;break;
            case 9:		dayStemBegin = 8;break;
            default:	dayStemBegin = 0;break;
        }

        // 时辰序号，每两个小时一个时辰；子时从23点起
        int hourIdx = 0;
        switch (solarHour){
            case 23:
            case 0: hourIdx  =  0; break;
            case 1:
            case 2: hourIdx  =  1; break;
            case 3:
            case 4: hourIdx  =  2; break;
            case 5:
            case 6: hourIdx  =  3; break;
            case 7:
            case 8: hourIdx  =  4; break;
            case 9:
            case 10: hourIdx = 5; break;
            case 11:
            case 12: hourIdx = 6; break;
            case 13:
            case 14: hourIdx = 7; break;
            case 15:
            case 16: hourIdx = 8; break;
            case 17:
            case 18: hourIdx = 9; break;
            case 19:
            case 20: hourIdx = 10; break;
            case 21:
            case 22: hourIdx = 11; break;
        }

        // Begin 8 with hourIdx 11 gives stem 19 % 10 = 9, so 9 * 0x10 + 11 = 0x9b.
        return  (byte)(((byte)((dayStemBegin + hourIdx) %10) & 0x0f) * 0x10 + (hourIdx%12 & 0x0f));
    }

    public byte getChineseStemDay() {
        // Count 20 gives (20 + 39) % 60 = 59, and count 21 wraps around to 0.
        byte dayStemIdx = (byte)((mDiffDays1900 + CHINESE_STEM_FIRST_DAY) % 60);
        return LunarUtils.CombineStemIdx(dayStemIdx, dayStemIdx);
    }

    /**
     * Fills only the lunar fields. The solar fields and the day count keep their old values, so
     * initSolarCalendar is the call that keeps all of them in step.
     */
    public boolean Solar2Lunar(int solarYear, int solarMonth, int solarDay) {
        if (!validSolarDay(solarYear, solarMonth, solarDay))
            return false;

        int nDayDiff = LunarUtils.getSolarDiffDays(solarYear, solarMonth, solarDay);
        return DiffDays2Lunar(nDayDiff);
    }

    /**
     * Subtracts whole lunar years from 1900 on while the remainder is longer than the year, then
     * whole months, checking the leap month right after its regular month. What is left is the day
     * of the month. A count one past the length of lunar 1900 lands on year 1901, month 1, day 1.
     */
    public boolean DiffDays2Lunar(int nDayDiff) {
        if(nDayDiff <= 0)
            return false;

        int nYearDays = 0;
        int i = 0;
        for (i=1900; i<2050; i++) {
            nYearDays = LunarUtils.get_lunar_year_days(i);
            if (nDayDiff <= nYearDays)
                break;
            else
                nDayDiff -= nYearDays;
        }

        mLunarYear = i;
        mIsLunarLeapMonth = false;

        int nLeapMon = LunarUtils.GetLeapMonth(mLunarYear);
        int nLeapDays = LunarUtils.GetLeapMonthDays(mLunarYear);
        int nMonDays = 0;
        // Month 12 is never tested: when months 1 to 11 are all used up, i ends at 12 and the
        // remainder is taken as its day.
        for (i=1; i<12; i++) {
            nMonDays = LunarUtils.get_lunar_month_days(mLunarYear, i);

            // 当前月就不再循环
            if (nDayDiff <= nMonDays) {
                break;
            } else {
                nDayDiff -= nMonDays;
            }

            if (nLeapMon==i) {
                // 当前月为闰月就不再循环
                if (nDayDiff <= nLeapDays) {
                    mIsLunarLeapMonth = true;
                    break;
                } else {
                    nDayDiff -= nLeapDays;
                }
            }
        }

        mLunarMonth = i;
        mLunarDay = nDayDiff;

        return true;
    }

    /**
     * Fills only the solar fields. The lunar fields and the day count stay as they were.
     */
    public boolean Lunar2Solar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeapMon) {
        if (!validLunarDay(lunarYear, lunarMonth, lunarDay, isLeapMon))
            return false;
        int nDayDiff = LunarUtils.getLunarDiffDays(lunarYear, lunarMonth, lunarDay, isLeapMon);
        return DiffDays2Solar(nDayDiff);
    }

    /**
     * The first 335 counts stay in 1900. Larger counts lose those 335 days, then whole years from
     * 1901, then month lengths in order, and the remainder becomes the day.
     */
    private boolean DiffDays2Solar(int nDayDiff) {

        if (nDayDiff <= 0)
            return false;

        int i;
        // 1900年1月31日之后该年剩余的天数
        int yearDays = 335;
        if (nDayDiff>yearDays) {
            // Count 336 leaves 1 and lands on year 1901, month 1, day 1.
            nDayDiff -= yearDays;

            for (i=1901; i<2050; i++) {
                yearDays = 365;
                if(LunarUtils.isSolarLeapYear(i))
                    yearDays = 366;
                if (nDayDiff <= yearDays)
                    break;
                nDayDiff -= yearDays;
            }

            mSolarYear = i;
            int monDays[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            if(LunarUtils.isSolarLeapYear(mSolarYear))
                monDays[1] = 29;

            for(i=0; i<12; i++){
                if(nDayDiff <= monDays[i]) {
                    mSolarMonth = i+1;
                    break;
                }
                nDayDiff -= monDays[i];
            }
            mSolarDay = nDayDiff;
        }
        else {
            mSolarYear = 1900;
            // Adding 30 turns count 1 into day 31 of month 1, so the month walk can start from the
            // first day of 1900. Count 2 becomes 32 and lands on month 2, day 1.
            nDayDiff += 30;

            int  monDays[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            if(LunarUtils.isSolarLeapYear(mSolarYear))
                monDays[1] = 29;

            for(i=0; i<12; i++){
                if(nDayDiff <= monDays[i]) {
                    mSolarMonth = i+1;
                    break;
                }
                nDayDiff -= monDays[i];
            }
            mSolarDay = nDayDiff;
        }

        return true;
    }

    /**
     * Accepts years 1900 to 2049 and days that fit the month. February allows day 29 only in a
     * leap year.
     */
    public boolean validSolarDay(int solarYear, int solarMonth, int solarDay) {
        if (solarYear<1900 || solarYear>=2050 || solarMonth<=0
                || solarMonth > 12 || solarDay <= 0)
            return false;

        // Every month has at least 28 days, so the tests below only deal with days 29 to 31.
        if( solarDay <= 28 )
            return true;

        if( solarMonth == 2 ){
            if(solarDay <= 29 && LunarUtils.isSolarLeapYear(solarYear))
                return true;
            return false;
        }
        if( solarDay <= 30 )
            return true;

        if( solarDay <= 31
                && (solarMonth == 1 || solarMonth == 3 || solarMonth == 5
                || solarMonth == 7
                || solarMonth == 8
                || solarMonth == 10
                || solarMonth == 12)){
            return true;
        }

        return false;
    }

    private boolean validLunarDay(int lunarYear, int lunarMonth, int lunarDay, boolean bIsLeapMonth) {
        if (lunarYear<1900 || lunarYear>=2050 || lunarMonth<=0
                || lunarMonth>12 || lunarDay<=0)
            return false;

        // A leap date must name that year's leap month and fit within the leap month's length.
        if (bIsLeapMonth) {
            if(LunarUtils.GetLeapMonth(lunarYear) != lunarMonth)
                return false;
            if(lunarDay <= LunarUtils.GetLeapMonthDays(lunarYear))
                return true;
            return false;
        }

        if(lunarDay <= LunarUtils.get_lunar_month_days(lunarYear,lunarMonth))
            return true;

        return false;
    }

    public String getLunarDateString() {
        String []chineseDigit = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
        // Each digit of the year is spelled separately, so 1984 becomes 一九八四.
        String sDateString = chineseDigit[getLunarYear()/1000]+chineseDigit[getLunarYear()%1000/100]
                +chineseDigit[getLunarYear()%100/10]+chineseDigit[getLunarYear()%10] + "年";
        if(getIsLunarLeapMonth())
            sDateString += "闰";
        // Index 10 gives 十, 11 gives 冬 and 12 gives 腊, so month 11 is printed as 冬月.
        sDateString += chineseDigit[getLunarMonth()] + "月";
        sDateString += LunarUtils.getChineseDisplayDay(getLunarDay());

        return sDateString;
    }

    public int getDiffDays1900() {
        return mDiffDays1900;
    }

    public int getSolarYear() {
        return mSolarYear;
    }

    public int getSolarMonth() {
        return mSolarMonth;
    }

    public int getSolarDay() {
        return mSolarDay;
    }

    public int getLunarYear() {
        return mLunarYear;
    }

    public int getLunarMonth() {
        return mLunarMonth;
    }

    public int getLunarDay() {
        return mLunarDay;
    }

    public boolean getIsLunarLeapMonth() {
        return mIsLunarLeapMonth;
    }

}
