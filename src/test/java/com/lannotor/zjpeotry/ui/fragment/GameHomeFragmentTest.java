/*
 * Checks under Robolectric that each of the three tiles on the game home screen opens its game.
 * Screens.jumped reports the screen started by the last click as its fragment, title and params
 * joined by spaces, and the params are empty here.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.Activity;

import com.lannotor.zjpeotry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GameHomeFragmentTest {

    @Test
    public void eachTileOpensItsGame() {
        Activity activity = Screens.open("GameHomeFragment", "");
        activity.findViewById(R.id.re_game_fh).performClick();
        assertEquals("PeotryFlyFragment 飞花令 ", Screens.jumped(activity));
        activity.findViewById(R.id.re_game_jl).performClick();
        assertEquals("GameCombineSentenceFragment 诗句组合 ", Screens.jumped(activity));
        activity.findViewById(R.id.re_game_tz).performClick();
        assertEquals("GameChainFragment 诗词接龙 ", Screens.jumped(activity));
    }
}
