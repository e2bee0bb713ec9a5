/*
 * Checks the search boxes on four screens. A keyword search trims the text and jumps to
 * SearchResultListFragment with a k parameter. A search from the category or author list jumps
 * with an author parameter instead. Text shorter than two characters after trimming makes no jump.
 * The result screen is then opened with Screens.follow to check its rows and that tapping a row
 * jumps to the poem.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.widget.ListAdapter;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.SearchResultItemBean;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.zj.library.widget.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchResultListFragmentTest {

    @Test
    public void keywordSearchListsMatchingPoemsAndARowOpensThePoem() {
        AppWithBarActivity home = Screens.open("HomeFragment", "");
        // The spaces around the keyword are dropped, so both the title and the k parameter show
        // 明月.
        Screens.search(home, R.id.home_search_edit_text, " 明月 ");
        assertEquals("SearchResultListFragment 明月 {\"k\":\"明月\"}", Screens.jumped(home));
        AppWithBarActivity results = Screens.follow();
        LoadMoreListView list = results.findViewById(R.id.fragment_peotry_list_list_view);
        Screens.waitUntil(() -> list.getChildCount() > 0);
        // The third text shown in the row is the poem's opening twenty characters.
        assertEquals(Arrays.asList("静夜思", "李白", "床前明月光，疑是地上霜。举头望明月，低头"), Screens.texts(list.getChildAt(0)));
        shadowOf(list).performItemClick(0);
        assertEquals("PeotryContentFragment 静夜思 {\"id\":\"1\"}", Screens.jumped(results));

        AppWithBarActivity poems = Screens.open("PeotryListFragment", "{\"id\":\"27\"}");
        Screens.search(poems, R.id.author_search_edit_text, "春风");
        assertEquals("SearchResultListFragment 春风 {\"k\":\"春风\"}", Screens.jumped(poems));
    }

    @Test
    public void authorSearchListsThatAuthorsPoems() {
        AppWithBarActivity categories = Screens.open("CategoryFragment", "");
        Screens.search(categories, R.id.category_search_edit_text, "李白");
        assertEquals("SearchResultListFragment 李白 {\"author\":\"李白\"}", Screens.jumped(categories));
        ListAdapter found = ((LoadMoreListView) Screens.follow().findViewById(R.id.fragment_peotry_list_list_view)).getAdapter();
        // Waiting on the adapter count covers the seven poems returned for this author; each row's
        // bean is then checked for that author.
        Screens.waitUntil(() -> found.getCount() == 7);
        for (int i = 0; i < found.getCount(); i++) assertEquals("李白", ((SearchResultItemBean) found.getItem(i)).getAuthor());

        AppWithBarActivity authors = Screens.open("AuthorListFragment", "{\"id\":\"1\"}");
        Screens.search(authors, R.id.category_search_edit_text, "杜甫");
        assertEquals("SearchResultListFragment 杜甫 {\"author\":\"杜甫\"}", Screens.jumped(authors));
    }

    @Test
    public void aSearchNeedsTwoCharactersAfterTrimming() {
        String[] screens = {"HomeFragment", "PeotryListFragment", "CategoryFragment", "AuthorListFragment"};
        // Each box id pairs with the screen at the same index, and the category and author lists
        // use the same box id.
        int[] boxes = {R.id.home_search_edit_text, R.id.author_search_edit_text, R.id.category_search_edit_text, R.id.category_search_edit_text};
        for (int i = 0; i < screens.length; i++) {
            AppWithBarActivity a = Screens.open(screens[i], "");
            // " 月 " trims to one character, below the two needed, so Screens.jumped returns null.
            // The screen name serves as the assertion message.
            Screens.search(a, boxes[i], " 月 ");
            assertNull(screens[i], Screens.jumped(a));
        }
    }
}
