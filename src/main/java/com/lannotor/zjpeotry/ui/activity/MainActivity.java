/*
 * Hosts the four bottom tabs of the main screen, each a fragment in one container. initViews
 * creates the fragments, gathers tab icons and labels into arrays indexed the same way, and adds
 * all four while showing only home. onTabClicked maps the clicked id to an index, swaps the
 * visible fragment, moves the selected state and colour, then records the new index.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.tencent.stat.StatService;
import com.zj.library.activity.BaseActivity;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.fragment.HomeFragment;
import com.lannotor.zjpeotry.ui.fragment.MineFragment;
import com.lannotor.zjpeotry.ui.fragment.PoetryCollectionFrg;
import com.lannotor.zjpeotry.ui.fragment.PoetryPolyFragment;

/**
 * Describe:主页
 */
public class MainActivity extends BaseActivity {

    /**
     * Index of the tab just clicked; keeps its old value when the clicked id matches no case,
     * which then changes nothing.
     */
    private int mIndex;
    /**
     * Index of the tab whose fragment is visible; starts at 0, matching the home fragment shown in
     * initViews.
     */
    private int mCurrentTabIndex;

    private HomeFragment mHomeFragment;
    private PoetryPolyFragment mPolyFragment; //诗群fragment
    private PoetryCollectionFrg mCollectionFrg; //馆藏经典
    private MineFragment mMineFragment;

    /**
     * Slot i here, in mImagebuttons and in mTextviews all describe the same tab: 0 home, 1 poetry
     * groups, 2 collection, 3 mine.
     */
    private Fragment[] mFragments;
    private ImageView[] mImagebuttons;
    private TextView[] mTextviews;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the statistics service sees each visit to this
        // screen start and end.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
    }

    private void initViews() {
        mHomeFragment = new HomeFragment();
        mCollectionFrg = new PoetryCollectionFrg();
        mPolyFragment = new PoetryPolyFragment();
        mMineFragment = new MineFragment();
        mFragments = new Fragment[]{mHomeFragment, mPolyFragment, mCollectionFrg, mMineFragment};

        mImagebuttons = new ImageView[4];
        mImagebuttons[0] = findViewById(R.id.image_main_horoscop);
        mImagebuttons[1] = findViewById(R.id.image_main_discover);
        mImagebuttons[2] = findViewById(R.id.image_collection);
        mImagebuttons[3] = findViewById(R.id.image_main_profile);
        // Home starts selected, matching mCurrentTabIndex's initial 0 and the fragment shown
        // below.
        mImagebuttons[0].setSelected(true);

        mTextviews = new TextView[4];
        mTextviews[0] = findViewById(R.id.tv_weixin);
        mTextviews[1] = findViewById(R.id.tv_main_vip);
        mTextviews[2] = findViewById(R.id.tv_main_collection);
        mTextviews[3] = findViewById(R.id.tv_profile);
        mTextviews[0].setTextColor(getResources().getColor(R.color.color_main_selected));

        // Adding all four up front lets later tab switches only hide and show, so hidden fragments
        // are kept rather than rebuilt.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mHomeFragment)
                .add(R.id.fragment_container, mPolyFragment)
                .add(R.id.fragment_container, mCollectionFrg)
                .add(R.id.fragment_container, mMineFragment)
                .hide(mMineFragment)
                .hide(mPolyFragment)
                .hide(mCollectionFrg)
                .show(mHomeFragment).commit();

    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.re_main_horoscop:
                mIndex = 0;
                break;
            case R.id.re_main_discover:
                mIndex = 1;
                break;
            case R.id.re_main_collection:  //馆藏经典
                mIndex = 2;
                break;
            case R.id.re_main_profile:
                mIndex = 3;
                break;
        }
        // Clicking the current tab makes no transaction. Example: from home (0) to collection,
        // mIndex becomes 2, fragment 0 is hidden and fragment 2 shown, so one fragment stays
        // visible.
        if (mCurrentTabIndex != mIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments[mCurrentTabIndex]);
            // All four were added in initViews, so this add runs only if a fragment is not
            // attached at this point.
            if (!mFragments[mIndex].isAdded()) {
                trx.add(R.id.fragment_container, mFragments[mIndex]);
            }
            trx.show(mFragments[mIndex]).commit();
        }
        // These run even on a repeat click; deselecting then reselecting the same view leaves it
        // selected.
        mImagebuttons[mCurrentTabIndex].setSelected(false);
        mImagebuttons[mIndex].setSelected(true);
        mTextviews[mCurrentTabIndex].setTextColor(getResources().getColor(R.color.color_main_normal));
        mTextviews[mIndex].setTextColor(getResources().getColor(R.color.color_main_selected));

        // Must come last, because the lines above still need the old index to clear the previous
        // tab.
        mCurrentTabIndex = mIndex;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }


    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
