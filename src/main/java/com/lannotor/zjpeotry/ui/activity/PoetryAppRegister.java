/*
 * On every broadcast it receives, creates a WeChat API object for the context and registers the
 * app under a fixed app id.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */

public class PoetryAppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
       final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WEIXIN_APP_ID");
    }
}
