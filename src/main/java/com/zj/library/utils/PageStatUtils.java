/*
 * Keeps one statistics helper in a static volatile field. init builds it and passes the app's
 * package name to initMtaConfig as the key; instance() returns null until init has run.
 */
package com.zj.library.utils;

import android.content.Context;

public class PageStatUtils {

    protected static volatile PageStatUtils instance;

    /**
     * Returns the shared instance that init creates at start-up.
     */
    public static PageStatUtils instance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new PageStatUtils();
        instance.initMtaConfig(context.getPackageName(), "");
    }

    public void initMtaConfig(String appKey, String userId) {
        //用来进行mta统计的配置
    }

    public void trackBeginPage(String pageName) {
        //统计页面开始
    }

    public void trackEndPage(String pageName) {
        //统计页面结束
    }
}
