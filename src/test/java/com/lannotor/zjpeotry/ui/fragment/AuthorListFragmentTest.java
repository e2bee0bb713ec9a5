/*
 * Opens the author list for category id 1, waits for its fourteen rows and checks the first row's
 * name. Clicking row 1 must jump to that author's poem list with only the author id as params. The
 * test then opens the jumped-to screen and checks its four poem rows.
 */
package com.lannotor.zjpeotry.ui.fragment;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.zj.library.widget.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthorListFragmentTest {

    @Test
    public void authorListShowsTheAuthorsAndARowOpensThatAuthorsPoems() {
        AppWithBarActivity a = Screens.open("AuthorListFragment", "{\"id\":\"1\"}");
        LoadMoreListView authors = a.findViewById(R.id.fragment_author_list_list_view);
        Screens.waitUntil(() -> authors.getAdapter().getCount() == 14);
        assertEquals(Arrays.asList("李白"), Screens.texts(authors.getChildAt(0)));
        shadowOf(authors).performItemClick(1);
        assertEquals("PeotryListFragment 杜甫 {\"id\":\"100002\"}", Screens.jumped(a));

        // Screens.follow gives the screen from the jump just checked, so this poem list is the one
        // that row 1 asked for.
        LoadMoreListView poems = Screens.follow().findViewById(R.id.fragment_peotry_list_list_view);
        Screens.waitUntil(() -> poems.getAdapter().getCount() == 4);
        // Each poem row shows its title, then its author.
        assertEquals(Arrays.asList("绝句", "杜甫"), Screens.texts(poems.getChildAt(0)));
    }
}
