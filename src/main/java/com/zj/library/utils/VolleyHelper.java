/*
 * Singleton holding one Volley RequestQueue for the process. The queue is made on the first
 * getRequestQueue call, with a disk cache in the app cache directory under "volley" and a
 * HurlStack network, and started at once. init must run before that first call.
 */
package com.zj.library.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyHelper {
    private static volatile VolleyHelper instance;
    private static Context sContext;
    private RequestQueue mRequestQueue;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static VolleyHelper getInstance() {
        if (instance == null) {
            synchronized (VolleyHelper.class) {
                if (instance == null) {
                    instance = new VolleyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so two threads calling at the same time cannot create and start two queues.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(sContext.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }
}
