/*
 * Launches MainActivity against the stub server and checks the home tab's content and the bottom
 * tab bar. The first test waits for home data, then compares focus items as a set and keywords and
 * section titles in order; the second clicks through the tabs checking fragment visibility and
 * label colour.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.fragment.HomeFragment;
import com.lannotor.zjpeotry.ui.fragment.MineFragment;
import com.lannotor.zjpeotry.ui.fragment.PoetryCollectionFrg;
import com.lannotor.zjpeotry.ui.fragment.PoetryPolyFragment;
import com.lannotor.zjpeotry.ui.fragment.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        StubServer.ensureStarted();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheHomeTabFilledFromTheServer() {
        MainActivity a = start();
        // Seeing this poem in the more layout is taken as the sign that server data has been bound
        // before the other checks run.
        Screens.waitUntil(() -> Screens.texts(a, R.id.home_fragment_more_layout).contains("回乡偶书"));
        // Compared as sets, so the order of focus items does not matter, but duplicates would be
        // lost.
        assertEquals(new HashSet<>(Arrays.asList("小学必背诗词", "李白诗作", "题材分类", "静夜思")), new HashSet<>(Screens.texts(a, R.id.rv_focus)));
        assertEquals(Arrays.asList("明月", "春风", "思乡羁旅", "送别怀人"), Screens.texts(a, R.id.home_key_words));
        ViewGroup sections = a.findViewById(R.id.home_fragment_more_layout);
        List<String> titles = new ArrayList<>();
        // Each section's title is taken as the first text found in that child.
        for (int i = 0; i < sections.getChildCount(); i++) titles.add(Screens.texts(sections.getChildAt(i)).get(0));
        assertEquals(Arrays.asList("最近查看", "小学必背诗词", "山水田园", "思乡羁旅"), titles);
        assertEquals(Arrays.asList("静夜思", "望庐山瀑布"), Screens.texts(sections.getChildAt(1)).subList(2, 4));
    }

    @Test
    public void eachTabShowsItsFragmentHidesTheOthersAndColoursItsText() {
        MainActivity a = start();
        // Relies on the fragment manager listing the four tab fragments in tab order, which the
        // class check below confirms.
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        assertEquals(Arrays.asList(HomeFragment.class, PoetryPolyFragment.class, PoetryCollectionFrg.class, MineFragment.class),
                Arrays.asList(tabs.get(0).getClass(), tabs.get(1).getClass(), tabs.get(2).getClass(), tabs.get(3).getClass()));
        int[] tabIds = {R.id.re_main_horoscop, R.id.re_main_discover, R.id.re_main_collection, R.id.re_main_profile};
        int[] textIds = {R.id.tv_weixin, R.id.tv_main_vip, R.id.tv_main_collection, R.id.tv_profile};
        int selected = a.getResources().getColor(R.color.color_main_selected);
        int normal = a.getResources().getColor(R.color.color_main_normal);
        // Visits every tab, then clicks tab 0 again while it is already shown, so a repeat click
        // must keep the same state.
        for (int shown : new int[]{0, 1, 2, 3, 0, 0}) {
            a.findViewById(tabIds[shown]).performClick();
            // Idling runs any work the click posted on the main looper before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                // Only the clicked tab's fragment is visible and only its label uses the selected
                // colour.
                assertEquals(i != shown, tabs.get(i).isHidden());
                assertEquals(i == shown ? selected : normal, ((TextView) a.findViewById(textIds[i])).getCurrentTextColor());
            }
        }
    }
}
