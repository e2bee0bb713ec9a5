/*
 * Exercises the recite screen, where a poem's lines are rebuilt by tapping character tiles in a
 * twelve-tile grid. For each character of a line, build taps the first unselected tile that shows
 * it, so a repeated character uses a different tile each time. open shows poem 1 and waits for the
 * grid to fill. Each finished line is added under the title in ll_sentences; once every line is
 * in, the grid hides and the jump icon shows.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecitePoetryFragmentTest {
    /**
     * The lines of poem 1 in the order the screen expects them.
     */
    private static final String[] POEM = {"床前明月光", "疑是地上霜", "举头望明月", "低头思故乡"};

    /**
     * line.split("") gives one string per character for these lines. A character with no free tile
     * left is skipped without a tap.
     */
    private static void build(GridLayout tiles, String line) {
        for (String c : line.split("")) {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                TextView tile = (TextView) tiles.getChildAt(i);
                if (!tile.isSelected() && tile.getText().toString().equals(c)) {
                    tile.performClick();
                    break;
                }
            }
        }
    }

    private static GridLayout open() throws InterruptedException {
        Activity activity = Screens.open("RecitePoetryFragment", "{\"id\":\"1\"}");
        GridLayout tiles = activity.findViewById(R.id.ll_selected_list);
        Screens.waitUntil(() -> tiles.getChildCount() == 12);
        return tiles;
    }

    @Test
    public void reciteThePoemLineByLineThenTheJumpRuns() throws InterruptedException {
        GridLayout tiles = open();
        Activity activity = (Activity) tiles.getContext();
        LinearLayout recited = activity.findViewById(R.id.ll_sentences);
        for (int i = 0; i < POEM.length; i++) {
            build(tiles, POEM[i]);
            // Child 0 is the title, so after line i the container holds i + 2 views and line i
            // sits at index i + 1. For i = 0 that is two views, with the line at index 1.
            assertEquals(i + 2, recited.getChildCount());
            assertEquals(POEM[i], ((TextView) recited.getChildAt(i + 1)).getText().toString());
        }
        assertEquals("静夜思", ((TextView) recited.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, tiles.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_jump).getVisibility());

        // Tapping the poem text records a jump to the content screen for poem 1.
        activity.findViewById(R.id.tv_peotry_textview).performClick();
        assertEquals("PeotryContentFragment 静夜思 {\"id\":\"1\"}", Screens.jumped(activity));
    }

    @Test
    public void aLaterLineIsNotTakenBeforeTheCurrentOne() throws InterruptedException {
        GridLayout tiles = open();
        Activity activity = (Activity) tiles.getContext();
        build(tiles, POEM[1]);
        // Tapping the characters of the second line first adds nothing to ll_sentences, so the
        // view count stays 0.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ll_sentences)).getChildCount());
    }

    @Test
    public void aOneLinePoemFillsTheTilesAndCanBeRecited() throws InterruptedException {
        GridLayout tiles = open();
        AppWithBarActivity activity = (AppWithBarActivity) tiles.getContext();
        PeotryContentBean song = new Gson().fromJson("{\"id\":\"90\",\"name\":\"候人歌\",\"sentence\":[{\"idx\":0,\"sentence\":\"候人兮猗\"}]}", PeotryContentBean.class);
        ((RecitePoetryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.app_fragment_container)).refreshListData(song);
        // The grid keeps twelve tiles even though the only line has four characters.
        assertEquals(12, tiles.getChildCount());
        build(tiles, "候人兮猗");
        assertEquals("候人兮猗", ((TextView) ((LinearLayout) activity.findViewById(R.id.ll_sentences)).getChildAt(1)).getText().toString());
        // With its single line recited, the jump icon shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_jump).getVisibility());
    }
}
