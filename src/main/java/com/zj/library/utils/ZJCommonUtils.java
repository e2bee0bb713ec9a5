/*
 * Static helpers for string checks, JSON and map conversion, MD5 hex digests, splitting sentences
 * into characters, device and app details, relative time text, number formatting, the market link,
 * file checks and logging. getDeviceId falls back from ANDROID_ID to an id made once and stored
 * through LocalConfigFile, so LocalConfigFile.init must have run before that fallback.
 */
package com.zj.library.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 公共工具函数
 */
public class ZJCommonUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 导航参数转成 JSON 串 */
    public static String StringToJson(Map<String, String> params) {
        return new JSONObject(params).toString();
    }

    /** JSON 串转成参数表；空串或无法解析时返回空表，从不返回 null */
    public static Map<String, String> parserJsonString(String json) {
        Map<String, String> map = new HashMap<>();
        if (isNullOrEmpty(json)) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers, booleans and nested values into text; if the JSON does
                // not parse, the constructor throws and the map stays empty.
                map.put(key, obj.optString(key));
            }
        } catch (JSONException e) {
            Log.e("ZJCommonUtils", "parserJsonString: " + json, e);
        }
        return map;
    }

    public static String MD5encrypt(String str) {
        try {
            // String.valueOf turns null into the text "null", so null input is hashed as that
            // text.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff makes each byte unsigned; two lowercase hex digits each give a
                // 32-character result.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }

    /** 把句子拆成单字（不含标点）放入 words */
    public static void splitChineseWord(String sentence, List<String> words) {
        if (sentence == null) {
            return;
        }
        // Steps by code point, so characters stored as surrogate pairs stay whole.
        for (int i = 0; i < sentence.length(); ) {
            int cp = sentence.codePointAt(i);
            // Letters, including CJK ideographs, and digits are kept; punctuation and spaces are
            // dropped, so "春眠，不觉晓" gives 春 眠 不 觉 晓.
            if (Character.isLetterOrDigit(cp)) {
                words.add(new String(Character.toChars(cp)));
            }
            i += Character.charCount(cp);
        }
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing or empty ANDROID_ID falls back to the stored app id.
        return isNullOrEmpty(id) ? getZJDeviceId(context) : id;
    }

    /** 本应用自己生成并保存的设备标识 */
    public static String getZJDeviceId(Context context) {
        LocalConfigFile config = LocalConfigFile.getInstance();
        String id = config.getParamValue("zj_device_id");
        // Made only on the first call, as the MD5 hex of a random UUID, then stored and reused on
        // every later call.
        if (isNullOrEmpty(id)) {
            id = MD5encrypt(java.util.UUID.randomUUID().toString());
            config.setParamValue("zj_device_id", id);
        }
        return id;
    }

    /** AndroidManifest 中 application 的 meta-data，没有时返回 null */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionString(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** "yyyy-MM-dd HH:mm:ss" 显示为 刚刚 / N分钟前 / N小时前 / 日期 */
    public static String getTimeDisplay(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        try {
            // A null time throws NullPointerException here, which is caught and gives "".
            date = format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return time == null ? "" : time;
        }
        // A time in the future gives negative minutes and so shows "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // Example: 150 minutes shows "2小时前".
            return minutes / 60 + "小时前";
        }
        // A day or more ago shows the first 10 characters, the "yyyy-MM-dd" part of well-formed
        // input.
        return time.substring(0, 10);
    }

    /** 一万以上显示为 x.x万 */
    public static String NumberToDisplayString(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Example: 12345 gives "1.2万"; negative numbers are always below 10000 and shown as they
        // are.
        return String.format(Locale.CHINA, "%.1f万", number / 10000f);
    }

    /** 打开应用市场的本应用页面 */
    public static void GoToMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // Required when the context is not an Activity; with an Activity, the market opens in a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app on the device handles market: links.
            Toast.makeText(activity, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean fileIsExists(String fileName) {
        return new File(fileName).exists();
    }

    public static long getFileSizeByName(String fileName) {
        // A missing file gives 0.
        return new File(fileName).length();
    }

    /** level: 1 debug, 2 info, 3 error */
    public static void Log(int level, String tag, String msg) {
        // Any level of 3 or above logs as an error; level 2 logs as info; all other values, 0 and
        // negatives included, log as debug.
        if (level >= 3) {
            Log.e(tag, msg);
        } else if (level == 2) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
