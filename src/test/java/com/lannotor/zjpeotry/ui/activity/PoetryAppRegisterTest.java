/*
 * Checks through Robolectric that the app manifest sends the refresh broadcast action to
 * PoetryAppRegister, and that its onReceive runs without failing when the messaging app is not
 * installed.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PoetryAppRegisterTest {

    @Test
    public void weChatRefreshBroadcastReachesTheRegisterReceiver() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // queryBroadcastReceivers reads the merged manifest, so exactly one match shows the action
        // is declared once, and only on this receiver.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(refresh, 0);
        assertEquals(1, receivers.size());
        assertEquals(PoetryAppRegister.class.getName(), receivers.get(0).activityInfo.name);
        // registers the app with the WeChat SDK; WeChat is not installed here, so it only must not fail
        new PoetryAppRegister().onReceive(RuntimeEnvironment.getApplication(), refresh);
    }
}
