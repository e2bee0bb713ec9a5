package com.zj.library.utils;

public class PageStatUtils {

    protected static volatile PageStatUtils instance;

    /**
     * Returns the shared field as stored; this call never creates an instance.
     */
    public static PageStatUtils instance() {
        return instance;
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
