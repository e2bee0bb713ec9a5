package com.lannotor.zjpeotry.ui.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.PeotryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import speechstub.SpeechSynthesizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeotryContentFragmentTest {

    private static AppWithBarActivity openPoem(String id, String title) {
        AppWithBarActivity a = Screens.open("PeotryContentFragment", "{\"id\":\"" + id + "\"}");
        Screens.waitUntil(() -> Screens.texts(a, R.id.peotry_content_title).contains(title));
        return a;
    }

    @Test
    public void poemShowsEachLineWithPinyinOverItsCharactersAndIsStoredInHistory() {
        AppWithBarActivity a = openPoem("1", "静夜思");
        assertEquals(Arrays.asList("李白"), Screens.texts(a, R.id.peotry_content_author));
        assertEquals(Arrays.asList("诗人在静夜里望月，抒发了深切的思乡之情。"), Screens.texts(a, R.id.peotry_content_comment));
        ViewGroup lines = a.findViewById(R.id.peotry_content_sentence);
        assertEquals(4, lines.getChildCount());
        assertEquals(Arrays.asList("dī\n低", "tóu\n头", "sī\n思", "gù\n故", "xiāng\n乡", "。"), Screens.texts(lines.getChildAt(3)));
        assertEquals("静夜思", PeotryHelper.getInstance().getPeotryFavList(false, 0).get(0).getName());

        a.findViewById(R.id.peotry_content_author).performClick();
        assertEquals("AuthorFragment 李白 {\"id\":\"100001\"}", Screens.jumped(a));
        a.findViewById(R.id.iv_poetry_recite).performClick();
        assertEquals("RecitePoetryFragment 静夜思 {\"id\":\"1\"}", Screens.jumped(a));
    }

    @Test
    public void likeIsStoredAndShownWhenThePoemIsOpenedAgain() {
        ImageView like = openPoem("3", "赠汪伦").findViewById(R.id.peotry_like_img);
        assertEquals(R.mipmap.peotry_like_normal, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertTrue(PeotryHelper.getInstance().peotryIsLike("3"));

        like = openPoem("3", "赠汪伦").findViewById(R.id.peotry_like_img);
        assertEquals(R.mipmap.peotry_like_selected, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertFalse(PeotryHelper.getInstance().peotryIsLike("3"));
        assertEquals(R.mipmap.peotry_like_normal, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playerReadsThePoemAloudLineByLine() {
        openPoem("16", "春晓").findViewById(R.id.peotry_player_img).performClick();
        List<String> spoken = SpeechSynthesizer.spoken();
        assertEquals("春眠不觉晓，\n处处闻啼鸟。\n夜来风雨声，\n花落知多少。\n", spoken.get(spoken.size() - 1));
    }
}
