/*
 * Tests the poem screen against StubServer and the speech stub: how lines and pinyin are laid out,
 * the jumps to author and recitation, likes, reading aloud, the reading log and the interstitial
 * ad. Whether the ad shows depends on the last show and click times kept in AppHelper.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import speechstub.SpeechSynthesizer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeotryContentFragmentTest {

    private static AppWithBarActivity openPoem(String id, String title) {
        AppWithBarActivity a = Screens.open("PeotryContentFragment", "{\"id\":\"" + id + "\"}");
        // Waiting on the title means every later check runs after the poem's request has returned.
        Screens.waitUntil(() -> Screens.texts(a, R.id.peotry_content_title).contains(title));
        return a;
    }

    @Test
    public void poemShowsEachLineWithPinyinOverItsCharactersAndIsStoredInHistory() {
        AppWithBarActivity a = openPoem("1", "静夜思");
        assertEquals(Arrays.asList("李白"), Screens.texts(a, R.id.peotry_content_author));
        assertEquals(Arrays.asList("诗人在静夜里望月，抒发了深切的思乡之情。"), Screens.texts(a, R.id.peotry_content_comment));
        ViewGroup lines = a.findViewById(R.id.peotry_content_sentence);
        assertEquals(4, lines.getChildCount());
        // Each character is its own view holding pinyin, a newline, then the character, while
        // punctuation such as 。 stands alone with no pinyin.
        assertEquals(Arrays.asList("dī\n低", "tóu\n头", "sī\n思", "gù\n故", "xiāng\n乡", "。"), Screens.texts(lines.getChildAt(3)));
        // Opening the poem puts it first in the list read with false.
        assertEquals("静夜思", PeotryHelper.getInstance().getPeotryFavList(false, 0).get(0).getName());

        a.findViewById(R.id.peotry_content_author).performClick();
        assertEquals("AuthorFragment 李白 {\"id\":\"100001\"}", Screens.jumped(a));
        a.findViewById(R.id.iv_poetry_recite).performClick();
        assertEquals("RecitePoetryFragment 静夜思 {\"id\":\"1\"}", Screens.jumped(a));
    }

    @Test
    public void buttonsTappedBeforeThePoemHasArrivedDoNothing() {
        // These taps land before the poem arrives. None of them may open a screen, so jumped gives
        // null, and the like must stay unstored even after the poem comes.
        AppWithBarActivity a = Screens.openUnshown("PeotryContentFragment", "{\"id\":\"3\"}");
        for (int id : new int[]{R.id.peotry_like_img, R.id.peotry_player_img, R.id.iv_poetry_recite, R.id.peotry_content_author}) {
            a.findViewById(id).performClick();
        }
        assertEquals(null, Screens.jumped(a));
        Screens.waitUntil(() -> Screens.texts(a, R.id.peotry_content_title).contains("赠汪伦"));
        assertFalse(PeotryHelper.getInstance().peotryIsLike("3"));
    }

    @Test
    public void likeIsStoredAndShownWhenThePoemIsOpenedAgain() {
        ImageView like = openPoem("3", "赠汪伦").findViewById(R.id.peotry_like_img);
        // Drawables are compared by the resource they were created from, and normal means not
        // liked.
        assertEquals(R.mipmap.peotry_like_normal, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertTrue(PeotryHelper.getInstance().peotryIsLike("3"));

        like = openPoem("3", "赠汪伦").findViewById(R.id.peotry_like_img);
        // Opening the same poem again reads the stored like and shows the selected icon; tapping
        // once more removes the like and restores normal.
        assertEquals(R.mipmap.peotry_like_selected, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertFalse(PeotryHelper.getInstance().peotryIsLike("3"));
        assertEquals(R.mipmap.peotry_like_normal, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playerReadsThePoemAloudLineByLine() {
        openPoem("16", "春晓").findViewById(R.id.peotry_player_img).performClick();
        List<String> spoken = SpeechSynthesizer.spoken();
        // The last utterance is the whole poem, with each line followed by a newline.
        assertEquals("春眠不觉晓，\n处处闻啼鸟。\n夜来风雨声，\n花落知多少。\n", spoken.get(spoken.size() - 1));
    }

    @Test
    public void openingAPoemSendsItsReadingLog() {
        int logs = StubServer.received("log").size();
        openPoem("16", "春晓");
        // The first log sent after opening, at index logs, holds the poem id and tt 0.
        Screens.waitUntil(() -> StubServer.received("log").size() > logs);
        Map<String, String> log = StubServer.received("log").get(logs);
        assertEquals(Arrays.asList("16", "0"), Arrays.asList(log.get("id"), log.get("tt")));
    }

    /** The interstitials shown so far (the stand-in's ad dialog reads "广告"). */
    private static List<Dialog> ads() {
        List<Dialog> ads = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (Screens.texts(d.getWindow().getDecorView()).contains("广告")) ads.add(d);
        }
        return ads;
    }

    /**
     * Sets the times of the last ad show and the last ad click; 0 puts both far in the past, so no
     * wait applies.
     */
    private static void adTimes(long pop, long click) {
        AppHelper.getInstance().setLastPopAd(pop);
        AppHelper.getInstance().setLastClickAd(click);
    }

    @Test
    public void interstitialPopsOnOpeningIsReportedAndItsClickToo() {
        adTimes(0, 0);
        int shows = StubServer.received("adshow").size(), clicks = StubServer.received("adclick").size();
        openPoem("1", "静夜思");
        assertEquals(1, ads().size());
        Screens.waitUntil(() -> StubServer.received("adshow").size() > shows);
        // The show report names the location content and status 1.
        assertEquals(Arrays.asList("content", "1"), Arrays.asList(StubServer.received("adshow").get(shows).get("ad_loc"), StubServer.received("adshow").get(shows).get("status")));
        openPoem("3", "赠汪伦");   // within 5 minutes of the first
        // The count is still 1, so the second open added no ad.
        assertEquals(1, ads().size());

        Dialog ad = ads().get(0);
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A tap on the ad's content view closes it and sends an adclick report for the same
        // location.
        assertFalse(ad.isShowing());
        Screens.waitUntil(() -> StubServer.received("adclick").size() > clicks);
        assertEquals("content", StubServer.received("adclick").get(clicks).get("ad_loc"));
    }

    @Test
    public void interstitialWaitsFiveMinutesAfterAShowAndTwentyAfterAClick() {
        long now = System.currentTimeMillis(), minute = 60 * 1000;
        // Each pair is a last-show and last-click time: a show 4 or 6 minutes ago, a click 19 or
        // 21 minutes ago. Only 6 minutes after a show and 21 after a click clear the waits of 5
        // and 20 minutes, which gives 0, 1, 0, 1.
        long[][] popClick = {{now - 4 * minute, 0}, {now - 6 * minute, 0}, {0, now - 19 * minute}, {0, now - 21 * minute}};
        List<Integer> shown = new ArrayList<>();
        for (long[] times : popClick) {
            adTimes(times[0], times[1]);
            // The change in ad count across one open is 1 when an ad popped and 0 otherwise.
            int before = ads().size();
            openPoem("16", "春晓");
            shown.add(ads().size() - before);
        }
        assertEquals(Arrays.asList(0, 1, 0, 1), shown);
    }
}
