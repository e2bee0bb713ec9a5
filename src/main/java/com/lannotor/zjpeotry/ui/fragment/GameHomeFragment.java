/*
 * Shows the game menu. Clicking any of the three tiles opens a game fragment inside
 * AppWithBarActivity, naming the fragment by its simple class name and passing a Chinese page
 * title and an empty parameter string. The fragment takes no event-bus events, offers no loading
 * target view and leaves its visibility hooks empty; onResume only logs the helper's cache size.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.zj.library.fragment.BaseFragment;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

public class GameHomeFragment extends BaseFragment {

    /**
     * The tile fields are plain Views; re_game_fh opens PeotryFlyFragment, re_game_jl opens
     * GameCombineSentenceFragment and re_game_tz opens GameChainFragment.
     */
    @BindView(R.id.re_game_fh)
    View ivFly;

    @BindView(R.id.re_game_jl)
    View ivCombine;

    @BindView(R.id.re_game_tz)
    View ivChain;

    @Override
    protected void initViewsAndEvents() {
        ivCombine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty last argument passes no parameters; the combine game takes its
                // question settings from its own radio buttons.
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,GameHomeFragment.this.getActivity(),GameCombineSentenceFragment.class.getSimpleName(),"诗句组合","");
            }
        });
        ivFly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,GameHomeFragment.this.getActivity(),PeotryFlyFragment.class.getSimpleName(),"飞花令","");
            }
        });
        ivChain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,GameHomeFragment.this.getActivity(),GameChainFragment.class.getSimpleName(),"诗词接龙","");
            }
        });
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs at error level under the tag "MineFragment", whatever this class is called.
        Log.e("MineFragment","cache:"+ AppHelper.getInstance().getCacheSize());
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // Has no loading target because the menu makes no requests of its own.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_game_home;
    }

    @Override
    protected void onFirstUserVisible() {

    }

}
