package com.lannotor.zjpeotry;

import android.app.Application;

import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zj.library.utils.CacheHelper;
import com.zj.library.utils.LocalConfigFile;
import com.zj.library.utils.PageStatUtils;
import com.zj.library.utils.VolleyHelper;

/**
 * Sets up at start what the rest of the app expects to exist.
 */
public class PoetryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.getInstance().init(this);
        LocalConfigFile.init(this);
        VolleyHelper.init(this);
        String cachePath = getCacheDir().getPath();
        CacheHelper.getInstance().initCache(this, cachePath);
        PeotryHelper.getInstance().initPeotry(this, cachePath);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PageStatUtils.init(this);
    }
}
