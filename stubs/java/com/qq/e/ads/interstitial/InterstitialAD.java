/*
 * Stand-in for the Tencent GDT ad SDK (not served by any registry; the ad service is not rebuilt): its ads are plain
 * views, enough for the app's ad code to run.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Activity activity;
    private final String posId;
    private AbstractInterstitialADListener listener;
    private Dialog popup;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Receives a plain ad on the main thread, or no ad when no ad position is given. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        closePopupWindow();
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(300);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        popup = new Dialog(activity);
        popup.setContentView(ad);
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onADClosed();
            }
        });
        popup.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showAsPopupWindow() {
        show();
    }

    public void closePopupWindow() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public void destroy() {
        closePopupWindow();
    }
}
