/*
 * Exercises PeotryHelper's local store of viewed poems. view stores a poem by author 100001
 * through insertPeotry, and names pulls the titles out of a list. The tests check that the history
 * lists each poem once with the newest first, that like flags are stored and listed as favourites,
 * that a poem's lines read back in order, and that a database marked with a higher version is
 * recreated empty.
 */
package com.lannotor.zjpeotry.utils;

import android.database.sqlite.SQLiteDatabase;

import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PeotryHelperTest {
    private final PeotryHelper helper = PeotryHelper.getInstance();

    private void view(String id, String name) {
        PeotryContentBean poem = new PeotryContentBean();
        poem.setId(id);
        poem.setName(name);
        poem.setAuthorid("100001");
        poem.setAuthorname("李白");
        helper.insertPeotry(poem);
    }

    private static List<String> names(List<PeotryTitleBean> list) {
        List<String> names = new ArrayList<>();
        for (PeotryTitleBean t : list) names.add(t.getName());
        return names;
    }

    @Test
    public void historyListsEachPoemOnceNewestFirst() throws InterruptedException {
        // viewTime is stored to the second
        view("1", "静夜思");
        // The sleeps put each view in a later second, so the order by view time is fixed.
        Thread.sleep(1100);
        view("2", "赠汪伦");
        Thread.sleep(1100);
        view("3", "望天门山");
        Thread.sleep(1100);
        // Viewing poem 1 again adds no second row, and it is still listed last.
        view("1", "静夜思");
        assertEquals(Arrays.asList("望天门山", "赠汪伦", "静夜思"), names(helper.getPeotryFavList(false, 0)));
        assertEquals(Arrays.asList("望天门山", "赠汪伦", "静夜思"), names(helper.getRecentPeotryList()));
        // With three poems stored, page 1 of the history is empty.
        assertTrue(helper.getPeotryFavList(false, 1).isEmpty());
    }

    @Test
    public void likeAndUnlikeAreStoredAndListedAsFavourites() {
        view("1", "静夜思");
        view("2", "赠汪伦");
        helper.setPeotryIsLike("2", true);
        // Viewing the liked poem again keeps its like flag.
        view("2", "赠汪伦");
        assertTrue(helper.peotryIsLike("2"));
        assertFalse(helper.peotryIsLike("1"));
        assertEquals(Arrays.asList("赠汪伦"), names(helper.getPeotryFavList(true, 0)));

        helper.setPeotryIsLike("2", false);
        assertFalse(helper.peotryIsLike("2"));
        assertTrue(helper.getPeotryFavList(true, 0).isEmpty());
    }

    @Test
    public void aStoredPoemsLinesAreReadBackInOrder() {
        PeotryContentBean poem = new PeotryContentBean();
        poem.setId("16");
        poem.setName("春晓");
        poem.setAuthorid("100003");
        poem.setAuthorname("孟浩然");
        List<String> lines = Arrays.asList("春眠不觉晓", "处处闻啼鸟");
        for (int i = 0; i < lines.size(); i++) {
            PeotrySentenceBean line = new PeotrySentenceBean();
            line.setIdx(i);
            line.setSentence(lines.get(i));
            poem.getSentence().add(line);
        }
        helper.insertPeotry(poem);
        List<String> read = new ArrayList<>();
        // getPeotrySentenceList takes the id as an int, 16 here, for the poem stored with id "16".
        for (PeotrySentenceBean line : helper.getPeotrySentenceList(16)) read.add(line.getSentence());
        assertEquals(lines, read);
    }

    @Test
    public void aDatabaseLeftByANewerVersionStartsAfresh() {
        view("1", "静夜思");
        // This opens the same file the helper uses in the cache directory and marks it with
        // version 3, above what the helper expects. Flag 0 opens it for reading and writing.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getCacheDir() + "/peotry.db", null, 0);
        db.setVersion(3);
        db.close();
        view("2", "赠汪伦");
        // The next insert finds the higher version and starts afresh, so only poem 2 is listed.
        assertEquals(Arrays.asList("赠汪伦"), names(helper.getPeotryFavList(false, 0)));
    }
}
