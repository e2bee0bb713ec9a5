/*
 * Opens the collections screen and pages it from ten to twelve entries by scrolling. It then opens
 * the first collection's intro, adds it, and shares it to each of two targets, checking the log
 * request that each share sends. Screens.jumped keeps the jump that Screens.follow then opens, so
 * those two calls must run in that order.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.PeotryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PoetryCollectionFrgTest {

    @Test
    public void collectionsPageOpenTheIntroAndItsShareIsLoggedPerTarget() {
        AppWithBarActivity a = Screens.open("PoetryCollectionFrg", "");
        RecyclerView list = a.findViewById(R.id.fragment_poetry_collection_recyclerview);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling far past the end reaches the last row, which makes the list load its next page
        // and raises the count from 10 to 12.
        list.scrollBy(0, 100000);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(0);
        // The first row's holder stays null until the looper has run a layout pass after the
        // scroll back, so the test waits for it before clicking.
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Screens.jumped(a).startsWith("PoemsIntroFrg 李白诗选 {"));
        AppWithBarActivity intro = Screens.follow();
        assertEquals(Arrays.asList("李白诗选", "诗词小编", "共7首诗词", "收录李白脍炙人口的七首诗作，豪放飘逸，想象奇绝。"),
                Screens.texts(intro, R.id.ll_poems_content));
        intro.findViewById(R.id.btn_add).performClick();
        // After the add button is tapped, PeotryHelper holds a read status for collection id 501.
        assertNotNull(PeotryHelper.getInstance().getPoemsReadStatus("501"));

        String[] targets = {"1", "0"};
        int[] buttons = {R.id.share_friend_circle, R.id.share_send_friend};
        for (int i = 0; i < 2; i++) {
            // The log count is taken before each share, so the request that share sent is found at
            // index logs of the received list.
            int logs = StubServer.received("log").size();
            intro.findViewById(R.id.iv_reader_share).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            // Picking a target in the share dialog closes it.
            assertFalse(dialog.isShowing());
            Screens.waitUntil(() -> StubServer.received("log").size() > logs);
            Map<String, String> log = StubServer.received("log").get(logs);
            // The first pass taps share_friend_circle and expects share 1; the second taps
            // share_send_friend and expects share 0. Both expect id 1 and tt 7.
            assertEquals(Arrays.asList("1", "7", targets[i]), Arrays.asList(log.get("id"), log.get("tt"), log.get("share")));
        }
    }
}
