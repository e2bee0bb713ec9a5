package com.lannotor.zjpeotry.ui.fragment;

import android.content.Intent;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHomeFragmentTest {

    @Test
    public void eachTileOpensItsGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWithBarActivity.class)
                .putExtra(AppWithBarActivity.EXTRA_FRAGMENT, "GameHomeFragment").putExtra(AppWithBarActivity.EXTRA_TITLE, "诗词游戏");
        AppWithBarActivity activity = Robolectric.buildActivity(AppWithBarActivity.class, intent).setup().get();
        int[] tiles = {R.id.re_game_fh, R.id.re_game_jl, R.id.re_game_tz};
        String[][] opened = {{"PeotryFlyFragment", "飞花令"}, {"GameCombineSentenceFragment", "诗句组合"}, {"GameChainFragment", "诗词接龙"}};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(opened[i][0], next.getStringExtra(AppWithBarActivity.EXTRA_FRAGMENT));
            assertEquals(opened[i][1], next.getStringExtra(AppWithBarActivity.EXTRA_TITLE));
        }
    }
}
