/*
 * Stand-in for Tencent MTA statistics (not served by any registry): the statistics service is not rebuilt; the calls
 * are accepted and dropped.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
