/*
 * Tests the piazza feed and its post detail screen against StubServer, whose requests are recorded
 * by name as parameter maps, so the tests can check what the app sent. Before each test the feed
 * is opened and the test waits for posts. Rows are inspected by binding one reused view holder
 * through the adapter, and clicks are followed into the activities they start.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.ui.dialog.ShareDialog;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.zj.library.widget.zjalbum.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenPoetryPiazzaFrgTest {
    private static final int POST = 2;   // the adapter's view type of a post row

    private AppWithBarActivity activity;
    private RecyclerView list;

    @Before
    public void openThePolyTab() throws Exception {
        // The feed loads from the server when it opens, so the server must be running before the
        // activity is built.
        StubServer.ensureStarted();
        activity = open("PoetryPolyFragment", "");
        list = activity.findViewById(R.id.fragment_piazza_recyclerview);
        await(() -> posts() > 0);
    }

    /**
     * Starts the host activity with a fragment name and its params as a JSON string, taken through
     * setup so the fragment is created and resumed.
     */
    private static AppWithBarActivity open(String fragment, String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWithBarActivity.class)
                .putExtra(AppWithBarActivity.EXTRA_FRAGMENT, fragment).putExtra(AppWithBarActivity.EXTRA_PARAMS, params);
        return Robolectric.buildActivity(AppWithBarActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, each time a 50 ms sleep for background work plus 50 ms of
        // main-looper time, so about 5 seconds in all. On timeout it returns quietly, and the
        // assertion after it reports the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Counts only rows of the post view type and leaves rows of other types out.
     */
    private int posts() {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == POST) n++;
        }
        return n;
    }

    /** The row of the post whose text starts with prefix, bound after the posts before it, as a recycled row is. */
    private View row(String prefix) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A bound row must reset every media view, or it keeps the visibility left by an earlier
        // post, and the media checks below rely on that. The post's text is read from the first
        // child of its content group.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, POST);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != POST) continue;
            adapter.bindViewHolder(holder, i);
            ViewGroup content = holder.itemView.findViewById(R.id.tv_piazza_content);
            if (((TextView) content.getChildAt(0)).getText().toString().startsWith(prefix)) return holder.itemView;
        }
        throw new AssertionError("no post " + prefix);
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstPostOpensItsDetailWithThePoemImagesAndShare() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tl_poetry_poly);
        assertEquals("广场", tabs.getTabAt(0).getText());
        assertEquals("看看", tabs.getTabAt(1).getText());
        View first = row("春天来了");
        assertEquals("诗词小编", ((TextView) first.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("1530次阅读", ((TextView) first.findViewById(R.id.tv_reading)).getText().toString());

        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("PiazzaContentFrg", detail.getStringExtra(AppWithBarActivity.EXTRA_FRAGMENT));
        assertEquals("动态详情", detail.getStringExtra(AppWithBarActivity.EXTRA_TITLE));
        AppWithBarActivity post = Robolectric.buildActivity(AppWithBarActivity.class, detail).setup().get();
        TextView poemTitle = post.findViewById(R.id.tv_poetry_title);
        await(() -> poemTitle.getText().length() > 0);
        assertEquals("春晓", poemTitle.getText().toString());
        // Opening the detail loads the linked poem, which lands first in the list read with false,
        // the same list the poem screen adds opened poems to.
        assertEquals("16", PeotryHelper.getInstance().getPeotryFavList(false, 0).get(0).getId());

        post.findViewById(R.id.iv_img_1).performClick();
        Intent album = shadowOf(post).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ViewGroup albumRoot = Robolectric.buildActivity(AlbumActivity.class, album).setup().get().findViewById(android.R.id.content);
        // The album opened from the first image has a single page.
        assertEquals(1, ((ViewPager) albumRoot.getChildAt(0)).getAdapter().getCount());

        // The log count is taken before sharing, so the first new entry, at index logs, is the
        // share report.
        int logs = StubServer.received("log").size();
        post.findViewById(R.id.iv_piazza_fav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_friend_circle).performClick();
        await(() -> StubServer.received("log").size() > logs);
        Map<String, String> shared = StubServer.received("log").get(logs);
        // The report marks a share with share 1 and names poem id 16.
        assertEquals("1", shared.get("share"));
        assertEquals("16", shared.get("id"));
    }

    @Test
    public void shareWaitsForThePoem() {
        // The post links poem id 999, and share is tapped right after opening without waiting for
        // any poem, so no ShareDialog may appear then.
        AppWithBarActivity post = Screens.open("PiazzaContentFrg", "{\"id\":\"1\",\"content\":\"春天来了\",\"poetryids\":\"999\"}");
        post.findViewById(R.id.iv_piazza_fav).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRowsShowTheirMedia() throws Exception {
        // The first page holds 10 posts.
        assertEquals(10, posts());
        // All media checks run on the same rebound holder, so the plain-text row must hide the
        // images, sound and video left visible by earlier rows.
        assertTrue(shown(row("登高望远"), R.id.iv_img_3));
        View audio = row("我朗读了");
        assertTrue(shown(audio, R.id.ll_sound) && !shown(audio, R.id.ll_images) && !shown(audio, R.id.ll_video));
        audio.performClick();
        // The audio post's detail screen shows its sound bar too.
        assertTrue(shown(Screens.open(shadowOf(activity).getNextStartedActivity()).findViewById(android.R.id.content), R.id.ll_sound));
        View video = row("拍了一段");
        assertTrue(shown(video, R.id.ll_video) && !shown(video, R.id.ll_sound));
        View text = row("每次吃饭");
        assertTrue(!shown(text, R.id.ll_images) && !shown(text, R.id.ll_sound) && !shown(text, R.id.ll_video));

        // Scrolling to the last row asks for the next page: 2 more posts arrive, making 12, and
        // the last piazza request carries page "1".
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> posts() > 10);
        assertEquals(12, posts());
        List<Map<String, String>> pages = StubServer.received("piazza");
        assertEquals("1", pages.get(pages.size() - 1).get("page"));
    }
}
