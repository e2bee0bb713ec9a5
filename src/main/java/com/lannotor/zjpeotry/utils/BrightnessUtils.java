/*
 * Reads the system brightness setting and whether it is in automatic mode, and sets or clears a
 * brightness override on one Activity's window. Brightness values in 0..255 are divided by 255
 * before they go into the window's layout params. setDefaultBrightness puts back the "no override"
 * value, so the window follows the system again. The system setting itself is only read, never
 * written.
 */
package com.lannotor.zjpeotry.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度（0..255）：读系统设置，设置或恢复本窗口的亮度
 */
public class BrightnessUtils {

    public static int getScreenBrightness(Activity activity) {
        // 128 is returned when the setting is absent.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static boolean isAutoBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** 自动亮度时把系统的调节值（-1..1）换算成 0..255，否则为系统亮度 */
    public static int getAutoScreenBrightness(Activity activity) {
        if (!isAutoBrightness(activity)) {
            return getScreenBrightness(activity);
        }
        // Read by setting name; when the setting is absent, 0 maps to Math.round(127.5) = 128,
        // while -1 gives 0 and 1 gives 255.
        float adj = Settings.System.getFloat(activity.getContentResolver(), "screen_auto_brightness_adj", 0f);
        return Math.round((adj + 1f) * 255 / 2);
    }

    public static void setBrightness(Activity activity, int brightness) {
        // 255 becomes 1.0 (full) and 0 becomes 0.0 for the window attribute.
        setWindowBrightness(activity, brightness / 255f);
    }

    /** 本窗口跟随系统亮度 */
    public static void setDefaultBrightness(Activity activity) {
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void setWindowBrightness(Activity activity, float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }
}
