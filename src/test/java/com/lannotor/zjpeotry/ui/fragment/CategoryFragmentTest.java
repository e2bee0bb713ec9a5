/*
 * Checks the category home screen and the child grid it holds against the stub server. The first
 * test waits for four category blocks with the last one filled, reads each block's header, opens a
 * cell and collapses and expands a block. The second feeds a ChildCategoryFragment twenty built
 * items directly and checks the extra more cell and the screen it opens.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.CategoryHomeBean;
import com.lannotor.zjpeotry.model.bean.CategoryItemBean;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private static void tap(GridView grid, int position) {
        // GridView.performItemClick takes the child view, position and id; the position is passed
        // as the id as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void eachCategoryGetsAGridThatCollapsesAndACellOpensItsPoems() {
        AppWithBarActivity a = Screens.open("CategoryFragment", "");
        ViewGroup grids = a.findViewById(R.id.categroy_home_fragment_more_layout);
        // Waiting on five texts in the last block ensures its grid is filled, not just that the
        // block was added.
        Screens.waitUntil(() -> grids.getChildCount() == 4 && Screens.texts(grids.getChildAt(3)).size() == 5);
        // Block 1 lists its header, then its two cells.
        assertEquals(Arrays.asList("学段", "小学必背诗词", "初中必背诗词"), Screens.texts(grids.getChildAt(1)));
        // The other blocks are checked by their header alone, which is their first text.
        assertEquals(Arrays.asList("作者", "题材", "体裁"), Arrays.asList(Screens.texts(grids.getChildAt(0)).get(0),
                Screens.texts(grids.getChildAt(2)).get(0), Screens.texts(grids.getChildAt(3)).get(0)));

        GridView grid = grids.getChildAt(1).findViewById(R.id.child_category_gridview);
        tap(grid, 0);
        assertEquals("PeotryListFragment 小学必背诗词 {\"name\":\"小学必背诗词\",\"id\":\"27\",\"parentid\":\"2\"}", Screens.jumped(a));

        View expand = grids.getChildAt(1).findViewById(R.id.category_list_expand);
        // Each click on the expand view toggles the grid, from visible to gone and back.
        expand.performClick();
        assertEquals(View.GONE, grid.getVisibility());
        expand.performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void aGridOfTwentyOrMoreEndsWithAMoreCellThatOpensTheAuthorList() {
        AppWithBarActivity a = Screens.open("ChildCategoryFragment", "");
        StringBuilder items = new StringBuilder();
        // Builds twenty comma-separated items, with ids 100 to 119 and names 类0 to 类19; the first
        // is {"id":"100","name":"类0"}.
        for (int i = 0; i < 20; i++) items.append(i == 0 ? "" : ",").append("{\"id\":\"").append(100 + i).append("\",\"name\":\"类").append(i).append("\"}");
        CategoryHomeBean twenty = new Gson().fromJson("{\"data\":[" + items + "]}", CategoryHomeBean.class);
        ((ChildCategoryFragment) a.getSupportFragmentManager().findFragmentById(R.id.app_fragment_container)).refreshListData(twenty);
        GridView grid = a.findViewById(R.id.child_category_gridview);
        // Twenty items plus the appended more cell make 21 entries, with the more cell at position
        // 20.
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals("更多", ((CategoryItemBean) grid.getAdapter().getItem(20)).getName());
        // A click at position 20 with no view must still open the author list for category 1.
        grid.performItemClick(null, 20, 20);
        assertEquals("AuthorListFragment 作者列表 {\"id\":\"1\"}", Screens.jumped(a));
    }
}
