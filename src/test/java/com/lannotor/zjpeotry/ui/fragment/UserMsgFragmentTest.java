/*
 * Checks the user message list. The application registers a user name as it starts, the message
 * screen sends a msg request carrying that name as userid, and the list shows three messages whose
 * rows hold the sender, content, time and a reply. A row view reused for a message with no reply
 * must clear its reply fields.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserMsgFragmentTest {

    /**
     * Returns the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();   // before the application starts, so its registration gets through
    }

    @Test
    public void messagesOfTheRegisteredUserShowWithTheFirstReply() throws Exception {
        // This loop runs at most 100 rounds of 50 ms, about 5 s in all, idling the main looper
        // until the registration answer sets a user name.
        for (int i = 0; i < 100 && AppHelper.getInstance().getUserName().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String name = AppHelper.getInstance().getUserName();
        assertFalse(name.isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWithBarActivity.class)
                .putExtra(AppWithBarActivity.EXTRA_FRAGMENT, "UserMsgFragment").putExtra(AppWithBarActivity.EXTRA_TITLE, "消息")
                .putExtra(AppWithBarActivity.EXTRA_PARAMS, "");
        AppWithBarActivity activity = Robolectric.buildActivity(AppWithBarActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.fragment_fav_list_view);
        // This is the same bounded wait as in Screens.waitUntil but with no assertion, because the
        // count is checked below.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        List<Map<String, String>> sent = StubServer.received("msg");
        // The last msg request received is the one this screen sent, and its userid must equal the
        // registered name.
        assertEquals(name, sent.get(sent.size() - 1).get("userid"));
        assertEquals(3, list.getAdapter().getCount());
        // Building row 1 with no view to reuse gives a fresh row for the second message, which has
        // a reply.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("青衫客", text(row, R.id.fragment_user_msg_from_user));
        assertEquals("请问《春晓》的作者是谁？", text(row, R.id.fragment_user_msg_content));
        assertEquals("2024-03-18", text(row, R.id.fragment_user_msg_time));
        assertEquals("是唐代诗人孟浩然。", text(row, R.id.fragment_user_msg_ack_msg));
        assertEquals("2024-03-18", text(row, R.id.fragment_user_msg_ack_time));
        // the row reused for the first message, which has no reply, shows no reply
        row = list.getAdapter().getView(0, row, list);
        assertEquals("", text(row, R.id.fragment_user_msg_ack_msg));
        assertEquals("", text(row, R.id.fragment_user_msg_ack_time));
    }
}
