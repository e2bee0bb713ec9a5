/*
 * Runs the "mine" tab: log-out, entries that open feedback, favourites, history, messages and the
 * game, a picker for the speech voice, cache clearing, a link to the app market, and the version
 * label. Login state, avatar, nickname and cache size come from AppHelper. They are read in
 * initViewsAndEvents and read again in onResume, and the cache size is also refreshed whenever the
 * tab is shown again, so the labels follow changes made on other screens.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zj.library.fragment.BaseFragment;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.baidu.BaiduSynthesizer;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.re_mine)
    View mMine;

    @BindView(R.id.re_mine_message)
    View mMessage;

    @BindView(R.id.re_mine_feedback)
    View mFeedBack;

    @BindView(R.id.re_mine_fav)
    View mFav;

    @BindView(R.id.re_mine_history)
    View mHistory;

    @BindView(R.id.re_mine_tts_voice)
    View mTTSVoice;

    @BindView(R.id.tv_mine_tts_voice_text)
    TextView mTTSVoiceTxt;

    @BindView(R.id.re_mine_game)
    View mGame;

    @BindView(R.id.iv_mine_cache_size)
    TextView mCacheSize;

    @BindView(R.id.re_mine_version)
    View versionLL;

    @BindView(R.id.iv_mine_current_version)
    TextView tvVersion;

    @BindView(R.id.re_mine_clear_buffer)
    View mClearBuffer;

    @BindView(R.id.re_mine_app_good)
    View mAppGood;

    @BindView(R.id.tv_mine_name)
    TextView mNickName;

    @BindView(R.id.iv_mine_avatar)
    ImageView avatarImg;

    @BindView(R.id.iv_new_version)
    ImageView ivNewVersion;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    /**
     * Returning false keeps this fragment off the event bus, so onEventComming has nothing to
     * handle.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {

        tvVersion.setText(ZJCommonUtils.getAppVersionString(getContext()));

        mMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only does something when the user is logged in, and then it asks for
                // confirmation before logging out.
                if(AppHelper.getInstance().getIsLogon()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("提示");
                    alertDialogBuilder.setMessage("退出当前登录账号?");
                    alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Resets the avatar and name to their logged-out look, then clears the
                            // login flag that onResume and initViewsAndEvents check.
                            avatarImg.setImageResource(R.mipmap.default_avatar);
                            mNickName.setText("未登录");
                            dialog.dismiss();
                            AppHelper.getInstance().setIsLogon(false);
                        }
                    }).show();
                }
            }
        });

        mFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), FeedbackFragment.class.getSimpleName(),
                        "用户反馈", "");
            }
        });

        mFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> d = new HashMap<String, String>();
                // Favourites and history open the same list page. The {"isFav":"true"} data passed
                // here versus the empty data below is the only thing that tells them apart.
                d.put("isFav", "true");
                String strJson = ZJCommonUtils.StringToJson(d);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), FavListFragment.class.getSimpleName(),
                        "用户收藏", strJson);
            }
        });

        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), FavListFragment.class.getSimpleName(),
                        "浏览记录", "");
            }
        });

        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), UserMsgFragment.class.getSimpleName(),
                        "消息", "");
            }
        });

        mTTSVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("请选择一个声音");
                // The tapped index itself is passed on as the speaker id, so the order of this
                // array decides the voice; tapping the second entry passes 1.
                final String[] items = {"女声", "男声", "消遥", "儿童"};
                alertDialogBuilder.setItems(items,new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaiduSynthesizer.getInstance().setSpeaker(which);
                        mTTSVoiceTxt.setText(items[which]);
                        Log.e("MineFragment", "TTS Speaker id:"+which);
                    }

                });
                alertDialogBuilder.show();
            }
        });

        mGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), GameHomeFragment.class.getSimpleName(),
                        "诗词游戏", "");
            }
        });

        mAppGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZJCommonUtils.GoToMarket(getActivity());
            }
        });

        mClearBuffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the size again after clearing, so the label shows the size left
                // afterwards.
                AppHelper.getInstance().clearCacheBuffer();
                mCacheSize.setText(AppHelper.getInstance().getCacheSize());
            }
        });

        mCacheSize.setText(AppHelper.getInstance().getCacheSize());

        if(AppHelper.getInstance().getIsLogon()) {
            String urlImg = AppHelper.getInstance().getAvatarUrl();
            // An avatar is loaded only for a non-null URL longer than 10 characters; a 5-character
            // value is skipped and the current image stays.
            if(urlImg!=null && urlImg.length() > 10) {
                ImageLoader.getInstance().displayImage(urlImg, avatarImg);
            }
            mNickName.setText(AppHelper.getInstance().getOpenNickName());
        }

        versionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    @Override
    public void onResume() {
        // Repeats the cache-size and login refresh from initViewsAndEvents, so coming back to this
        // fragment shows the current values.
        super.onResume();
        Log.e("MineFragment", "cache:"+AppHelper.getInstance().getCacheSize());
        mCacheSize.setText(AppHelper.getInstance().getCacheSize());
        if(AppHelper.getInstance().getIsLogon()) {
            String urlImg = AppHelper.getInstance().getAvatarUrl();
            if(urlImg!=null && urlImg.length() > 10) {
                ImageLoader.getInstance().displayImage(urlImg, avatarImg);
            }
            mNickName.setText(AppHelper.getInstance().getOpenNickName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tabs are switched by hide/show, which runs no onResume: showing the tab again
        // refreshes the cache size too.
        if (!hidden) {
            mCacheSize.setText(AppHelper.getInstance().getCacheSize());
        }
    }

    private void Login() {

    }
}
