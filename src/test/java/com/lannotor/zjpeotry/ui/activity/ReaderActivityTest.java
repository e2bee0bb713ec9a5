/*
 * Drives ReaderActivity against the stub server; each test reaches it through the intro screen's
 * reading button. Pages are turned with synthetic taps and drags on the page view. The tests check
 * the bar title, the read index and position that PeotryHelper stores for book 501, and the
 * favourite, share, chapter list and reading settings. The helpers share no state beyond those
 * static stores and ReaderSetting. Poems load asynchronously, so every check that depends on a
 * loaded poem waits through waitUntil.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.fragment.PoemsTablesFragment;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.zj.library.widget.reader.page.ReaderView;
import com.lannotor.zjpeotry.utils.ReaderSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.lannotor.zjpeotry.ui.fragment.Screens.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
    /**
     * Book JSON for the intro screen: cateid 501 is the key the read status is stored under (see
     * readPos), and count 7 matches the seven chapter rows awaited in the reload test.
     */
    private static final String LI_BAI = "{\"id\":1,\"cateid\":501,\"title\":\"李白诗选\",\"editor\":\"诗词小编\",\"coverimg\":\"501.jpg\",\"count\":7}";

    @Before
    public void defaults() {
        // Restores notes on and text size 20 before each test, so one test's font-up or notes-off
        // doesn't change the next test's page count; the settings test expects 21 after one
        // font-up from this 20.
        StubServer.ensureStarted();
        ReaderSetting.setShowComment(true);
        ReaderSetting.setTextSize(20);
    }

    /**
     * Builds the intro screen for the book and presses its reading button. The intent it returns
     * is the one the intro would start, so it carries the reader's extras and can be reused to
     * reopen the reader.
     */
    private static Intent readerIntentFromIntro() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppWithBarActivity.class)
                .putExtra(AppWithBarActivity.EXTRA_FRAGMENT, "PoemsIntroFrg").putExtra(AppWithBarActivity.EXTRA_PARAMS, LI_BAI);
        AppWithBarActivity intro = Robolectric.buildActivity(AppWithBarActivity.class, i).setup().get();
        intro.findViewById(R.id.btn_reading).performClick();
        return shadowOf(intro).getNextStartedActivity();
    }

    private static ReaderActivity open(Intent intent, String firstPoem) {
        // The poem text arrives from the stub server after setup, so the reader is only returned
        // once the bar title names firstPoem.
        ReaderActivity r = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        waitUntil(() -> firstPoem.equals(title(r)));
        return r;
    }

    private static String title(ReaderActivity r) {
        return ((TextView) r.findViewById(R.id.reader_bar_title_text)).getText().toString();
    }

    private static void touch(View v, int action, int x) {
        // One event with the given action at x and at the view's vertical middle; down time, event
        // time and meta state are all 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, v.getHeight() / 2f, 0));
    }

    private static void tap(View v, int x) {
        touch(v, MotionEvent.ACTION_DOWN, x);
        touch(v, MotionEvent.ACTION_UP, x);
    }

    /**
     * Down at the first x, a move to each later x, and up where the last move ended; for example,
     * drag(page, w - 20, w / 2, w / 2 + 20) goes left, then back right before release.
     */
    private static void drag(View v, int... xs) {
        touch(v, MotionEvent.ACTION_DOWN, xs[0]);
        for (int i = 1; i < xs.length; i++) touch(v, MotionEvent.ACTION_MOVE, xs[i]);
        touch(v, MotionEvent.ACTION_UP, xs[xs.length - 1]);
    }

    private static int readPos() {
        // Page within the current poem as saved for book 501: 0 on the poem's first page, above 0
        // on a later one.
        return PeotryHelper.getInstance().getPoemsReadStatus("501").getRead_pos();
    }

    /** Taps the right (left) edge until the reader shows poem: the neighbour poem may still be loading. */
    private static void turnTo(ReaderActivity r, boolean forward, String poem) {
        View page = r.findViewById(R.id.read_pv_page);
        waitUntil(() -> {
            // Taps only while the title is wrong, so no extra tap overshoots once the poem shows;
            // 5 px from an edge is inside a turn zone, while the middle opens the bars instead.
            if (!poem.equals(title(r))) tap(page, forward ? page.getWidth() - 5 : 5);
            return poem.equals(title(r));
        });
    }

    @Test
    public void readerFromTheIntroStartsAtTheFirstPoemAndTurnsPagesAndPoems() {
        ReaderActivity r = open(readerIntentFromIntro(), "静夜思");
        View page = r.findViewById(R.id.read_pv_page);
        turnTo(r, true, "望庐山瀑布");
        // its notes fill a second page: a drag to the left turns to it, unless the drag is pulled back
        int w = page.getWidth();
        // The drag ends 20 px back to the right of its farthest point; this pulled-back drag must
        // cancel the turn, so the position stays 0.
        drag(page, w - 20, w / 2, w / 2 + 20);
        assertEquals(0, readPos());
        // A drag that ends at mid-width commits the turn to the notes' page.
        drag(page, w - 20, w / 2);
        assertTrue(readPos() > 0);
        assertEquals("望庐山瀑布", title(r));
        turnTo(r, true, "赠汪伦");
        turnTo(r, false, "望庐山瀑布");
        // The index counts poems from 0, so 1 is the book's second poem.
        assertEquals(1, PeotryHelper.getInstance().getPoemsReadStatus("501").getRead_idx());
        // turning back opened it at its notes' page: one more turn back stays in it, at its first page
        tap(page, 5);
        assertEquals("望庐山瀑布", title(r));
        assertEquals(0, readPos());

        // A tap in the middle shows the top and bottom bars instead of turning.
        tap(page, w / 2);
        assertEquals(View.VISIBLE, r.findViewById(R.id.reader_top_layout).getVisibility());
        TextView fav = r.findViewById(R.id.iv_reader_fav);
        assertEquals("+收藏", fav.getText().toString());
        fav.performClick();
        assertEquals("已收藏", fav.getText().toString());
        // The favourite is stored under the poem's id, 2 for the second poem.
        assertTrue(PeotryHelper.getInstance().peotryIsLike("2"));
        // The log count before sharing, so the wait below looks only at the new entry, at index
        // logs.
        int logs = StubServer.received("log").size();
        r.findViewById(R.id.iv_reader_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_send_friend).performClick();
        waitUntil(() -> StubServer.received("log").size() > logs);
        assertEquals("2", StubServer.received("log").get(logs).get("id"));

        r.findViewById(R.id.iv_reader_chapters).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.chapter_list_layout).getVisibility());
        // Row 5 is the sixth chapter; picking it must load that poem and hide the chapter list.
        shadowOf((ListView) r.findViewById(R.id.lv_table_list)).performItemClick(5);
        waitUntil(() -> "望天门山".equals(title(r)) && r.findViewById(R.id.chapter_list_layout).getVisibility() == View.GONE);
    }

    @Test
    public void aChapterReloadThatBringsNothingEmptiesTheShownList() {
        ReaderActivity r = open(readerIntentFromIntro(), "静夜思");
        ListView chapters = r.findViewById(R.id.lv_table_list);
        // Waits for all seven chapter rows, so the count of 0 below can't come from a list that
        // never loaded; a null refresh must then clear the shown rows.
        waitUntil(() -> chapters.getCount() == 7);
        ((PoemsTablesFragment) r.getSupportFragmentManager().findFragmentById(R.id.chapters_fragment_layout)).refreshListData(null);
        assertEquals(0, chapters.getCount());
    }

    @Test
    public void favouriteAndShareBeforeThePoemHasArrivedDoNothing() {
        // not yet shown: the chapter list has not even been asked for
        ReaderActivity r = Robolectric.buildActivity(ReaderActivity.class, readerIntentFromIntro()).create().start().resume().get();
        // Both clicks land before any poem is loaded: no share dialog may open, and poem 1 must
        // not be stored as a favourite.
        r.findViewById(R.id.iv_reader_fav).performClick();
        r.findViewById(R.id.iv_reader_share).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Waiting for the first poem before checking shows that the early favourite click wasn't
        // applied once the poem arrived.
        waitUntil(() -> "静夜思".equals(title(r)));
        assertFalse(PeotryHelper.getInstance().peotryIsLike("1"));
    }

    @Test
    public void reopeningTheReaderShowsTheSavedPageOfThePoem() {
        // The same intent opens two readers; the second must restore both the index and the
        // position from PeotryHelper.
        Intent intent = readerIntentFromIntro();
        ReaderActivity r = open(intent, "静夜思");
        turnTo(r, true, "望庐山瀑布");
        View page = r.findViewById(R.id.read_pv_page);
        // One more tap from the second poem's first page goes to its notes' page and saves a
        // position above 0.
        tap(page, page.getWidth() - 5);
        assertTrue(readPos() > 0);
        // reopened at the notes' page, so a turn back (once the poem has loaded) stays in it, at its first page
        ReaderActivity again = open(intent, "望庐山瀑布");
        waitUntil(() -> {
            if (readPos() != 0) tap(again.findViewById(R.id.read_pv_page), 5);
            return readPos() == 0;
        });
        // The unchanged title shows that the turn back stayed inside the poem rather than moving
        // to the first one.
        assertEquals("望庐山瀑布", title(again));
    }

    @Test
    public void eachSettingAppliesToTheOpenPoemAndIsKeptOnReopening() {
        Intent intent = readerIntentFromIntro();
        ReaderActivity r = open(intent, "静夜思");
        turnTo(r, true, "望庐山瀑布");
        // Font-up takes the size from 20 to 21, the night button picks that mode, and the
        // text-type button moves the type to 4.
        r.findViewById(R.id.iv_reader_font_up).performClick();
        r.findViewById(R.id.reader_model_night).performClick();
        r.findViewById(R.id.iv_reader_text_type).performClick();
        assertEquals(4, AppHelper.getInstance().getTextType());
        // notes off: the open poem is one page now, so a tap no longer turns to its notes' page
        r.findViewById(R.id.reader_bottom_more_setting).performClick();
        View page = r.findViewById(R.id.read_pv_page);
        // With notes hidden the poem is one page, so this tap can't reach a second page within it,
        // and the position stays 0.
        tap(page, page.getWidth() - 5);
        assertEquals(0, readPos());
        turnTo(r, true, "赠汪伦");

        r.findViewById(R.id.iv_reader_bright).performClick();
        SeekBar bright = r.findViewById(R.id.reader_light_seekbar);
        // Runs pending main-thread work so the brightness panel is laid out and the seek bar has a
        // width before it is tapped at a quarter of that width.
        shadowOf(Looper.getMainLooper()).idle();
        tap(bright, bright.getWidth() / 4);
        int manual = bright.getProgress();
        // Manual brightness maps progress 0..255 onto the window's 0..1 range; for example,
        // progress 64 gives about 0.25.
        assertEquals(manual / 255f, r.getWindow().getAttributes().screenBrightness, 0.001f);
        r.findViewById(R.id.reader_bright_system).performClick();
        assertTrue(ReaderSetting.getBrightIsSystem());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, r.getWindow().getAttributes().screenBrightness, 0.001f);
        tap(bright, bright.getWidth() / 4);

        // Reopening with the same intent must resume at the third poem with every setting kept:
        // size 21, the red stroke on the night button, the local text-type icon, the notes toggle
        // labelled for turning notes back on, and the manual brightness.
        ReaderActivity again = open(intent, "赠汪伦");
        ReaderView view = again.findViewById(R.id.read_pv_page);
        assertEquals(21, view.getTextSize());
        assertEquals(0xffff0000, shadowOf((GradientDrawable) ((ImageView) again.findViewById(R.id.reader_model_night)).getDrawable()).getStrokeColor());
        assertEquals(R.mipmap.reader_bottom_local, shadowOf(((ImageView) again.findViewById(R.id.iv_reader_text_type)).getDrawable()).getCreatedFromResId());
        assertEquals("显示诗词注释", ((TextView) again.findViewById(R.id.tv_showcomment)).getText().toString());
        assertEquals(manual / 255f, again.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
