/*
 * Shows one poem fetched for the id in the JSON init params and offers read-aloud, recite, author
 * and like actions on it. The presenter's response arrives in refreshListData, which fills the
 * text and image and adds one row per line, all sized to the longest line. It then hands the poem
 * to PeotryHelper and stores it in mPeotryContent. Every click handler wired in initViewsAndEvents
 * reads that field. At the end of view setup an interstitial ad may be requested, gated by
 * timestamps kept in AppHelper.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.baidu.BaiduSynthesizer;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.model.presenter.PeotryContentPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.lannotor.zjpeotry.utils.PeotryUtils;

import java.util.HashMap;
import java.util.Map;

public class PeotryContentFragment extends BaseReqFragment<PeotryContentBean> {
    @BindView(R.id.peotry_content_img)
    ImageView img;
    @BindView(R.id.peotry_player_img)
    ImageView player_img;
    @BindView(R.id.peotry_like_img)
    ImageView like_img;
    @BindView(R.id.iv_poetry_recite)
    ImageView ivRecite;
    @BindView(R.id.peotry_content_title)
    TextView title;
    @BindView(R.id.peotry_content_author)
    TextView author;
    @BindView(R.id.peotry_content_comment)
    TextView comment;
    @BindView(R.id.peotry_content_sentence)
    LinearLayout sentences;
    /**
     * Set only in refreshListData. The click handlers do nothing until a response has arrived.
     */
    private PeotryContentBean mPeotryContent;
    /**
     * Default sizes read by addPeotrySentence. refreshListData overwrites all three from the
     * longest line before it adds any row.
     */
    private float mWordSize = 18;
    private float mPySize = 10;
    private float mWordWidth = 100;

    @Override
    protected BasePresenter GetPresenter() {
        return new PeotryContentPresenterImpl(mContext, this);
    }

    /**
     * Reads the three size fields as they stand, so rows must be added only after refreshListData
     * has computed them.
     */
    private void addPeotrySentence(PeotrySentenceBean bean) {
        PeotryUtils.addPeotrySentence(sentences, getActivity(), bean.getSentence(), bean.getPunction(), bean.getPy(), (int) mWordWidth, mWordSize, mPySize, true);
    }

    @Override
    public void setInitParams(String param) {
        // Replaces reqParams with the map parsed from the JSON param, such as the {"id": ...}
        // string that PeotryFlyFragment builds when it opens this page.
        reqParams = ZJCommonUtils.parserJsonString(param);
        Log.e("PeotryListFragment", "categoryid" + reqParams.get("id"));
    }

    @Override
    public void refreshListData(PeotryContentBean peotryContentBean) {

        // Each part is applied only when it is non-null, so a partial response leaves the layout
        // defaults for the missing parts.
        if (peotryContentBean.getImg() != null) {
            AppHelper.getInstance().
                    loadPoetryContentImage(peotryContentBean.getImg(), img);
        }
        if (peotryContentBean.getName() != null) {
            title.setText(peotryContentBean.getName());
        }
        if (peotryContentBean.getAuthorname() != null) {
            author.setText(peotryContentBean.getAuthorname());
        }
        if (peotryContentBean.getComment() != null) {
            comment.setText(peotryContentBean.getComment());
        }
        if (peotryContentBean.getSentence() != null) {
            PeotryHelper.getInstance().insertPeotry(peotryContentBean);
            // textWidth ends as the character count of the longest line. Lines of 7, 7 and 5
            // characters give 7, and PeotryUtils derives the cell width and both font sizes from
            // it, so every row uses the same cell size.
            int textWidth = 0;
            for (int i = 0; i < peotryContentBean.getSentence().size(); i++) {
                if (peotryContentBean.getSentence().get(i).getSentence().length() > textWidth) {
                    textWidth = peotryContentBean.getSentence().get(i).getSentence().length();
                }
            }

            mWordWidth = PeotryUtils.getWordWidth(getActivity(), textWidth);
            mPySize = PeotryUtils.getPinyinTextSize(getActivity(), mWordWidth);
            mWordSize = PeotryUtils.getChineseWordTextSize(getActivity(), mWordWidth);

            Log.e("PeotryContent", "Width:" + mWordWidth + "   py Size:" + mPySize + "  WordSize: " + mWordSize);

            // Rows are appended in response order, each with the sizes just computed.
            for (int i = 0; i < peotryContentBean.getSentence().size(); i++) {
                addPeotrySentence(peotryContentBean.getSentence().get(i));
            }
            // The like state is looked up by poem id and mirrored in the view's selected flag,
            // which the like handler later reads as the current state. It is set only when the
            // poem has sentences.
            if (PeotryHelper.getInstance().peotryIsLike(peotryContentBean.getId())) {
                like_img.setImageResource(R.mipmap.peotry_like_selected);
                like_img.setSelected(true);
            } else {
                like_img.setImageResource(R.mipmap.peotry_like_normal);
                like_img.setSelected(false);
            }
        }
        // Stored after the view is filled. From here on the click handlers act on this poem.
        // ReadContentLog receives the poem id with "0".
        mPeotryContent = peotryContentBean;
        AppHelper.getInstance().ReadContentLog(mPeotryContent.getId(), "0");
    }

    private static final String AD_APP_ID = "YOUR_GDT_APP_ID";
    private static final String INT_AD_ID = "YOUR_GDT_INT_AD_ID";//插屏广告位ID

    private InterstitialAD mIAD;

    /**
     * Created on first use and then reused, so later showAD calls load into the same ad object.
     */
    private InterstitialAD getIAD() {
        if (mIAD == null) {
            mIAD = new InterstitialAD(getActivity(), AD_APP_ID, "YOUR_GDT_INTERSTITIAL_POS_ID");
        }
        return mIAD;
    }

    private void showAD() {
        // All three gates must pass: the enable flag is positive, more than 300000 ms have passed
        // since the last ad was received, and more than 1200000 ms have passed since the last ad
        // click. For example, an ad received 4 minutes ago blocks a new one even if it was never
        // clicked.
        if (AppHelper.getInstance().getmEnableAd() > 0 &&//关闭了广告，不会再弹
                System.currentTimeMillis() - AppHelper.getInstance().getmLastPopAdTime() > 1000 * 60 * 5 &&//广告展示间隔5分钟
                System.currentTimeMillis() - AppHelper.getInstance().getmLastClickAdTime() > 1000 * 60 * 20) { //点击广告后20分钟内不会再出
            // A new listener is set on each call before loading. Its callbacks use mIAD, which
            // getIAD has just filled.
            getIAD().setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    Log.i(
                            "AD_DEMO",
                            String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                                    error.getErrorCode(), error.getErrorMsg()));
                    AppHelper.getInstance().AdShow("content", "0");
                }

                @Override
                public void onADReceive() {
                    Log.i("AD_DEMO", "onADReceive");
                    // The receive time is recorded before the ad is shown, and this starts the
                    // 5-minute gap checked above.
                    AppHelper.getInstance().setLastPopAd(System.currentTimeMillis());
                    AppHelper.getInstance().AdShow("content", "1");
                    Toast.makeText(getContext(), "点击广告后，20分钟内将不会再弹广告，谢谢点击", Toast.LENGTH_SHORT).show();
                    mIAD.show();
                }

                @Override
                public void onADClicked() {

                    // Recording the click time starts the 20-minute gap. The popup is then closed.
                    AppHelper.getInstance().setmLastClickAdTime(System.currentTimeMillis());
                    AppHelper.getInstance().AdClick("content");
                    mIAD.closePopupWindow();
                }
            });
            // Loading runs asynchronously; the ad appears only from onADReceive, and a failure is
            // reported through onNoAD with "0".
            mIAD.loadAD();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The poem image serves as the loading target.
     */
    @Override
    protected View getLoadingTargetView() {
        return img;
    }

    @Override
    protected void initFragmentViews() {
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initViewsAndEvents() {
        player_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPeotryContent == null) {
                    return;
                }
                // The spoken text is each line followed by its punctuation and a newline, in
                // order. With no sentences, an empty string is spoken.
                String sound = "";
                if (mPeotryContent.getSentence() != null) {
                    for (int i = 0; i < mPeotryContent.getSentence().size(); i++) {
                        sound += mPeotryContent.getSentence().get(i).getSentence();
                        sound += mPeotryContent.getSentence().get(i).getPunction();
                        sound += "\n";
                    }
                }
                Log.e("PeotryContent", "Play sound text:" + sound);

                BaiduSynthesizer.getInstance().Speak(sound);
            }
        });
        ivRecite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPeotryContent == null) {
                    return;
                }
                // The recite page receives the poem id as a JSON param and uses the poem name as
                // its title.
                Map<String, String> param = new HashMap<>();
                param.put("id", mPeotryContent.getId());
                String sId = ZJCommonUtils.StringToJson(param);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), RecitePoetryFragment.class.getSimpleName(),
                        mPeotryContent.getName() , sId);
            }
        });
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPeotryContent == null) {
                    return;
                }
                // Follows the same jump pattern, keyed by author id and titled with the author's
                // name.
                Map<String, String> param = new HashMap<>();
                param.put("id", mPeotryContent.getAuthorid());
                String sId = ZJCommonUtils.StringToJson(param);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), AuthorFragment.class.getSimpleName(),
                        mPeotryContent.getAuthorname(), sId);
            }
        });
        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPeotryContent == null) {
                    return;
                }
                // The selected flag holds the like state. A tap flips it, writes the new value to
                // PeotryHelper and swaps the icon.
                if (like_img.isSelected()) {
                    PeotryHelper.getInstance().setPeotryIsLike(mPeotryContent.getId(), false);
                    like_img.setSelected(false);
                    like_img.setImageResource(R.mipmap.peotry_like_normal);
                } else {
                    PeotryHelper.getInstance().setPeotryIsLike(mPeotryContent.getId(), true);
                    like_img.setSelected(true);
                    like_img.setImageResource(R.mipmap.peotry_like_selected);

                }
            }
        });
        // Requested only after all handlers are wired.
        showAD();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_peotry_content;
    }
}
