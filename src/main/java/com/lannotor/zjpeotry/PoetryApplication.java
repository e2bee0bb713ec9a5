package com.lannotor.zjpeotry;

import android.app.Application;

/**
 * Sets up at start what the rest of the app expects to exist.
 */
public class PoetryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
