/*
 * Tests the 我的 screen: its rows start other screens, the rating row opens the app's market page,
 * and the voice row sets the reading voice. The cache size it shows must be refreshed both after
 * clearing and when the main activity's profile tab is opened after a poem has been read.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.ui.activity.MainActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.zj.library.utils.CacheHelper;
import com.zj.library.utils.ZJCommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Builds the host activity with only the fragment and title extras, so the screen gets no
     * params.
     */
    private AppWithBarActivity openMine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWithBarActivity.class)
                .putExtra(AppWithBarActivity.EXTRA_FRAGMENT, "MineFragment").putExtra(AppWithBarActivity.EXTRA_TITLE, "我的");
        return Robolectric.buildActivity(AppWithBarActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreensTheMarketAndTheVoiceChoice() {
        AppWithBarActivity activity = openMine();
        assertEquals("1.0", text(activity, R.id.iv_mine_current_version));

        int[] rows = {R.id.re_mine_message, R.id.re_mine_feedback, R.id.re_mine_fav, R.id.re_mine_history, R.id.re_mine_game};
        // Each entry holds the fragment, title and isFav value expected from the row at the same
        // index. Only the favourites row passes isFav "true", and null means the params hold no
        // such value.
        String[][] opened = {{"UserMsgFragment", "消息", null}, {"FeedbackFragment", "用户反馈", null},
                {"FavListFragment", "用户收藏", "true"}, {"FavListFragment", "浏览记录", null}, {"GameHomeFragment", "诗词游戏", null}};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(opened[i][0], next.getStringExtra(AppWithBarActivity.EXTRA_FRAGMENT));
            assertEquals(opened[i][1], next.getStringExtra(AppWithBarActivity.EXTRA_TITLE));
            assertEquals(opened[i][2], ZJCommonUtils.parserJsonString(next.getStringExtra(AppWithBarActivity.EXTRA_PARAMS)).get("isFav"));
        }

        activity.findViewById(R.id.re_mine_app_good).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lannotor.zjpeotry", market.getDataString());

        activity.findViewById(R.id.re_mine_tts_voice).performClick();
        // Picking the fourth item of the voice dialog must update the label under the row to 儿童.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("儿童", text(activity, R.id.tv_mine_tts_voice_text));
    }

    @Test
    public void clearEmptiesTheCacheAndShowsItsNewSize() {
        StringBuilder body = new StringBuilder();
        // Each body is 2000 copies of a five-character line, 10,000 characters in all, and 20
        // bodies are stored, so the size read before clearing differs from the size after.
        for (int i = 0; i < 2000; i++) body.append("春眠不觉晓");
        for (int i = 0; i < 20; i++) {
            CacheHelper.getInstance().setCacheData("key" + i, body.toString(), "0", "");
        }
        AppWithBarActivity activity = openMine();
        String before = text(activity, R.id.iv_mine_cache_size);

        activity.findViewById(R.id.re_mine_clear_buffer).performClick();

        assertNull(CacheHelper.getInstance().getDataByKey("key0"));
        // After clearing, the label must match what AppHelper computes and no longer show the size
        // read before.
        assertEquals(AppHelper.getInstance().getCacheSize(), text(activity, R.id.iv_mine_cache_size));
        assertNotEquals(before, text(activity, R.id.iv_mine_cache_size));
    }

    @Test
    public void switchingToTheTabShowsTheCacheSizeAfterReading() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The size is read when the main activity starts, before the poem is read, so only the
        // read can change it.
        String atStart = text(main, R.id.iv_mine_cache_size);
        AppWithBarActivity poem = Screens.open("PeotryContentFragment", "{\"id\":\"16\"}");
        Screens.waitUntil(() -> Screens.texts(poem, R.id.peotry_content_title).contains("春晓"));

        main.findViewById(R.id.re_main_profile).performClick();
        // The tab click's update is checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppHelper.getInstance().getCacheSize(), text(main, R.id.iv_mine_cache_size));
        assertNotEquals(atStart, text(main, R.id.iv_mine_cache_size));
    }
}
