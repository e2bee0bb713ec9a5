/*
 * Two-tab page pairing OpenPoetryPiazzaFrg and FallFragment in a ViewPager, with the tab titles
 * taken from the pager adapter. Both child fragments are created once in initViewsAndEvents,
 * FallFragment receiving an empty init string, and the adapter hands back those same instances.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zj.library.fragment.BaseFragment;
import com.lannotor.zjpeotry.R;

public class PoetryPolyFragment extends BaseFragment {

    @BindView(R.id.tl_poetry_poly)
    TabLayout mTabLayout;
    @BindView(R.id.vp_poetry_poly)
    ViewPager vpContent;

    private FallFragment mFallFragment;

    private OpenPoetryPiazzaFrg mPiazzaFrg;

    private PoetryPolyPagerAdapter pagerAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_poetry_poly;
    }

    @Override
    protected void initViewsAndEvents() {
        mPiazzaFrg = new OpenPoetryPiazzaFrg();
        mFallFragment = new FallFragment();
        mFallFragment.setInitParams("");

        pagerAdapter = new PoetryPolyPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, so they take their labels from
        // getPageTitle.
        mTabLayout.setupWithViewPager(vpContent);

    }

    class PoetryPolyPagerAdapter extends FragmentPagerAdapter {

        public PoetryPolyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the piazza tab; any other position, in practice 1 since getCount is 2,
            // returns the fall fragment.
            if (position == 0) {
                return mPiazzaFrg;
            } else {
                return mFallFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "广场";
            } else {
                return "看看";
            }
        }
    }
}
