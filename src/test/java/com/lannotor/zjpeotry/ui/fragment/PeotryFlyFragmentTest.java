/*
 * Tests the 飞花令 game: the app shows a word, the user answers by voice or typing with a poem line
 * holding it, and the computer replies with another such line, read aloud, each pair being added
 * to the used list. Lines come from the test server's poem data through GameTesting.lines, so the
 * tests can pick lines with or without the word.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotor.zjpeotry.R;
import com.zj.library.utils.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import speechstub.SpeechRecognizer;
import speechstub.SpeechSynthesizer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PeotryFlyFragmentTest {

    private static String flyWord(Activity activity) throws InterruptedException {
        TextView word = activity.findViewById(R.id.peotry_fly_words);
        // The word arrives from the server, so it is read only once the view shows text.
        Screens.waitUntil(() -> word.getText().length() > 0);
        return word.getText().toString();
    }

    private static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends one event at (10, 10), using the current time as both down time and event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void spokenLineGetsTheComputersSpokenReply() throws InterruptedException {
        Activity activity = Screens.open("PeotryFlyFragment", "");
        String word = flyWord(activity);
        String mine = GameTesting.lines().stream().filter(l -> l.contains(word)).findFirst().get();

        View mic = activity.findViewById(R.id.peotry_fly_voice_rec);
        press(mic, MotionEvent.ACTION_DOWN);
        // The heard text ends in 。, yet the row must show the line without it.
        SpeechRecognizer.hear(mine + "。");
        press(mic, MotionEvent.ACTION_UP);
        LinearLayout used = activity.findViewById(R.id.peotry_fly_used_list);
        Screens.waitUntil(() -> used.getChildCount() == 2);

        // The newest pair is on top: child 0 holds the computer's reply and child 1 the user's
        // line.
        String reply = String.join("", Screens.texts(used.getChildAt(0)));
        assertEquals(mine, String.join("", Screens.texts(used.getChildAt(1))));
        assertNotEquals(mine, reply);
        assertTrue(reply.contains(word));
        List<String> spoken = SpeechSynthesizer.spoken();
        assertEquals(reply, spoken.get(spoken.size() - 1));
    }

    @Test
    public void lineWithoutTheWordIsRefusedAndAnUnknownLineIsReported() throws InterruptedException {
        Activity activity = Screens.open("PeotryFlyFragment", "");
        String word = flyWord(activity);
        String without = GameTesting.lines().stream().filter(l -> !l.contains(word)).findFirst().get();
        // Clearing recorded requests lets the check below see only requests sent after this point.
        StubServer.clearReceived();

        Screens.search(activity, R.id.peotry_fly_input_sentence, without);
        assertEquals("请输入包含“" + word + "”的诗句", ShadowToast.getTextOfLatestToast());
        // Settling lets any request still in flight arrive before checking that no exists request
        // was sent for the refused line.
        GameTesting.settle();
        for (Map<String, String> sent : StubServer.received("peotryfly")) {
            assertNotEquals("exists", sent.get("act"));
        }

        Screens.search(activity, R.id.peotry_fly_input_sentence, word + "不是一句诗");
        Screens.waitUntil(() -> "诗句不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown line adds no pair to the used list.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.peotry_fly_used_list)).getChildCount());
    }

    @Test
    public void computerGivesUpOnceTheWordsLinesAreUsed() throws InterruptedException {
        Activity activity = Screens.open("PeotryFlyFragment", "");
        TextView shown = activity.findViewById(R.id.peotry_fly_words);
        flyWord(activity);
        // With an odd number of lines holding the word, the user plays the last one.
        while (GameTesting.lines().stream().filter(l -> l.contains(shown.getText())).count() % 2 == 0) {
            // the same new-word request would come back from the 10-minute response cache
            CacheHelper.getInstance().ClearCache();
            activity.findViewById(R.id.peotry_fly_new_word).performClick();
            GameTesting.settle();
        }
        // With 3 such lines, the user plays the first, the computer the second and the user the
        // third, and the computer then has none left.
        String word = shown.getText().toString();
        LinearLayout used = activity.findViewById(R.id.peotry_fly_used_list);
        StubServer.clearReceived();

        for (String line : GameTesting.lines()) {
            boolean played = false;
            // A line counts as played when it matches either side of any pair, since the
            // computer's replies use up lines too.
            for (int i = 0; i < used.getChildCount(); i++) played |= String.join("", Screens.texts(used.getChildAt(i))).equals(line);
            if (!line.contains(word) || played) continue;
            int before = used.getChildCount();
            Screens.search(activity, R.id.peotry_fly_input_sentence, line);
            // Each typed line's wait ends on two new rows or on the give-up toast.
            Screens.waitUntil(() -> used.getChildCount() == before + 2 || "电脑接不上了".equals(ShadowToast.getTextOfLatestToast()));
        }
        GameTesting.settle();
        assertEquals("电脑接不上了", ShadowToast.getTextOfLatestToast());
        // Fewer than 50 game requests may be sent, so a game that keeps repeating requests fails
        // here.
        assertTrue(StubServer.received("peotryfly").size() < 50);
    }
}
