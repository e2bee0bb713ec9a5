/*
 * Drives BaseUIListener's callbacks inside a Robolectric activity and reads back what each one
 * shows. onComplete and onError each open an alert dialog titled with the callback's name, and
 * onCancel shows a toast. After cancel(), a later onCancel shows nothing. The main looper is idled
 * after every callback so that work queued on it has run before the dialog or toast is read.
 */
package com.zj.library.logon_sdk.tencent.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseUIListenerTest {

    @Test
    public void callbacksShowTheirResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseUIListener listener = new BaseUIListener(activity, "get_user_info");

        // The dialog message is expected to be exactly the JSON text passed in.
        listener.onComplete(new JSONObject("{\"ret\":0,\"nickname\":\"李白\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("onComplete", shadowOf(dialog).getTitle().toString());
        assertEquals("{\"ret\":0,\"nickname\":\"李白\"}", shadowOf(dialog).getMessage().toString());

        listener.onError(new UiError(-6, "bad token", "expired"));
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("onError", shadowOf(dialog).getTitle().toString());
        // The message joins the labelled errorMsg and errorDetail with no separator, and the error
        // code -6 does not appear in it.
        assertEquals("errorMsg:bad tokenerrorDetail:expired", shadowOf(dialog).getMessage().toString());

        listener.onCancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onCancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledListenerDropsLaterCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseUIListener listener = new BaseUIListener(activity);
        listener.cancel();
        listener.onCancel();
        shadowOf(Looper.getMainLooper()).idle();
        // A null toast text means no toast was shown at all during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
