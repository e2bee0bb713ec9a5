/*
 * Process-wide singleton the rest of the app calls for shared services. It holds the application
 * context and the stored user and logon flag kept in LocalConfigFile, and opens the title-bar
 * screen with a fragment. It also builds resource URLs, loads images, shares a picture to WeChat,
 * handles ad timing and reporting, and clears caches. init must run before anything that uses the
 * context, and PoetryApplication calls it first in onCreate. Stored values are read through
 * getConfig, so a missing key reads as an empty string.
 */
package com.lannotor.zjpeotry.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.widget.ImageView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.presenter.PoetryAdReqImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.library.utils.CacheHelper;
import com.zj.library.utils.LocalConfigFile;

import java.io.File;

/**
 * 应用全局：上下文、用户、导航、图片、分享、广告与缓存
 */
public class AppHelper {
    private static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_LOGON = "user_logon";
    private static final String KEY_AVATAR = "user_avatar";
    private static final String KEY_NICK_NAME = "user_nick_name";

    /**
     * volatile, together with the double check in getInstance, so no thread sees a half-built
     * instance.
     */
    private static volatile AppHelper instance;
    private Context mContext;
    /** 广告开关，大于 0 时弹广告 */
    private int mEnableAd = 1;
    private long mLastPopAdTime = 0;
    private long mLastClickAdTime = 0;

    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so holding it for the life of
        // the process does not keep an activity alive.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /** 打开 act（带标题栏的界面），其中显示名为 fragmentName 的 fragment，jsonParams 为其初始参数 */
    public void jump2Fragment(Class<?> act, Activity ctx, String fragmentName, String title, String jsonParams) {
        // The extra keys are AppWithBarActivity's own, which it reads in getBundleExtras;
        // fragmentName is a simple class name that it resolves under its fragment package.
        Intent intent = new Intent(ctx, act);
        intent.putExtra(AppWithBarActivity.EXTRA_FRAGMENT, fragmentName);
        intent.putExtra(AppWithBarActivity.EXTRA_TITLE, title);
        intent.putExtra(AppWithBarActivity.EXTRA_PARAMS, jsonParams);
        ctx.startActivity(intent);
    }

    private String getConfig(String key) {
        String value = LocalConfigFile.getInstance().getParamValue(key);
        // Missing keys become "", which is why callers test for empty rather than null.
        return value == null ? "" : value;
    }

    /** 未注册时为 "" */
    public String getUserName() {
        return getConfig(KEY_USER_NAME);
    }

    public String getToken() {
        return getConfig(KEY_TOKEN);
    }

    /** 注册或验证的应答给出的用户名与令牌 */
    public void setUser(String name, String token) {
        LocalConfigFile.getInstance().setParamValue(KEY_USER_NAME, name);
        LocalConfigFile.getInstance().setParamValue(KEY_TOKEN, token);
    }

    public boolean getIsLogon() {
        // Only the exact text "true" counts; setIsLogon writes "true" or "false" through
        // String.valueOf.
        return "true".equals(getConfig(KEY_LOGON));
    }

    public void setIsLogon(boolean isLogon) {
        LocalConfigFile.getInstance().setParamValue(KEY_LOGON, String.valueOf(isLogon));
    }

    public String getAvatarUrl() {
        return getConfig(KEY_AVATAR);
    }

    public String getOpenNickName() {
        return getConfig(KEY_NICK_NAME);
    }

    public void ReadContentLog(String id, String tt) {
        new ReadContentLogThread(id, tt);
    }

    public void UserShareLog(String share, String id, String tt) {
        new ReadContentLogThread(share, id, tt);
    }

    /** scene: 0 发给朋友，1 朋友圈 */
    public void shareToWX(Bitmap bmp, String title, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        msg.title = title;
        // The thumbnail is 90 pixels wide, with the height kept in proportion. A 1080×1920 picture
        // gives 90×1920/1080 = 160. A very wide one, such as 1000×5, computes 0, which is raised
        // to 1 so that createScaledBitmap gets a positive height.
        msg.setThumbImage(Bitmap.createScaledBitmap(bmp, 90, Math.max(1, 90 * bmp.getHeight() / bmp.getWidth()), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string keeps each request distinct.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public void loadImageByUrl(String url, ImageView imageView, int defaultResId) {
        // The same default image is shown while loading, for an empty address and on failure;
        // results are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    private String resUrl(String folder, String name) {
        // A name starting with http is used as is; otherwise it is appended to the resource base
        // and folder, so folder author/ with li.jpg gives base + author/li.jpg.
        return name != null && name.startsWith("http") ? name : UriHelper.getInstance().getResUrl() + folder + name;
    }

    public void loadAuthorImage(String img, ImageView imageView) {
        loadImageByUrl(resUrl("author/", img), imageView, R.mipmap.default_avatar);
    }

    public void loadPoetryContentImage(String img, ImageView imageView) {
        loadImageByUrl(resUrl("img/", img), imageView, R.mipmap.default_focus_img);
    }

    public String getPiazzaImageUrl(String id, String name) {
        // Each post gets its own folder: id 12 with a.jpg gives base + piazza/12/a.jpg.
        return resUrl("piazza/" + id + "/", name);
    }

    public String getPiazzaSoundUrl(String id, String res) {
        return resUrl("sound/" + id + "/", res);
    }

    public String getPiazzaVideoUrl(String id, String res) {
        return resUrl("video/" + id + "/", res);
    }

    public String getCollectionImageUrl(String coverimg) {
        return resUrl("cover/", coverimg);
    }

    public void AdShow(String loc, String status) {
        new PoetryAdReqImpl(loc, status).AdShow();
    }

    public void AdClick(String loc) {
        new PoetryAdReqImpl(loc, "1").AdClick();
    }

    public int getmEnableAd() {
        return mEnableAd;
    }

    /** 广告开启，距上次弹出超过 5 分钟，距上次点击超过 20 分钟 */
    public boolean isShowAd() {
        long now = System.currentTimeMillis();
        // Both gaps are in milliseconds: 300000 since the last popup and 1200000 since the last
        // click. Both times start at 0, so the first check passes whenever ads are enabled. For
        // example, a popup 4 minutes ago blocks, while one 6 minutes ago passes if there was no
        // click in the last 20 minutes.
        return mEnableAd > 0 && now - mLastPopAdTime > 1000 * 60 * 5 && now - mLastClickAdTime > 1000 * 60 * 20;
    }

    public long getmLastPopAdTime() {
        return mLastPopAdTime;
    }

    public void setLastPopAd(long time) {
        mLastPopAdTime = time;
    }

    public long getmLastClickAdTime() {
        return mLastClickAdTime;
    }

    public void setmLastClickAdTime(long time) {
        mLastClickAdTime = time;
    }

    public void setLastClickAd(long time) {
        mLastClickAdTime = time;
    }

    private File getCacheFile() {
        // getCacheSize measures only this file.
        return new File(mContext.getCacheDir(), "cache.db");
    }

    public String getCacheSize() {
        return Formatter.formatFileSize(mContext, getCacheFile().length());
    }

    /**
     * Empties the data cache and both the memory and disk caches of the image loader.
     */
    public void clearCacheBuffer() {
        CacheHelper.getInstance().ClearCache();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /** 阅读器的繁简设置，由 ReaderSetting 保存 */
    public int getTextType() {
        return ReaderSetting.getTextType();
    }
}
