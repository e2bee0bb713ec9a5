/*
 * Stores two poems through PeotryHelper, marks one as a favourite, then opens FavListFragment
 * twice. With no params the screen lists the viewing history (both poems); with isFav true it
 * lists only the favourite. Each open waits until the list has exactly the expected number of
 * child rows. A favourite row then opens the poem screen with its title and id.
 */
package com.lannotor.zjpeotry.ui.fragment;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.zj.library.widget.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavListFragmentTest {

    private static LoadMoreListView list(String params, int rows) {
        LoadMoreListView list = Screens.open("FavListFragment", params).findViewById(R.id.fragment_fav_list_view);
        // Waits on laid-out child views rather than the adapter count, so the rows exist before
        // their texts are read.
        Screens.waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void historyAndFavouritesListTheStoredPoemsAndARowOpensThePoem() {
        // Both poems share author id 100001; the history list below must show them both.
        for (String[] p : new String[][]{{"1", "静夜思"}, {"3", "赠汪伦"}}) {
            PeotryContentBean poem = new PeotryContentBean();
            poem.setId(p[0]);
            poem.setName(p[1]);
            poem.setAuthorid("100001");
            poem.setAuthorname("李白");
            PeotryHelper.getInstance().insertPeotry(poem);
        }
        PeotryHelper.getInstance().setPeotryIsLike("1", true);

        LoadMoreListView history = list("", 2);
        // same-second views: their order is PeotryHelperTest's
        assertEquals(new java.util.HashSet<>(Arrays.asList("赠汪伦", "静夜思")), new java.util.HashSet<>(Arrays.asList(Screens.texts(history.getChildAt(0)).get(0), Screens.texts(history.getChildAt(1)).get(0))));
        LoadMoreListView favourites = list("{\"isFav\":\"true\"}", 1);
        assertEquals(Arrays.asList("静夜思"), Screens.texts(favourites.getChildAt(0)));
        shadowOf(favourites).performItemClick(0);
        // The list's context is the hosting activity, whose next started screen Screens.jumped
        // reports.
        assertEquals("PeotryContentFragment 静夜思 {\"id\":\"1\"}", Screens.jumped((android.app.Activity) favourites.getContext()));
    }
}
