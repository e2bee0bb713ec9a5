/*
 * Tests the sentence-building game, in which character tiles are tapped into answer boxes and a
 * result image shows right or wrong. The answer is read from the jump the view-poem link makes.
 * tiles waits for the tile grid to hold a given count, tap picks the first free tile with a
 * character, and result reads the id of the drawable on the box row's last child.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.Activity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotor.zjpeotry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameCombineSentenceFragmentTest {

    private static GridLayout tiles(Activity activity, int count) throws InterruptedException {
        GridLayout tiles = activity.findViewById(R.id.game_word_selected_list);
        Screens.waitUntil(() -> tiles.getChildCount() == count);
        return tiles;
    }

    /** The answer, as the poem link names it (its title). */
    private static String answer(Activity activity) {
        activity.findViewById(R.id.game_view_peotry_textview).performClick();
        // Screens.jumped gives fragment, title and params separated by spaces, so index 1 is the
        // name used as the answer.
        String[] jump = Screens.jumped(activity).split(" ");
        assertEquals("PeotryContentFragment", jump[0]);
        return jump[1];
    }

    private static void tap(GridLayout tiles, String character) {
        // Skipping selected tiles lets a repeated character take a second tile; a character with
        // no free tile is ignored.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView tile = (TextView) tiles.getChildAt(i);
            if (!tile.isSelected() && tile.getText().toString().equals(character)) {
                tile.performClick();
                return;
            }
        }
    }

    private static int result(Activity activity) {
        LinearLayout boxes = activity.findViewById(R.id.game_user_word_list);
        // The last child of the boxes row is the result image, which comes after the answer boxes.
        ImageView result = (ImageView) boxes.getChildAt(boxes.getChildCount() - 1);
        return shadowOf(result.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingTheLinesCharactersInOrderIsRightAndDeleteUndoesTheLastPick() throws InterruptedException {
        Activity activity = Screens.open("GameCombineSentenceFragment", "");
        // Twelve tiles for a seven-character answer leave five that are not part of it.
        GridLayout tiles = tiles(activity, 12);
        String answer = answer(activity);
        assertEquals(7, answer.length());

        // split("") gives one string per character, so the answer's characters are tapped in
        // order.
        for (String c : answer.split("")) tap(tiles, c);
        assertEquals(R.mipmap.sentence_right, result(activity));

        LinearLayout boxes = activity.findViewById(R.id.game_user_word_list);
        // Box 7 comes after the seven character boxes; clicking it removes the last pick, empties
        // box 6 and turns the result to wrong.
        boxes.getChildAt(7).performClick();
        assertEquals("", ((TextView) boxes.getChildAt(6)).getText().toString());
        assertEquals(R.mipmap.sentence_error, result(activity));
    }

    @Test
    public void viewPoemBeforeTheQuestionHasArrivedDoesNothing() throws InterruptedException {
        // openUnshown returns before the question arrives, so the link click finds nothing and no
        // jump may follow.
        Activity activity = Screens.openUnshown("GameCombineSentenceFragment", "");
        activity.findViewById(R.id.game_view_peotry_textview).performClick();
        assertEquals(null, Screens.jumped(activity));
        // Once the twelve tiles arrive, the link names a seven-character answer.
        tiles(activity, 12);
        assertEquals(7, answer(activity).length());
    }

    @Test
    public void fiveCharacterQuestionHoldsTheAnswerAndDistinctDistractors() throws InterruptedException {
        Activity activity = Screens.open("GameCombineSentenceFragment", "");
        tiles(activity, 12);
        // After five characters is chosen, the refresh must ask the server with wc 5 and give nine
        // tiles.
        activity.findViewById(R.id.game_word_count_five).performClick();
        StubServer.clearReceived();
        activity.findViewById(R.id.game_refresh_question).performClick();
        GridLayout tiles = tiles(activity, 9);
        assertEquals("5", StubServer.received("wordsentence").get(0).get("wc"));

        String answer = answer(activity);
        List<String> rest = new ArrayList<>();
        for (int i = 0; i < 9; i++) rest.add(((TextView) tiles.getChildAt(i)).getText().toString());
        // Removing each answer character once from the nine tiles leaves four, and a set of size 4
        // shows they are all different; for example, nine tiles minus five answer characters is
        // four. None of the four may equal an answer character.
        for (String c : answer.split("")) assertTrue(rest.remove(c));
        Set<String> distractors = new HashSet<>(rest);
        assertEquals(4, distractors.size());
        for (String c : answer.split("")) assertFalse(distractors.contains(c));

        // Tapping the answer backwards fills every box in the wrong order, so the result shows the
        // error image.
        for (String c : new StringBuilder(answer).reverse().toString().split("")) tap(tiles, c);
        assertEquals(R.mipmap.sentence_error, result(activity));
    }
}
