/*
 * Checks convertCC's modes on one poem line. Mode 4 gives the traditional forms, mode 7 turns them
 * back to simplified, and mode 0 returns the text unchanged; punctuation passes through in each
 * mode.
 */
package com.lannotor.zjpeotry.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReaderUtilsTest {

    @Test
    public void type4WritesTaiwanTraditionalType7BackToSimplifiedAnd0LeavesTheText() {
        String line = "举头望明月，低头思故乡。";
        assertEquals("舉頭望明月，低頭思故鄉。", ReaderUtils.convertCC(line, 4, RuntimeEnvironment.getApplication()));
        assertEquals(line, ReaderUtils.convertCC("舉頭望明月，低頭思故鄉。", 7, RuntimeEnvironment.getApplication()));
        assertEquals(line, ReaderUtils.convertCC(line, 0, RuntimeEnvironment.getApplication()));
    }
}
