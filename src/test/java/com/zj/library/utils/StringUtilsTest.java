/*
 * Checks that StringUtils.filter removes slash, colon and asterisk from a file name while keeping
 * the Chinese text and the extension.
 */
package com.zj.library.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void filterTakesEachForbiddenCharacterOutOfAFileName() {
        assertEquals("李白静夜思.txt", StringUtils.filter("李白/静夜思:*.txt"));
    }
}
