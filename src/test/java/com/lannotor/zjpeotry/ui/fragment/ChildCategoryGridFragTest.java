/*
 * Opens ChildCategoryGridFrag by name through Screens and hands it two items with setData. It then
 * checks that the fragment's view shows exactly their two captions, in order.
 */
package com.lannotor.zjpeotry.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.CategoryItemBean;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChildCategoryGridFragTest {

    private static CategoryItemBean item(String id, String name) {
        CategoryItemBean bean = new CategoryItemBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    @Test
    public void openedByNameItShowsOneCaptionedCellPerItem() {
        AppWithBarActivity activity = Screens.open("ChildCategoryGridFrag", "{\"id\":\"3\"}");
        ChildCategoryGridFrag grid = (ChildCategoryGridFrag) activity.getSupportFragmentManager()
                .findFragmentById(R.id.app_fragment_container);

        // setData is called after the screen is already up, so the grid must redraw from the new
        // list.
        grid.setData(Arrays.asList(item("31", "山水田园"), item("32", "边塞征战")));
        // Runs the pending main-thread work so the new cells exist before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("山水田园", "边塞征战"), Screens.texts(grid.getView()));
    }
}
