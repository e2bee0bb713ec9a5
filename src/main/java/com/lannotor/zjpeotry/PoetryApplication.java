/*
 * Initialises the app-wide helpers once at process start, in an order where later steps can rely
 * on earlier ones, and then logs the user on. The application context goes to AppHelper first. The
 * local config file is ready before logon reads the stored user name. The cache directory path is
 * shared by the data cache and the poetry helper, and the image loader is configured before any
 * image is shown.
 */
package com.lannotor.zjpeotry;

import android.app.Application;
import android.util.Log;

import com.lannotor.zjpeotry.model.bean.PeotryLogonResBean;
import com.lannotor.zjpeotry.model.presenter.PeotryValidUserImpl;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.CacheHelper;
import com.zj.library.utils.LocalConfigFile;
import com.zj.library.utils.PageStatUtils;
import com.zj.library.utils.VolleyHelper;
import com.zj.library.utils.ZJCommonUtils;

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
        // Uses the same cache directory as CacheHelper.
        PeotryHelper.getInstance().initPeotry(this, cachePath);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PageStatUtils.init(this);
        logon();
    }

    /** 没有用户名时注册，有则验证；应答中的用户名与令牌由 AppHelper 保存，之后的请求都带上它们 */
    private void logon() {
        PeotryValidUserImpl validUser = new PeotryValidUserImpl(new BaseMultiLoadedListener<PeotryLogonResBean>() {
            @Override
            public void onSuccess(int requestType, PeotryLogonResBean res) {
                // A reply without a name leaves the stored user and token unchanged.
                if (!ZJCommonUtils.isNullOrEmpty(res.getName())) {
                    AppHelper.getInstance().setUser(res.getName(), res.getToken());
                }
            }

            @Override
            public void onError(String message) {
                // Failures are only logged; nothing retries until the next start.
                Log.e("PoetryApplication", "logon: " + message);
            }

            @Override
            public void onException(int responseCode, String errorMsg) {
                Log.e("PoetryApplication", "logon: " + responseCode + " " + errorMsg);
            }
        });
        // An empty stored name, which is what a missing key reads as, means no user yet, so
        // register; otherwise validate the stored one.
        if (ZJCommonUtils.isNullOrEmpty(AppHelper.getInstance().getUserName())) {
            validUser.RegisterUser();
        } else {
            validUser.ValidUser();
        }
    }
}
