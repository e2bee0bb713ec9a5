/*
 * Process-wide singleton over the private SharedPreferences file "zj_local_config", holding string
 * values by key. init must run with a Context before any get or set, because prefs() uses the
 * stored application context; getInstance itself needs none.
 */
package com.zj.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置：持久保存的键值对
 */
public class LocalConfigFile {
    /**
     * volatile together with the double-checked lock in getInstance ensures only one instance is
     * ever created.
     */
    private static volatile LocalConfigFile instance;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static LocalConfigFile getInstance() {
        if (instance == null) {
            synchronized (LocalConfigFile.class) {
                if (instance == null) {
                    instance = new LocalConfigFile();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return sContext.getSharedPreferences("zj_local_config", Context.MODE_PRIVATE);
    }

    /** 未设置时返回 null */
    public String getParamValue(String key) {
        return prefs().getString(key, null);
    }

    public void setParamValue(String key, String value) {
        // apply writes to disk in the background; reads through the same preferences see the value
        // at once.
        prefs().edit().putString(key, value).apply();
    }
}
