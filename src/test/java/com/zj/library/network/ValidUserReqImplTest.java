package com.zj.library.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lannotor.zjpeotry.model.bean.PeotryLogonResBean;
import com.lannotor.zjpeotry.model.presenter.PeotryValidUserImpl;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.VolleyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ValidUserReqImplTest {

    private static List<Object> tags(List<Request<?>> requests) {
        List<Object> tags = new ArrayList<>();
        for (Request<?> request : requests) tags.add(request.getTag());
        return tags;
    }

    @Test
    public void registrationAndLoginSayTheyCarryAForm() throws Exception {
        StubServer.ensureStarted();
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
        for (int i = 0; i < 100 && !(tags(finished).contains("RegisterUserReqImpl") && tags(finished).contains("ValidUserReqImpl")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VolleyHelper.getInstance().getRequestQueue().removeRequestFinishedListener(listener);

        assertTrue(tags(finished).contains("ValidUserReqImpl"));
        for (Request<?> request : finished) {
            // A Content-Type header overrides the body's type on the wire.
            Map<String, String> headers = request.getHeaders();
            String sent = headers.containsKey("Content-Type") ? headers.get("Content-Type") : request.getBodyContentType();
            assertTrue(sent, sent.startsWith("application/x-www-form-urlencoded"));
        }
    }
}
