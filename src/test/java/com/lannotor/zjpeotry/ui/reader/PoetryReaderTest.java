/*
 * Lays out a poem with long notes through PoetryReader and checks how it pages. laidOut loads the
 * content, sets a 320 by 470 page, and then calls calcPages with a 24 title paint and a 20 text
 * paint. Paging moves one page at a time and returns false at either end, leaving the position
 * where it was.
 */
package com.lannotor.zjpeotry.ui.reader;

import android.graphics.Paint;

import com.google.gson.Gson;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PoetryReaderTest {

    /** 春望 with eleven note paragraphs of six characters, laid out on a 320 x 470 page as ReaderView does at 20sp. */
    private static PoetryReader laidOut(boolean showComment) {
        StringBuilder notes = new StringBuilder();
        // Each note is 第, a character counted up from 一 by its char code, then 条注释。 and a newline.
        // That makes six characters plus the line end.
        for (int i = 0; i < 11; i++) notes.append("第").append((char) ('一' + i)).append("条注释。\n");
        String json = "{\"id\":\"9\",\"name\":\"春望\",\"authorid\":\"100002\",\"authorname\":\"杜甫\",\"comment\":" + new Gson().toJson(notes.toString())
                + ",\"sentence\":[{\"sentence\":\"国破山河在\",\"punction\":\"，\"},{\"sentence\":\"城春草木深\",\"punction\":\"。\"},"
                + "{\"sentence\":\"感时花溅泪\",\"punction\":\"，\"},{\"sentence\":\"恨别鸟惊心\",\"punction\":\"。\"}]}";
        PoetryReader reader = new PoetryReader(RuntimeEnvironment.getApplication());
        // With showComment false the notes are left out, and the last assertion expects the layout
        // to fit on one page.
        reader.loadContent(new Gson().fromJson(json, PeotryContentBean.class), 0, showComment);
        reader.setViewWidth(320);
        reader.setViewHeight(470);
        Paint title = new Paint();
        title.setTextSize(24);
        Paint text = new Paint();
        text.setTextSize(20);
        reader.calcPages(title, text, 24, 12, 20, 10, 15, 28);
        return reader;
    }

    @Test
    public void notesOverflowOntoPagesThatStartAtTheirNoteOffsetAndPagingStopsAtBothEnds() {
        PoetryReader reader = laidOut(true);
        assertEquals(2, reader.getPageCount());
        assertEquals(0, reader.getCurrentStart());
        assertTrue(reader.nextPage());
        // title, author, sentences (2 + 2 + 4 * 6 characters) and three indented notes with their
        // line ends (6 + 2 + 1 characters each) fill the first page
        assertEquals(55, reader.getCurrentStart());
        // Page 1 is the last page, so nextPage returns false and the position stays at 1.
        assertFalse(reader.nextPage());
        assertEquals(1, reader.getCurrentPosition());
        assertTrue(reader.prevPage());
        // Back on page 0, prevPage returns false.
        assertFalse(reader.prevPage());
        assertEquals(0, reader.getCurrentPosition());

        assertEquals(1, laidOut(false).getPageCount());
    }
}
