/*
 * Static helpers for date formatting and relative-time labels, whitespace removal, half-width and
 * full-width conversion, and Android string resources. It also has split, substring and regex
 * match helpers that accept negative indexes or handle null. The methods keep no state. Several
 * return null or an empty string for null input or failure instead of throwing.
 */
package com.zj.library.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final int TIME_UNIT = 60;//计算时间用的基数，60代表60进制
    private static final int HOUR_OF_DAY = 24;
    /**
     * A day difference below this value counts as yesterday.
     */
    private static final int DAY_OF_YESTERDAY = 2;

    public static String dateConvert(long time, String pattern) {
        Date date = new Date(time);
        // Uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    /**
     * 去除空格
     */
    public static String replaceBlank(String str) {
        String dest = "";
        // Removes every whitespace character; null input gives "" rather than null.
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static String dateConvert(String time, String srcpattern) {
        DateFormat srcDateFormat = new SimpleDateFormat(srcpattern);
        Calendar calendar = Calendar.getInstance();
        Date date;
        try {
            date = srcDateFormat.parse(time);
            long nowMillis = calendar.getTimeInMillis();
            calendar.setTime(date);
            // The absolute difference in seconds, so past and future times get the same labels.
            long timeDiff = Math.abs((nowMillis - date.getTime()) / 1000);
            long minuteDiff = timeDiff / TIME_UNIT;
            long hourDiff = minuteDiff / TIME_UNIT;
            long dayDiff = hourDiff / HOUR_OF_DAY;
            // Calendar.HOUR is the 12-hour field, so a parsed time whose hour is 0 or 12 gets the
            // day-level labels. Other times get seconds, minutes or hours: 90 seconds gives
            // "1分钟前", 30 hours gives "昨天", and 50 hours gives the formatted date.
            if (calendar.get(Calendar.HOUR) == 0) {
                if (dayDiff == 0) {
                    return "今天";
                } else if (dayDiff < DAY_OF_YESTERDAY) {
                    return "昨天";
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd").format(date);
                }
            } else {
                if (timeDiff < TIME_UNIT) {
                    return timeDiff + "秒前";
                } else {
                    if (minuteDiff < TIME_UNIT) {
                        return minuteDiff + "分钟前";
                    } else {
                        if (hourDiff < HOUR_OF_DAY) {
                            return hourDiff + "小时前";
                        } else {
                            if (dayDiff < DAY_OF_YESTERDAY) {
                                return "昨天";
                            } else {
                                return new SimpleDateFormat("yyyy-MM-dd").format(date);
                            }
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toFirstCapital(String cs) {
        // The string must be non-empty; both null and "" throw.
        return cs.substring(0, 1).toUpperCase() + cs.substring(1);
    }

    public static String getString(Context context, @StringRes int resId) {
        return context.getResources().getString(resId);
    }

    public static String getString(Context context, @StringRes int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    public static String halfToFull(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Space becomes 12288 (U+3000), and characters 33 to 126 move up by 65248, so 'A' (65)
            // becomes 65313.
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127 && c[i] > 32) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    public static String fullToHalf(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The inverse of halfToFull: 65281 to 65374 moves back to 33 to 126.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static boolean endWith(String s, String... endWiths) {
        if (s != null) {
            for (String endWith : endWiths) {
                if (s.endsWith(endWith)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String filter(String fileName) {
        if (fileName == null) return null;
        // Removes the characters | \ ? * < " : + [ ] / and '.
        return fileName.replaceAll("[\\|\\\\\\?\\*<\":\\+\\[\\]/']", "");
    }

    public static boolean isEmpty(String... ss) {
        // True if any argument is null or empty; no arguments gives false.
        for (String s : ss) if (s == null || s.isEmpty()) return true;
        return false;
    }

    public static String split(String str, String separator, int index) {
        if (str == null) return null;
        // The separator is a regular expression, and trailing empty parts are dropped. A negative
        // index counts from the end, so "a,b,c" with -1 gives "c"; an index out of range gives
        // null.
        String[] tmp = str.split(separator);
        if (index < 0) index += tmp.length;
        if (index >= 0 && index < tmp.length) return tmp[index];
        return null;
    }

    public static String replaceAll(String s, String regex, String replacement) {
        if (s == null) return null;
        return s.replaceAll(regex, replacement);
    }

    public static String substring(String s, int beginIndex) {
        return substring(s, beginIndex, -1);
    }

    public static String substring(String s, int beginIndex, int endIndex) {
        if (s == null) return null;
        // -1 maps to the length, so the one-index overload returns the rest of the string, and -2
        // drops the last character. endIndex is not checked, so String.substring throws when it is
        // out of range or below beginIndex.
        if (endIndex < 0) endIndex += s.length() + 1;
        if (beginIndex < 0 || beginIndex > s.length()) return null;
        return s.substring(beginIndex, endIndex);
    }

    public static String format(String s, Object... args) {
        // Uses the default locale, so digits and separators follow the device's locale.
        return String.format(Locale.getDefault(), s, args);
    }

    public static String getProgress(int i, int sum) {
        return format("%d/%d", i, sum);
    }

    public static String getFormatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getDateStringWithSuffix(String suffix) {
        // A timestamp of the current time to the second, then a dot, then the suffix.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                .format(new Date()).concat(".").concat(suffix);
    }

    public static String match(String regex, String match, int group) {
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(match);
            if (matcher.find()) {
                // Returns the trimmed group of the first match. It returns null when nothing
                // matches or when any exception is caught, such as a bad pattern or group index,
                // or a null group reaching trim.
                return matcher.group(group).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String[] match(String regex, String match, int... group) {
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(match);
            if (matcher.find()) {
                String[] result = new String[group.length];
                for (int i = 0; i != result.length; ++i) {
                    // Values are not trimmed, and a group that did not take part in the match is
                    // left as null.
                    result[i] = matcher.group(group[i]);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
