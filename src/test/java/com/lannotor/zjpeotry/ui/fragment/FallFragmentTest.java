/*
 * Exercises the poem feed screen against the stub server. LocalConfigFile's fallpage is set to 0
 * before each test so loading starts from the first page, and each test waits for at least ten
 * items. A RecyclerView lays out only some rows, so card and ads bind positions into fresh holders
 * to inspect any of them. The tests follow a card's mark, author icon and author name, store
 * favourites, expand a long poem, and scroll through pages until the feed wraps. They also check
 * that ad shows and clicks are reported.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PoetryFallList;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.zj.library.utils.LocalConfigFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FallFragmentTest {

    /** Binds the card showing poem name into a fresh row, as the list would when it scrolls there. */
    private static View card(RecyclerView list, String name) {
        // Creates and binds a new holder for each position in turn and returns the first one whose
        // poem name matches; throwing keeps a missing card from passing unnoticed.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_fall_item_poetry_name)).getText().toString())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no card " + name);
    }

    private static int lines(View card) {
        // The number of line views the card shows in its sentence layout.
        return ((ViewGroup) card.findViewById(R.id.ll_poetry_sentence)).getChildCount();
    }

    @Test
    public void feedCardsOpenTheirScreensExpandStoreFavsAndLoadMorePages() {
        LocalConfigFile.getInstance().setParamValue("fallpage", "0");
        AppWithBarActivity a = Screens.open("FallFragment", "");
        RecyclerView list = a.findViewById(R.id.fragment_fall_recyclerview);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() >= 10);

        View first = card(list, "静夜思");
        // The first four texts are author, dynasty, favourite label and title; lines and marks
        // follow.
        assertEquals(Arrays.asList("李白", "唐", "+收藏", "静夜思"), Screens.texts(first).subList(0, 4));
        ((ViewGroup) first.findViewById(R.id.ll_fall_item_marks)).getChildAt(0).performClick();
        // The first mark opens a search for that mark.
        assertEquals("SearchResultListFragment 思乡 {\"mark\":\"思乡\"}", Screens.jumped(a));
        // The icon and the name lead to different screens: the author page, and the author's poem
        // list.
        first.findViewById(R.id.iv_fall_item_author_icon).performClick();
        assertEquals("AuthorFragment 李白 {\"id\":\"100001\"}", Screens.jumped(a));
        first.findViewById(R.id.tv_fall_item_author).performClick();
        assertEquals("PeotryListFragment 李白 {\"id\":\"100001\"}", Screens.jumped(a));
        first.findViewById(R.id.iv_fall_fav).performClick();
        assertTrue(PeotryHelper.getInstance().peotryIsLike("1"));
        // Binding the card again reads the stored favourite, so the label must now read as saved.
        assertEquals("已收藏", ((TextView) card(list, "静夜思").findViewById(R.id.iv_fall_fav)).getText().toString());

        View eight = card(list, "春夜喜雨");
        // An eight-line poem shows four lines collapsed, and all eight after its more button is
        // pressed.
        assertEquals(4, lines(eight));
        eight.findViewById(R.id.iv_fall_item_more).performClick();
        assertEquals(8, lines(card(list, "春夜喜雨")));

        // pages 1..3 (the last one short), then the wrap asks for page 1 again: nothing already shown is added
        for (String page : new String[]{"1", "2", "3", "1"}) {
            // Each scroll to the bottom must bring the next page; the wait holds until fallpage
            // names the page just loaded.
            list.scrollBy(0, 100000);
            Screens.waitUntil(() -> page.equals(LocalConfigFile.getInstance().getParamValue("fallpage")));
        }
        card(list, "忆江南");
        // After the wrap, 36 poems remain once ad rows are subtracted, so the repeated page 1
        // added none; the lookup above first confirms that a later page's poem is present.
        assertEquals(36, list.getAdapter().getItemCount() - ads(list));

        // fallpage is not reset here, and the lookup below throws unless the named card is among
        // the loaded rows.
        AppWithBarActivity again = Screens.open("FallFragment", "");
        RecyclerView list2 = again.findViewById(R.id.fragment_fall_recyclerview);
        Screens.waitUntil(() -> list2.getAdapter().getItemCount() > 0);
        card(list2, "鹿柴");
    }

    @Test
    public void aCardWithoutLinesOrMarksDropsTheRowsOldTagsAndCanBeFavourited() {
        LocalConfigFile.getInstance().setParamValue("fallpage", "0");
        AppWithBarActivity a = Screens.open("FallFragment", "");
        RecyclerView list = a.findViewById(R.id.fragment_fall_recyclerview);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        ((FallFragment) a.getSupportFragmentManager().findFragmentById(R.id.app_fragment_container)).refreshListData(
                new Gson().fromJson("{\"items\":[{\"poetry_id\":\"90\",\"poetry_name\":\"候人歌\",\"author_id\":\"0\"}]}", PoetryFallList.class));
        // Appends one item with no lines or marks. One holder is bound first to a marked poem and
        // then to this new last item, so any leftover mark views would still be counted.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);   // 静夜思, with its marks
        list.getAdapter().bindViewHolder(holder, list.getAdapter().getItemCount() - 1);
        assertEquals(0, ((ViewGroup) holder.itemView.findViewById(R.id.ll_fall_item_marks)).getChildCount());
        holder.itemView.findViewById(R.id.iv_fall_fav).performClick();
        // Favouriting needs only the card's poem id.
        assertTrue(PeotryHelper.getInstance().peotryIsLike("90"));
    }

    @Test
    public void feedAdIsShownAndItsShowAndClickAreReported() {
        LocalConfigFile.getInstance().setParamValue("fallpage", "0");
        // The counts are taken before the screen opens, so this test's show and click are the
        // entries at these indices.
        int shows = StubServer.received("adshow").size(), clicks = StubServer.received("adclick").size();
        RecyclerView list = Screens.open("FallFragment", "").findViewById(R.id.fragment_fall_recyclerview);
        Screens.waitUntil(() -> ads(list) > 0);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 3);   // the first ad's place
        ((ViewGroup) holder.itemView.findViewById(R.id.ll_fall_ad)).getChildAt(0).performClick();
        Screens.waitUntil(() -> StubServer.received("adclick").size() > clicks);
        Map<String, String> show = StubServer.received("adshow").get(shows), click = StubServer.received("adclick").get(clicks);
        // The show report names the feed location, status 1 and the app; the click report names
        // the location and the app.
        assertEquals(Arrays.asList("fall", "1", "poetry"), Arrays.asList(show.get("ad_loc"), show.get("status"), show.get("appname")));
        assertEquals(Arrays.asList("fall", "poetry"), Arrays.asList(click.get("ad_loc"), click.get("appname")));
    }

    private static int ads(RecyclerView list) {
        // Counts the positions whose ad container is visible, binding each into a fresh holder of
        // view type 0; item count minus this gives the number of poems.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            n += holder.itemView.findViewById(R.id.ll_fall_ad).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }
}
