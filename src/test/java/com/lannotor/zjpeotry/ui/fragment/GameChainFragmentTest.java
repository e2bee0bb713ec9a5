/*
 * Plays the chain game: the screen shows an opening line, the player types a line that begins with
 * that line's last character, and the computer's reply is shown and spoken. GameTesting.lines
 * supplies the lines the tests choose from. A line already used or a wrong first character must be
 * refused with a toast, and no chain request may be sent.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.Activity;
import android.widget.LinearLayout;

import com.lannotor.zjpeotry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import speechstub.SpeechSynthesizer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameChainFragmentTest {

    private static String startLine(Activity activity) throws InterruptedException {
        // Joins the character views of the opening line once it has been drawn.
        LinearLayout start = activity.findViewById(R.id.peotry_chain_sentence);
        Screens.waitUntil(() -> start.getChildCount() > 0);
        return String.join("", Screens.texts(start));
    }

    @Test
    public void typedLineGetsTheComputersSpokenReply() throws InterruptedException {
        Activity activity = Screens.open("GameChainFragment", "");
        String start = startLine(activity);
        List<String> lines = GameTesting.lines();
        String last = start.substring(start.length() - 1);
        // Picks a line that starts with the opening line's last character and differs from it, and
        // for which some other line starts with its last character, so the computer has a reply;
        // for example, if the opening line ends in X, the chosen line starts with X.
        String mine = lines.stream().filter(l -> l.startsWith(last) && !l.equals(start)
                && lines.stream().anyMatch(r -> r.startsWith(l.substring(l.length() - 1)) && !r.equals(l) && !r.equals(start)))
                .findFirst().get();

        Screens.search(activity, R.id.peotry_chain_input_sentence, mine);
        LinearLayout used = activity.findViewById(R.id.peotry_chain_used_list);
        // Two used entries: the reply at index 0, above the player's line at 1.
        Screens.waitUntil(() -> used.getChildCount() == 2);

        String reply = String.join("", Screens.texts(used.getChildAt(0)));
        assertEquals(mine, String.join("", Screens.texts(used.getChildAt(1))));
        // The reply must start with the player's last character.
        assertTrue(reply.startsWith(mine.substring(mine.length() - 1)));
        List<String> spoken = SpeechSynthesizer.spoken();
        // The stub synthesizer records every spoken text; its last entry must be the reply.
        assertEquals(reply, spoken.get(spoken.size() - 1));
    }

    @Test
    public void usedLineAndWrongFirstCharacterAreRefusedWithoutAsking() throws InterruptedException {
        Activity activity = Screens.open("GameChainFragment", "");
        String start = startLine(activity);
        String last = start.substring(start.length() - 1);
        String wrong = GameTesting.lines().stream().filter(l -> !l.startsWith(last)).findFirst().get();
        // Cleared after the opening line has arrived, so any chain request seen later would come
        // from the refused inputs.
        StubServer.clearReceived();

        // Typing the opening line again is refused as already used.
        Screens.search(activity, R.id.peotry_chain_input_sentence, start);
        assertEquals("此诗句已经使用过", ShadowToast.getTextOfLatestToast());
        Screens.search(activity, R.id.peotry_chain_input_sentence, wrong);
        assertEquals("请输入第一个字是“" + last + "”的诗句", ShadowToast.getTextOfLatestToast());
        // GameTesting.settle runs before the check that no chain request reached the server.
        GameTesting.settle();
        assertTrue(StubServer.received("peotrywordchain").isEmpty());
    }
}
