/*
 * Hides or shows the status and navigation bars by ORing flags into, or clearing them from, the
 * decor view's system UI visibility, leaving all other flags as they were.
 */
package com.zj.library.utils;

import android.app.Activity;
import android.view.View;

/**
 * 显示或隐藏状态栏、导航栏（全屏阅读）
 */
public class SystemBarUtils {
    private static final int STATUS_BAR = View.SYSTEM_UI_FLAG_FULLSCREEN;
    /**
     * With the sticky immersive flag, a swipe shows the hidden navigation bar only briefly,
     * without clearing these flags.
     */
    private static final int NAV_BAR = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * These layout flags make content lay out as if the bars were hidden, so it does not shift
     * when they hide or show.
     */
    private static final int STABLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    private static void setFlags(Activity activity, int add, int remove) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() | add) & ~remove);
    }

    public static void showUnStableStatusBar(Activity activity) {
        // Showing clears the shared layout flags as well, so content again fits around the bars,
        // including for a navigation bar that is still hidden.
        setFlags(activity, 0, STATUS_BAR | STABLE);
    }

    public static void showUnStableNavBar(Activity activity) {
        setFlags(activity, 0, NAV_BAR | STABLE);
    }

    public static void hideStableStatusBar(Activity activity) {
        setFlags(activity, STATUS_BAR | STABLE, 0);
    }

    public static void hideStableNavBar(Activity activity) {
        setFlags(activity, NAV_BAR | STABLE, 0);
    }
}
