/*
 * Shows a ZJEmoticonView holding two items and idles the main looper so the grid lays out its
 * cells. It then checks that the second cell shows its drawable and that clicking it hands that
 * same item to the listener.
 */
package com.zj.library.emoticon;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.zj.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZJEmoticonViewTest {

    @Test
    public void tappedEmoticonReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZJEmoticonView view = new ZJEmoticonView(activity);
        activity.setContentView(view);
        EmoticonItem second = new EmoticonItem(R.drawable.ic_launcher);
        view.setData(Arrays.asList(new EmoticonItem(R.drawable.ic_launcher), second));
        final List<EmoticonItem> tapped = new ArrayList<>();
        view.setOnEmoticonItemClickListener(new ZJEmoticonView.ZJEmoticonItemClickListener() {
            @Override
            public void onItemClick(EmoticonItem item) {
                tapped.add(item);
            }
        });
        // Idling runs the pending layout; until it has run, the grid has no child views to check
        // or click.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = view.findViewById(R.id.emoticon_view);
        assertEquals(2, grid.getChildCount());
        ImageView cell = grid.getChildAt(1).findViewById(R.id.ui_emoticon_item);
        assertEquals(R.drawable.ic_launcher, shadowOf(cell.getDrawable()).getCreatedFromResId());
        // Passing position 1 and id 1 together with the second child view makes the click point at
        // the second item.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1, tapped.size());
        // assertSame checks that the listener got the very object set as the second item, not an
        // equal one.
        assertSame(second, tapped.get(0));
    }
}
