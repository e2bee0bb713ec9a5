/*
 * Runs AuthorListPresenterImpl against the stub server with a fake view, then checks that the
 * refreshed bean carries the expected author name and that the last "author" request sent the
 * requested id.
 */
package com.lannotor.zjpeotry.model.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannotor.zjpeotry.model.bean.AuthorListBean;
import com.zj.library.view.BaseListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuthorListPresenterImplTest {

    /**
     * Fake view that records only the refresh data and the error text; every other callback is
     * ignored.
     */
    static class ListView implements BaseListView<AuthorListBean> {
        AuthorListBean refreshed;
        String error;

        @Override public void refreshListData(AuthorListBean data) { refreshed = data; }
        @Override public void addMoreListData(AuthorListBean data) { }
        @Override public void showLoading(String msg) { }
        @Override public void hideLoading() { }
        @Override public void showException(String exception) { }
        @Override public void showNetError() { }
        @Override public void showError(String e) { error = e; }
    }

    @Test
    public void loadsTheAuthorFromTheServer() throws Exception {
        StubServer.ensureStarted();
        ListView view = new ListView();
        AuthorListPresenterImpl presenter = new AuthorListPresenterImpl(RuntimeEnvironment.getApplication(), view);

        presenter.loadListData("AuthorList", 1, Collections.singletonMap("id", "100001"), 0, true, false);
        // Polls up to 100 times, stopping on either a refresh or an error; idleFor advances the
        // main looper's clock by 50 ms each pass so delayed posts run too.
        for (int i = 0; i < 100 && view.refreshed == null && view.error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // If the presenter reported an error instead, the loop ended early and this assertion
        // fails.
        assertNotNull(view.refreshed);
        assertEquals("李白", view.refreshed.getName());
        List<Map<String, String>> sent = StubServer.received("author");
        assertTrue(sent.size() > 0);
        assertEquals("100001", sent.get(sent.size() - 1).get("id"));
    }
}
