/*
 * Checks addPeotrySentence, which adds a row to a parent with one cell per character. Each cell is
 * 60 wide and has its pinyin above the character when the comma-separated pinyin matches the
 * characters. A last cell holds the punctuation when there is any. row reads back the cell texts
 * and asserts every cell's width.
 */
package com.lannotor.zjpeotry.utils;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PeotryUtilsTest {

    private static List<String> row(String sentence, String punction, String py) {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        // Only the first number, the cell width 60, is checked below.
        PeotryUtils.addPeotrySentence(parent, RuntimeEnvironment.getApplication(), sentence, punction, py, 60, 20, 10, true);
        ViewGroup row = (ViewGroup) parent.getChildAt(0);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals(60, row.getChildAt(i).getLayoutParams().width);
            cells.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return cells;
    }

    @Test
    public void eachCharacterGetsACellWithItsPinyinAboveThenThePunctuation() {
        assertEquals(Arrays.asList("chuáng\n床", "qián\n前", "míng\n明", "yuè\n月", "guāng\n光", "，"),
                row("床前明月光", "，", "chuáng,qián,míng,yuè,guāng"));
    }

    @Test
    public void pinyinThatDoesNotMatchTheCharactersIsLeftOut() {
        // One pinyin for two characters shows no pinyin at all. An empty punctuation adds no cell,
        // and a null pinyin is accepted.
        assertEquals(Arrays.asList("床", "前", "。"), row("床前", "。", "chuáng"));
        assertEquals(Arrays.asList("床", "前"), row("床前", "", null));
    }
}
