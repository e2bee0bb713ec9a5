/*
 * Opens the author screen for id 100001 against the stub server and waits until the dynasty field
 * is filled. It then checks every text in the container in order, and checks that the poems link
 * jumps to PeotryListFragment with the author's name, id and parent id 1.
 */
package com.lannotor.zjpeotry.ui.fragment;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AuthorFragmentTest {

    @Test
    public void authorPageShowsTheAuthorAndItsPoemsLinkOpensTheirList() {
        AppWithBarActivity a = Screens.open("AuthorFragment", "{\"id\":\"100001\"}");
        // Texts are read only after the response has filled the dynasty field.
        Screens.waitUntil(() -> Screens.texts(a, R.id.tv_author_dynastry).contains("唐"));
        assertEquals(Arrays.asList("唐", "字太白，号青莲居士", "诗仙,浪漫主义", "诗作", "唐代伟大的浪漫主义诗人，被后人誉为“诗仙”，诗风豪放飘逸。"),
                Screens.texts(a, R.id.app_fragment_container));
        a.findViewById(R.id.tv_author_peotry_list).performClick();
        assertEquals("PeotryListFragment 李白 {\"name\":\"李白\",\"id\":\"100001\",\"parentid\":\"1\"}", Screens.jumped(a));
    }
}
