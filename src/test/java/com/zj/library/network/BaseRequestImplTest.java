/*
 * Checks the caching of GET responses through CategoryHomePresenterImpl and the stub server. The
 * first load fetches from the server and stores the response with an expiry about ten minutes
 * ahead. The second load is served from the cache without a new request. After the stored expiry
 * is moved into the past, the third load goes to the server again. The view collects every bean
 * delivered to refreshListData, and the list grows across loads, so the counts passed to load are
 * cumulative.
 */
package com.zj.library.network;

import android.os.Looper;

import com.lannotor.zjpeotry.model.bean.CategoryHomeBean;
import com.lannotor.zjpeotry.model.presenter.CategoryHomePresenterImpl;
import com.lannotor.zjpeotry.utils.UriHelper;
import com.zj.library.utils.CacheHelper;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.view.BaseListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestImplTest {
    private final List<CategoryHomeBean> delivered = new ArrayList<>();

    private final BaseListView<CategoryHomeBean> view = new BaseListView<CategoryHomeBean>() {
        // Only refreshListData records anything; the other view callbacks are ignored by this
        // test.
        public void refreshListData(CategoryHomeBean data) { delivered.add(data); }
        public void addMoreListData(CategoryHomeBean data) { }
        public void showLoading(String msg) { }
        public void hideLoading() { }
        public void showException(String exception) { }
        public void showNetError() { }
        public void showError(String error) { }
    };

    private void load(int expected) throws InterruptedException {
        new CategoryHomePresenterImpl(RuntimeEnvironment.getApplication(), view)
                .loadListData("test", 1, new HashMap<String, String>(), 0, true, false);
        // Waits up to 100 × 50 ms, about 5 seconds, idling the main looper so that results posted
        // there reach the view, and stops early once the expected count is reached.
        for (int i = 0; i < 100 && delivered.size() < expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, delivered.size());
    }

    @Test
    public void getIsAnsweredFromTheCacheForTenMinutesThenFromTheServer() throws Exception {
        StubServer.ensureStarted();
        StubServer.clearReceived();
        // The cache key is the MD5 of the category-home URL built from the same empty parameter
        // map and the 0 that load passes.
        String key = ZJCommonUtils.MD5encrypt(UriHelper.getInstance().getCategoryHomeUrl(new HashMap<String, String>(), 0));

        load(1);
        assertEquals(1, StubServer.received("categoryhome").size());
        long expire = Long.parseLong(CacheHelper.getInstance().getExpireByKey(key));
        // The expiry is stored as a millisecond string and must lie within 5 seconds of now plus
        // 600000 ms.
        assertTrue(Math.abs(expire - System.currentTimeMillis() - 10 * 60 * 1000) < 5000);

        load(2);
        // The server count is still 1, which shows the second delivery came from the cache.
        assertEquals(1, StubServer.received("categoryhome").size());
        // The cached bean still carries all 4 items the stub server sent.
        assertEquals(4, delivered.get(1).getData().size());

        // Rewriting the entry with an expiry 1 ms in the past keeps the data but marks it stale,
        // so the next load must go to the server.
        CacheHelper.getInstance().setCacheData(key, CacheHelper.getInstance().getDataByKey(key), "" + (System.currentTimeMillis() - 1), "");
        load(3);
        assertEquals(2, StubServer.received("categoryhome").size());
    }
}
