/*
 * Fills in the feedback form in AppWithBarActivity and submits it through the app's Volley queue
 * to the stub server. A listener on the shared queue captures the finished request, so its header
 * can be checked after the reply. The test checks the success dialog, each field the server
 * received and the Content-Type header. Pressing the dialog's positive button must finish the
 * activity.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.volley.Request;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.zj.library.utils.VolleyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Test
    public void submittedFormReachesTheServerAndCloseEndsTheScreen() throws Exception {
        StubServer.ensureStarted();
        // Clears earlier entries so the single feedback entry below comes from this submit.
        StubServer.clearReceived();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWithBarActivity.class)
                .putExtra(AppWithBarActivity.EXTRA_FRAGMENT, "FeedbackFragment").putExtra(AppWithBarActivity.EXTRA_TITLE, "用户反馈");
        AppWithBarActivity activity = Robolectric.buildActivity(AppWithBarActivity.class, intent).setup().get();
        List<Request<?>> finished = new CopyOnWriteArrayList<>();
        // Collects every request the queue finishes; the first one is the feedback post checked
        // below.
        VolleyHelper.getInstance().getRequestQueue().addRequestFinishedListener(finished::add);

        ((RadioButton) activity.findViewById(R.id.feedback_bug)).setChecked(true);
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("qq 12345");
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("飞花令偶尔没有回应");
        activity.findViewById(R.id.feedback_submit).performClick();

        AlertDialog dialog = null;
        // The request runs on a real connection. Each round sleeps 50 ms, then advances the main
        // looper by 50 ms so the response and dialog can be delivered, for at most 100 rounds,
        // about 5 s.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals("提交成功，谢谢反馈!", shadowOf(dialog).getMessage().toString());

        List<Map<String, String>> sent = StubServer.received("feedback");
        assertEquals(1, sent.size());
        // The checked radio button is sent as type bug, and the app adds android as the device OS.
        assertEquals("bug", sent.get(0).get("feedback_type"));
        assertEquals("qq 12345", sent.get(0).get("contact_num"));
        assertEquals("飞花令偶尔没有回应", sent.get(0).get("feedback_content"));
        assertEquals("android", sent.get(0).get("device_os"));
        // The form is sent as one: a Content-Type header would override the body's type.
        assertTrue(finished.get(0).getHeaders().get("Content-Type").startsWith("application/x-www-form-urlencoded"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued so finishing has taken effect before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
