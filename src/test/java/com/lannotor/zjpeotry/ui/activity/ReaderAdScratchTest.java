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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderAdScratchTest {
    private static final String LI_BAI = "{\"id\":1,\"cateid\":501,\"title\":\"李白诗选\",\"editor\":\"诗词小编\",\"coverimg\":\"501.jpg\",\"count\":7}";

    @Before
    public void defaults() {
        StubServer.ensureStarted();
        ReaderSetting.setShowComment(true);
        ReaderSetting.setTextSize(20);
    }

    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent readerIntentFromIntro() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppWithBarActivity.class)
                .putExtra(AppWithBarActivity.EXTRA_FRAGMENT, "PoemsIntroFrg").putExtra(AppWithBarActivity.EXTRA_PARAMS, LI_BAI);
        AppWithBarActivity intro = Robolectric.buildActivity(AppWithBarActivity.class, i).setup().get();
        intro.findViewById(R.id.btn_reading).performClick();
        return shadowOf(intro).getNextStartedActivity();
    }

    private static ReaderActivity open(Intent intent, String firstPoem) {
        ReaderActivity r = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        waitUntil(() -> firstPoem.equals(title(r)));
        return r;
    }

    private static String title(ReaderActivity r) {
        return ((TextView) r.findViewById(R.id.reader_bar_title_text)).getText().toString();
    }

    private static void touch(View v, int action, int x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, v.getHeight() / 2f, 0));
    }

    private static void tap(View v, int x) {
        touch(v, MotionEvent.ACTION_DOWN, x);
        touch(v, MotionEvent.ACTION_UP, x);
    }

    private static void drag(View v, int... xs) {
        touch(v, MotionEvent.ACTION_DOWN, xs[0]);
        for (int i = 1; i < xs.length; i++) touch(v, MotionEvent.ACTION_MOVE, xs[i]);
        touch(v, MotionEvent.ACTION_UP, xs[xs.length - 1]);
    }

    private static int readPos() {
        return PeotryHelper.getInstance().getPoemsReadStatus("501").getRead_pos();
    }

    /** Taps the right (left) edge until the reader shows poem: the neighbour poem may still be loading. */
    private static void turnTo(ReaderActivity r, boolean forward, String poem) {
        View page = r.findViewById(R.id.read_pv_page);
        waitUntil(() -> {
            if (!poem.equals(title(r))) tap(page, forward ? page.getWidth() - 5 : 5);
            return poem.equals(title(r));
        });
    }

    @Test
    public void readerAd() {
        AppHelper.getInstance().setLastPopAd(0); AppHelper.getInstance().setLastClickAd(0);
        int shows = StubServer.received("adshow").size();
        ReaderActivity r = open(readerIntentFromIntro(), "静夜思");
        System.out.println("SCRATCH after open dialog " + ShadowDialog.getLatestDialog());
        turnTo(r, true, "望庐山瀑布");
        waitUntil(() -> StubServer.received("adshow").size() > shows);
        System.out.println("SCRATCH reader show " + StubServer.received("adshow"));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("SCRATCH dialog " + d + " " + (d == null ? "" : d.isShowing()));
        android.view.ViewGroup c = d.findViewById(android.R.id.content);
        c.getChildAt(0).performClick();
        waitUntil(() -> !StubServer.received("adclick").isEmpty());
        System.out.println("SCRATCH reader click " + StubServer.received("adclick") + " showing " + d.isShowing() + " click " + AppHelper.getInstance().getmLastClickAdTime());
        turnTo(r, true, "赠汪伦");
        System.out.println("SCRATCH after 2nd turn shows " + StubServer.received("adshow").size());
    }
}
