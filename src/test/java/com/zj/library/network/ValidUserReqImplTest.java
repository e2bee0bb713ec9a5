/*
 * Sends four requests through the shared Volley queue (user registration, user validation, an ad
 * show and an ad click) and checks that each one went out form-encoded. A RequestFinishedListener
 * collects finished requests into a thread-safe list. The test then polls until at least four have
 * arrived and removes the listener afterwards, so that the singleton queue does not keep it for
 * later tests.
 */
package com.zj.library.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lannotor.zjpeotry.model.bean.PeotryLogonResBean;
import com.lannotor.zjpeotry.model.presenter.PeotryValidUserImpl;
import com.lannotor.zjpeotry.model.presenter.PoetryAdReqImpl;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.VolleyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ValidUserReqImplTest {

    @Test
    public void registrationLoginAndAdReportsSayTheyCarryAForm() throws Exception {
        StubServer.ensureStarted();
        // A CopyOnWriteArrayList lets the listener add requests while the loop below reads the
        // list's size.
        List<Request<?>> finished = new CopyOnWriteArrayList<>();
        RequestQueue.RequestFinishedListener<Object> listener = finished::add;
        VolleyHelper.getInstance().getRequestQueue().addRequestFinishedListener(listener);
        PeotryValidUserImpl validUser = new PeotryValidUserImpl(new BaseMultiLoadedListener<PeotryLogonResBean>() {
            public void onSuccess(int requestType, PeotryLogonResBean data) { }
            public void onError(String message) { }
            public void onException(int responseCode, String errorMsg) { }
        });
        validUser.RegisterUser();
        validUser.ValidUser();
        new PoetryAdReqImpl("1", "1").AdShow();
        new PoetryAdReqImpl("1", "1").AdClick();
        // Waits up to about 5 seconds, idling the main looper so that Volley's deliveries run, and
        // stops once four requests have finished.
        for (int i = 0; i < 100 && finished.size() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VolleyHelper.getInstance().getRequestQueue().removeRequestFinishedListener(listener);

        // The check is "at least four" because any other request finishing on the shared queue in
        // this time is collected too.
        assertTrue(finished.size() >= 4);
        for (Request<?> request : finished) {
            // A Content-Type header overrides the body's type on the wire.
            Map<String, String> headers = request.getHeaders();
            String sent = headers.containsKey("Content-Type") ? headers.get("Content-Type") : request.getBodyContentType();
            // startsWith accepts a charset suffix such as "; charset=UTF-8", and passing the sent
            // type as the assertion message shows it on failure.
            assertTrue(sent, sent.startsWith("application/x-www-form-urlencoded"));
        }
    }
}
