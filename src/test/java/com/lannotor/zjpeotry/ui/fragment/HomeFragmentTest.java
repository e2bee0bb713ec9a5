/*
 * Drives the home screen through Robolectric with the test server's data. One test opens a poem
 * first so that the recent section has an entry, then taps carousel items, keywords, list rows and
 * shortcuts, and checks each against the screen Screens.jumped reports. The other test steps the
 * main looper to check the carousel's timer.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.zj.library.banner.layoutmanager.OverFlyingLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static AppWithBarActivity openHome() {
        AppWithBarActivity a = Screens.open("HomeFragment", "");
        // Home counts as loaded once its sections show 回乡偶书, so the section children read next
        // exist by then.
        Screens.waitUntil(() -> Screens.texts(a, R.id.home_fragment_more_layout).contains("回乡偶书"));
        return a;
    }

    @Test
    public void sectionsListRecentAndCategoryPoemsAndEachTapOpensItsScreen() {
        // Opening 春晓 (id 16) first is what puts it under 最近查看 on the home screen below.
        AppWithBarActivity poem = Screens.open("PeotryContentFragment", "{\"id\":\"16\"}");
        Screens.waitUntil(() -> Screens.texts(poem, R.id.peotry_content_title).contains("春晓"));

        AppWithBarActivity a = openHome();
        RecyclerView carousel = a.findViewById(R.id.rv_focus);
        ViewGroup sections = a.findViewById(R.id.home_fragment_more_layout);
        assertEquals(Arrays.asList("最近查看", "更多", "春晓"), Screens.texts(sections.getChildAt(0)));
        // Only the first four texts of the second section are compared: its title, 更多 and its
        // first two poems.
        assertEquals(Arrays.asList("小学必背诗词", "更多", "静夜思", "望庐山瀑布"), Screens.texts(sections.getChildAt(1)).subList(0, 4));

        carousel.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("PeotryListFragment 李白诗作 {\"id\":\"100001\",\"name\":\"李白\",\"parentid\":\"1\"}", Screens.jumped(a));
        carousel.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("CategoryFragment 题材分类 ", Screens.jumped(a));
        // The category screen loads its grids from the server, so the test waits until four of
        // them are laid out.
        ViewGroup grids = Screens.follow().findViewById(R.id.categroy_home_fragment_more_layout);
        Screens.waitUntil(() -> grids.getChildCount() == 4);
        ViewGroup keywords = a.findViewById(R.id.home_key_words);
        keywords.getChildAt(0).performClick();
        assertEquals("SearchResultListFragment 明月 {\"k\":\"明月\"}", Screens.jumped(a));
        keywords.getChildAt(2).performClick();
        assertEquals("PeotryListFragment 思乡羁旅 {\"id\":\"33\"}", Screens.jumped(a));

        // The recent row opens the poem with both id and title in its params, while the 更多 link of
        // the next section opens that section's full list by id.
        shadowOf((ListView) sections.getChildAt(0).findViewById(R.id.peotry_list)).performItemClick(0);
        assertEquals("PeotryContentFragment 春晓 {\"id\":\"16\",\"title\":\"春晓\"}", Screens.jumped(a));
        sections.getChildAt(1).findViewById(R.id.peotry_list_detail_text).performClick();
        assertEquals("PeotryListFragment 小学必背诗词 {\"id\":\"27\"}", Screens.jumped(a));

        // Shortcut ids and expected screens are paired by index.
        int[] shortcuts = {R.id.home_category_more, R.id.home_category_author, R.id.ll_school_poetry, R.id.ll_poems};
        String[] opened = {"CategoryFragment 分类 ", "AuthorListFragment 作者 {\"id\":\"1\"}",
                "PeotryListFragment 小学必背诗词 {\"id\":\"27\"}", "GameHomeFragment 诗词游戏 "};
        for (int i = 0; i < shortcuts.length; i++) {
            a.findViewById(shortcuts[i]).performClick();
            assertEquals(opened[i], Screens.jumped(a));
        }
    }

    @Test
    public void carouselAdvancesEveryFiveSecondsAndWrapsAfterTheLastItem() {
        AppWithBarActivity a = openHome();
        OverFlyingLayoutManager carousel = (OverFlyingLayoutManager) ((RecyclerView) a.findViewById(R.id.rv_focus)).getLayoutManager();
        // Each 5-second step moves the carousel on by one, and after position 3 it returns to 0,
        // so the sequence 1, 2, 3, 0, 1 shows a wrap over four items.
        int[] expected = {1, 2, 3, 0, 1};
        for (int position : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(position, carousel.getCurrentPosition());
        }
    }
}
