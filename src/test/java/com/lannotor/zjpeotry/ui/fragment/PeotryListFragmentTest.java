/*
 * Drives the poem list screen for category 27 against StubServer. It checks that pages of twenty
 * load until a short page ends the list, that a refresh brings the list back to its first twenty
 * rows, and that tapping a row records a jump to that poem. pagesAsked reads back the page
 * parameter of each peotrylist request the server received, in order, so the test can tell which
 * pages the list fetched.
 */
package com.lannotor.zjpeotry.ui.fragment;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.zj.library.widget.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeotryListFragmentTest {

    private static List<String> pagesAsked() {
        List<String> pages = new ArrayList<>();
        for (Map<String, String> q : StubServer.received("peotrylist")) pages.add(q.get("page"));
        return pages;
    }

    @Test
    public void categoryListLoadsTwentyAPageUntilAShortPageAndARowOpensThePoem() {
        StubServer.ensureStarted();
        // Clearing the received requests first keeps requests from earlier tests out of
        // pagesAsked.
        StubServer.clearReceived();
        AppWithBarActivity a = Screens.open("PeotryListFragment", "{\"id\":\"27\"}");
        LoadMoreListView list = a.findViewById(R.id.fragment_peotry_list_list_view);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 20);
        assertEquals(Arrays.asList("静夜思", "李白"), Screens.texts(list.getChildAt(0)));

        list.setSelection(19);
        // Selecting the last of the twenty rows makes the list ask for the next page, which brings
        // the count to 34.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 34);
        list.setSelection(33);
        Screens.waitUntil(() -> list.getLastVisiblePosition() == 33);
        // Only pages 0 and 1 were asked for. The second page added 14 rows (34 minus 20), fewer
        // than twenty, so reaching its end asks for no third page.
        assertEquals(Arrays.asList("0", "1"), pagesAsked());

        ((PeotryListFragment) a.getSupportFragmentManager().findFragmentById(R.id.app_fragment_container)).onRefresh();
        Screens.waitUntil(() -> list.getAdapter().getCount() == 20);

        shadowOf(list).performItemClick(1);
        assertEquals("PeotryContentFragment 望庐山瀑布 {\"id\":\"2\"}", Screens.jumped(a));
    }
}
