/*
 * Wraps the Tencent native express ad SDK. The constructor clamps the ad count, creates a
 * NativeExpressAD with full-width, auto-height sizing and starts loading at once, with this object
 * as the SDK listener. SDK callbacks then store the loaded views, report show and click events to
 * AppHelper under the ad location, and forward load, render, exposure and close events to the
 * optional OnAdLoadListener. Views are only available through getAdList or getFirstAdView after
 * onADLoaded has run.
 */
package com.lannotor.zjpeotry.utils;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class TencentExpressAdHelper implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "TencentADHelper";
    private NativeExpressAD mADManager;

    private int Ad_Count;

    private String ad_id;
    private String ad_loc;

    private List<NativeExpressADView> mLoadAds;
    private Context mCtx;

    private OnAdLoadListener onAdLoadListener;

    /**
     * Callbacks for the caller that owns the ad slot; onLoadComplete signals that getAdList and
     * getFirstAdView now return the loaded views.
     */
    public interface OnAdLoadListener {
        void onLoadComplete();

        void onRenderSucc(NativeExpressADView view);

        void onAdClosed(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);
    }

    public TencentExpressAdHelper(Context ctx, String rid, int count, String loc, OnAdLoadListener loadListener) {
        mCtx = ctx;
        // Requests are limited to 1 to 3 ads: a count of 0 becomes 1 and 5 becomes 3.
        Ad_Count = count;
        if (Ad_Count < 1)
            Ad_Count = 1;
        if (Ad_Count > 3)
            Ad_Count = 3;
        ad_loc = loc;
        ad_id = rid;
        onAdLoadListener = loadListener;
        initNativeExpressAD();
    }

    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);// 全宽，高度自适应
        mADManager = new NativeExpressAD(mCtx, adSize, "YOUR_TENCENT_APP_ID", ad_id, this);
        mADManager.loadAD(Ad_Count);
    }

    public List<NativeExpressADView> getAdList() {
        return mLoadAds;
    }

    /**
     * Returns null before loading finishes, after onNoAD, or when the loaded list is empty.
     */
    public NativeExpressADView getFirstAdView() {
        if (mLoadAds != null && mLoadAds.size() > 0)
            return mLoadAds.get(0);
        else
            return null;
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(TAG,
                String.format("onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
        // Reports a failed fill for this location with flag 0; mLoadAds keeps its previous value,
        // which is null if nothing loaded before.
        AppHelper.getInstance().AdShow(ad_loc, "0");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        // The SDK list is kept as given and reported as shown with flag 1 before the listener is
        // told loading is complete, so the listener can read the views immediately.
        mLoadAds = adList;
        AppHelper.getInstance().AdShow(ad_loc, "1");
        if (onAdLoadListener != null) {
            onAdLoadListener.onLoadComplete();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView ad) {
        Log.i(TAG, "onRenderFail: " + ad.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView ad) {
        Log.i(TAG, "onRenderSuccess: " + ad.toString() + ", adInfo: "
        );
        if (onAdLoadListener != null) {
            onAdLoadListener.onRenderSucc(ad);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView ad) {
        Log.i(TAG, "onADExposure: " + ad.toString());
        if (onAdLoadListener != null)
            onAdLoadListener.onADExposure(ad);
    }

    @Override
    public void onADClicked(NativeExpressADView ad) {
        // Clicks are reported to AppHelper by location only; the listener is not told.
        Log.i(TAG, "onADClicked: " + ad.toString());
        AppHelper.getInstance().AdClick(ad_loc);
    }

    @Override
    public void onADClosed(NativeExpressADView ad) {
        Log.i(TAG, "onADClosed: " + ad.toString());
        if (onAdLoadListener != null) {
            onAdLoadListener.onAdClosed(ad);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView ad) {
        Log.i(TAG, "onADLeftApplication: " + ad.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView ad) {
        Log.i(TAG, "onADOpenOverlay: " + ad.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView ad) {
        Log.i(TAG, "onADCloseOverlay");
    }

}
