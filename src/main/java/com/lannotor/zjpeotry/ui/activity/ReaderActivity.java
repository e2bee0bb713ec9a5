/*
 * Shows a book of poems one chapter at a time in a ReaderView, together with a control overlay for
 * color mode, font size, brightness, script type, notes, favorites, sharing and interstitial ads.
 * When the chapter list reports it has loaded, onLoadChaptersComplete restores the saved chapter
 * and position. loadChapterItem then asks the presenter for the current chapter and its two
 * neighbours. onSuccess sorts each reply into the previous, current or next slot by comparing its
 * retCode with mCurrChapterIdx, and onNextPage and onPrevPage shift those slots as the reader
 * pages past a chapter edge. onResume and onPause register and release the brightness observer and
 * the battery/time receiver as a pair.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.zj.library.activity.BaseActivity;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.SystemBarUtils;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.reader.effect.EffectTyps;
import com.zj.library.widget.reader.page.ReaderView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;
import com.lannotor.zjpeotry.model.bean.PoemsReaderStatusBean;
import com.lannotor.zjpeotry.model.presenter.PoemsContentPresenter;
import com.lannotor.zjpeotry.ui.dialog.ShareDialog;
import com.lannotor.zjpeotry.ui.fragment.PoemsTablesFragment;
import com.lannotor.zjpeotry.ui.reader.PoetryReader;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.BrightnessUtils;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.lannotor.zjpeotry.utils.PeotryUtils;
import com.lannotor.zjpeotry.utils.ReaderSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the presenter's result listener, the reader view's gesture and page-edge listener, and
 * the chapter list's click listener; all three feed the same chapter slots and mCurrChapterIdx.
 */
public class ReaderActivity extends BaseActivity implements
        BaseMultiLoadedListener<PeotryContentBean>, ReaderView.ReaderViewListener,
        PoemsTablesFragment.OnChapterItemClickListener {

    private static final String TAG = "ReaderActivity";
    /**
     * Extra key written by startReaderActivity and read back in getBundleExtras.
     */
    private static final String PARAM_BOOK_ID = "bookid";

    public static void startReaderActivity(Context ctx, String bookid) {
        Intent i = new Intent(ctx, ReaderActivity.class);
        i.putExtra(PARAM_BOOK_ID, bookid);
        ctx.startActivity(i);
    }

    /**
     * Pairs loaded content with its chapter index, so that after a slot shift mCurrChapterIdx can
     * be taken from the item that became current.
     */
    private class PeotryContentChapterItem {
        PeotryContentBean content;
        int idx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // ahead of super.onCreate and anything the base class does there.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns at once when AppHelper reports ads are off. Otherwise it tears down any previous
     * interstitial, takes the next placement ID in round-robin order and starts a load; the ad is
     * displayed only when onADReceive fires. With three IDs, successive calls use positions 0, 1
     * and 2, then the fourth call wraps back to 0.
     */
    private void showAD() {
        if (!AppHelper.getInstance().isShowAd()) {
            return;
        }
        if (mAD != null) {
            mAD.closePopupWindow();
            mAD.destroy();
            mAD = null;
        }
        // The wrap is checked before indexing, so between calls mCurrAdPos may equal the array
        // length without ever being used out of range.
        if (mCurrAdPos >= READER_AD_IDS.length) {
            mCurrAdPos = 0;
        }
        String ad_id = READER_AD_IDS[mCurrAdPos];
        mCurrAdPos++;
        Log.e(TAG, "ad_id:"+ad_id);
        // A fresh instance is built on every call; the previous one was destroyed above, so only
        // one interstitial is held at a time.
        mAD = new InterstitialAD(this, "YOUR_GDT_APP_ID", ad_id);
        AbstractInterstitialADListener mADListener = new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                // 广告数据回来了
                Log.e(TAG, "recv Ad");
                Toast.makeText(
                        ReaderActivity.this,
                        "点击广告后，20分钟内将不会再弹广告，谢谢点击",
                        Toast.LENGTH_SHORT).show();
                // Shows the popup only once data has arrived, then stores the show time in
                // AppHelper and reports a show with "1"; onNoAD reports "0" instead.
                mAD.showAsPopupWindow();//弹出
                AppHelper.getInstance().setLastPopAd(System.currentTimeMillis());
                AppHelper.getInstance().AdShow("Reader", "1");

            }

            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG,
                        String.format("onNoAD, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
                AppHelper.getInstance().AdShow("Reader", "0");
            }

            @Override
            public void onADOpened() {
                Log.e(TAG, "ON InterstitialAD Opened");

            }

            @Override
            public void onADExposure() {
                Log.e(TAG, "ON InterstitialAD Exposure");
            }

            @Override
            public void onADClicked() {
                Log.e(TAG, "ON InterstitialAD Clicked");
                // Stores the click time in AppHelper, sends a click report and closes the popup.
                AppHelper.getInstance().setLastClickAd(System.currentTimeMillis());
                AppHelper.getInstance().AdClick("Reader");
                mAD.closePopupWindow();
            }

            @Override
            public void onADLeftApplication() {
                Log.e(TAG, "ON InterstitialAD LeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.e(TAG, "ON InterstitialAD Closed");
            }
        };
        mAD.setADListener(mADListener);
        Log.e(TAG, "Load AD");
        mAD.loadAD();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the id written by startReaderActivity. If the extra is missing, getString returns
        // null, and that null is what mBookId passes on to the chapter fragment and the progress
        // store.
        mBookId = extras.getString(PARAM_BOOK_ID);
    }

    /**
     * The three settings URIs observed by mBrightObserver; onChange compares the delivered URI
     * with each of them to tell which setting changed.
     */
    private final Uri BRIGHTNESS_MODE_URI = Settings.System
            .getUriFor("screen_brightness_mode");

    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor("screen_brightness");

    private final Uri BRIGHTNESS_ADJ_URI = Settings.System
            .getUriFor("screen_auto_brightness_adj");

    @BindView(value = R.id.reader_top_layout)
    View topLayout;

    @BindView(value = R.id.reader_bottom_layout)
    View bottomLayout;

    @BindView(value = R.id.reader_bar_back_image)
    ImageView ivBack;

    @BindView(value = R.id.reader_bar_title_text)
    TextView chapterTitle;

    @BindView(value = R.id.read_pv_page)
    ReaderView readerView;

    @BindView(value = R.id.reader_font_setting_layout)
    View fontSettingLayout;

    @BindView(value = R.id.reader_bottom_more_setting)
    View moreSettingLL;

    @BindView(value = R.id.reader_light_adjust_layout)
    View brightLayout;

    @BindView(value = R.id.chapter_list_layout)
    View chaptersLL;

    @BindView(value = R.id.iv_reader_chapters)
    View ivChapters;

    @BindView(value = R.id.iv_reader_text_type)
    ImageView ivTextType;

    @BindView(value = R.id.iv_font_setting)
    ImageView ivFontSetting;
    @BindView(value = R.id.iv_reader_font_down)
    ImageView ivFontDown;

    @BindView(value = R.id.iv_reader_font_up)
    ImageView ivFontUp;

    @BindView(value = R.id.iv_reader_bright)
    ImageView ivBright;

    @BindView(value = R.id.tv_showcomment)
    TextView tvShowComment;

    @BindView(value = R.id.reader_light_seekbar)
    SeekBar brightSeekbar;

    @BindView(value = R.id.reader_bright_system)
    TextView tvBrightSystem;

    @BindView(value = R.id.iv_reader_fav)
    TextView tvFav;

    @BindView(value = R.id.iv_reader_share)
    ImageView ivShare;

    @BindView(value = R.id.reader_model_default)
    ImageView circleDefault;

    @BindView(value = R.id.reader_model_night)
    ImageView circleNight;

    @BindView(value = R.id.reader_model_eyes)
    ImageView circleEyes;

    @BindView(value = R.id.reader_model_green)
    ImageView circleGreen;

    @BindView(value = R.id.reader_model_girl)
    ImageView circleGirl;

    /**
     * Indexed by color-mode type 0 to 4, in step with READER_VIEW_TEXT_COLOR, so one index picks
     * both colors. The circle listeners pass 0 default, 1 eyes, 2 green, 3 girl and 4 night, which
     * matches the order of the ImageView array in setSelectColorModel.
     */
    private int[] READER_VIEW_BACKGROUND = {
            0xfff2f2f2,//白日
            0xfffcf5ed,//晨光
            0xffcfe9cc,//护眼
            0xfffee7ef, //粉色
            0xff000000//夜间
    };

    /**
     * The night text color carries alpha 0x99, so it draws as partly transparent white on the
     * black background.
     */
    private int[] READER_VIEW_TEXT_COLOR = {
            0xff050505,//白日
            0xff000000,//晨光
            0xff34362b,//护眼
            0xff312d21, //粉色
            0x99ffffff,//夜间
    };

    /*广告ID*/
    private final String[] READER_AD_IDS = {
            "YOUR_AD_POS_ID_1",
            "YOUR_AD_POS_ID_2",
            "YOUR_AD_POS_ID_3"
    };
    /**
     * Index into READER_AD_IDS of the next placement to use; only showAD advances it.
     */
    private int mCurrAdPos = 0;
    private InterstitialAD mAD;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reader;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Nothing in this class assigns it after this line, so navigation bar hiding always follows
     * status bar hiding.
     */
    private boolean mIsFullScreen = true;

    private void showSystemBar() {
        SystemBarUtils.showUnStableStatusBar(this);
        if (mIsFullScreen) {
            SystemBarUtils.showUnStableNavBar(this);
        }
    }

    /**
     * Called when the views are initialised and whenever the overlay is hidden.
     */
    private void hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this);
        if (mIsFullScreen) {
            SystemBarUtils.hideStableNavBar(this);
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Position within the current chapter at which to open it. It is restored from saved status,
     * set to 0 on chapter jumps and next-page moves, and set to 999999 on previous-page moves.
     * onSuccess uses it when the current chapter arrives, and the notes toggle uses it to re-lay
     * out. onReaderProgress does not update it.
     */
    private int mCurrReadPos = 0;

    private PowerManager.WakeLock mWakeLock;

    private PoemsTablesFragment mChapterFrg;

    private String mBookId;

    /**
     * The three chapter slots. onSuccess fills them, onNextPage and onPrevPage rotate them, and
     * loadChapterItem clears the neighbours.
     */
    private PeotryContentChapterItem mCurrChapterContent;
    private PeotryContentChapterItem mPrevChapterContent;
    private PeotryContentChapterItem mNextChapterContent;
    /**
     * The index that each onSuccess retCode is compared against; set before any request goes out
     * so that replies land in the right slot.
     */
    private int mCurrChapterIdx;

    private PoemsContentPresenter mChapterContentPresenter;

    /**
     * Routes each reply by its retCode relative to mCurrChapterIdx, and ignores null data. With a
     * current index of 5, a reply with retCode 5 is rendered, 4 fills the previous slot and 6
     * fills the next slot. A reply with 8, for example one left over from before a jump, is only
     * logged. Only the current-chapter branch touches the view.
     */
    @Override
    public void onSuccess(int retCode, PeotryContentBean data) {
        if (data != null) {
            // Renders at mCurrReadPos with the current notes setting; the title was already set in
            // loadChapterItem.
            if (retCode == mCurrChapterIdx) {
                PeotryContentChapterItem item = new PeotryContentChapterItem();
                item.content = data;
                item.idx = retCode;
                mCurrChapterContent = item;
                mChapterFrg.setCurrentPos(retCode);
                PoetryReader loader = new PoetryReader(ReaderActivity.this);
                loader.loadContent(item.content, mCurrReadPos,
                        ReaderSetting.getShowComment());
                readerView.loadChapter(loader);
            } else if (retCode == mCurrChapterIdx - 1) {// prev
                PeotryContentChapterItem item = new PeotryContentChapterItem();
                item.content = data;
                item.idx = retCode;
                mPrevChapterContent = item;
            } else if (retCode == mCurrChapterIdx + 1) {
                PeotryContentChapterItem item = new PeotryContentChapterItem();
                item.content = data;
                item.idx = retCode;
                mNextChapterContent = item;
            } else {
                Log.e(TAG,
                        "data failed, idx:" + retCode + ", curr pos:"
                                + mCurrChapterIdx);
            }

        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onException(int retCode, String msg) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Sets the favorite label from the stored like flag for the given poem id.
     */
    private void updateFavStatus(String id) {
        //当前诗词是否被收藏过
        boolean isFav = PeotryHelper.getInstance().peotryIsLike(id);
        if (isFav) {
            tvFav.setText("已收藏");
        } else {
            tvFav.setText("+收藏");
        }
    }

    /**
     * Showing the overlay refreshes the favorite label for the current poem, if one has loaded.
     * Hiding it also hides the system bars; showing it does not bring them back.
     */
    private void setOPLayoutVisible(boolean isVisible) {
        Log.e("ReaderView", "setop visible:" + isVisible);
        if (isVisible) {
            topLayout.setVisibility(View.VISIBLE);
            if (mCurrChapterContent != null && mCurrChapterContent.content != null) {
                updateFavStatus(mCurrChapterContent.content.getId());
            }
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            hideSystemBar();
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the visibility of topLayout as the overlay's on/off state.
     */
    @Override
    public void onCenterClick() {

        if (topLayout.getVisibility() == View.GONE) {
            setOPLayoutVisible(true);
        } else {
            setOPLayoutVisible(false);
        }
        Log.e(TAG, "centerClick");

    }

    /**
     * Saves the position under the book id and current chapter index; onLoadChaptersComplete reads
     * this back on the next launch.
     */
    @Override
    public void onReaderProgress(int position) {
        PeotryHelper.getInstance().updatePoemsReadState(mBookId, mCurrChapterIdx, position);
    }

    /**
     * Returns false while the next slot is empty, which covers both a reply not yet arrived and no
     * following chapter. Otherwise it renders the next chapter from position 0 and rotates the
     * slots forward. It then saves progress as position 0, empties the next slot and requests the
     * chapter after it; an ad is shown only when such a chapter exists.
     */
    @Override
    public boolean onNextPage() {
        if (mNextChapterContent != null) {
            PoetryReader loader = new PoetryReader(ReaderActivity.this);
            loader.loadContent(mNextChapterContent.content, 0,
                    ReaderSetting.getShowComment());
            readerView.loadChapter(loader);

            chapterTitle.setText(mNextChapterContent.content.getName());
            mPrevChapterContent = mCurrChapterContent;
            mCurrChapterContent = mNextChapterContent;
            mCurrChapterIdx = mCurrChapterContent.idx;
            mChapterFrg.setCurrentPos(mCurrChapterIdx);
            PeotryTitleBean bean = mChapterFrg.getNextChapter(mCurrChapterIdx);
            mCurrReadPos = 0;
            PeotryHelper.getInstance().updatePoemsReadState(mBookId, mCurrChapterIdx, 0);
            // Emptied before the new request so the old content cannot be shown again; the reply
            // with retCode mCurrChapterIdx + 1 fills the slot back in.
            mNextChapterContent = null;
            if (bean != null) {//请求下一章
                requestNewChapter(mCurrChapterIdx + 1, bean);
                showAD();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors onNextPage going backward. It passes a very large start position (999999999) where
     * onNextPage passes 0, stores 99999999 as saved progress and sets mCurrReadPos to 999999. No
     * ad is shown on this path.
     */
    @Override
    public boolean onPrevPage() {
        if (mPrevChapterContent != null) {
            PoetryReader loader = new PoetryReader(ReaderActivity.this);
            loader.loadContent(mPrevChapterContent.content, 999999999,
                    ReaderSetting.getShowComment());
            readerView.loadChapter(loader);
            chapterTitle.setText(mPrevChapterContent.content.getName());
            mNextChapterContent = mCurrChapterContent;
            mCurrChapterContent = mPrevChapterContent;
            mCurrChapterIdx = mCurrChapterContent.idx;
            mChapterFrg.setCurrentPos(mCurrChapterIdx);
            mCurrReadPos = 999999;
            PeotryHelper.getInstance().updatePoemsReadState(mBookId, mCurrChapterIdx, 99999999);
            PeotryTitleBean bean = mChapterFrg.getPrevChapter(mCurrChapterIdx);
            mPrevChapterContent = null;
            if (bean != null) {
                requestNewChapter(mCurrChapterIdx - 1, bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the overlay or the chapter list is showing, it hides every panel and returns false.
     * When nothing is open, it returns true.
     */
    @Override
    public boolean onTouchDownClick() {
        if (topLayout.getVisibility() == View.VISIBLE || chaptersLL.getVisibility() == View.VISIBLE) {
            setOPLayoutVisible(false);
            fontSettingLayout.setVisibility(View.GONE);
            brightLayout.setVisibility(View.GONE);
            chaptersLL.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Opens the saved chapter at its saved position. If the saved index has no entry in the
     * chapter list, nothing is requested, although mCurrReadPos has already been set. Without
     * saved status, it opens chapter 0 at position 0.
     */
    @Override
    public void onLoadChaptersComplete() {
        PoemsReaderStatusBean bean = PeotryHelper.getInstance().getPoemsReadStatus(mBookId);
        if (bean != null) {
            Log.e(TAG, "read book info succ, chapter:" + bean.getRead_idx()
                    + ", pos:" + bean.getRead_pos());
            mCurrReadPos = bean.getRead_pos();
            PeotryTitleBean chapterBean = mChapterFrg
                    .getCurrentChapter(bean.getRead_idx());
            if (chapterBean != null) {
                mCurrChapterIdx = bean.getRead_idx();
                loadChapterItem(bean.getRead_idx(), chapterBean);
            }

        } else {
            Log.e(TAG, "read book info failed, bookid:" + mBookId);
            mCurrReadPos = 0;
            PeotryTitleBean chapterBean = mChapterFrg.getCurrentChapter(0);
            if (chapterBean != null) {
                loadChapterItem(0, chapterBean);
            }
        }
    }


    /**
     * Sets the title and mCurrChapterIdx before any request, because onSuccess matches each reply
     * against that index. It then requests the current chapter, the next and the previous one.
     * Both neighbour slots are emptied, so content from the old position cannot be paged into.
     */
    private void loadChapterItem(int idx, PeotryTitleBean chapterBean) {
        chapterTitle.setText(chapterBean.getName());

        mCurrChapterIdx = idx;
        requestNewChapter(idx, chapterBean);
        chapterBean = mChapterFrg
                .getNextChapter(mCurrChapterIdx);

        mNextChapterContent = null;
        if (chapterBean != null) {//请求下一章
            requestNewChapter(mCurrChapterIdx + 1,
                    chapterBean);
        }

        chapterBean = mChapterFrg
                .getPrevChapter(mCurrChapterIdx);

        mPrevChapterContent = null;
        if (chapterBean != null) {
            requestNewChapter(mCurrChapterIdx - 1,
                    chapterBean);
        }
    }

    /**
     * A jump from the chapter list closes the overlay and the list, then opens the chosen chapter
     * from position 0.
     */
    @Override
    public void onChapterItemClick(int chapterIdx, PeotryTitleBean itemBean) {
        setOPLayoutVisible(false);
        chaptersLL.setVisibility(View.GONE);
        mCurrReadPos = 0;
        loadChapterItem(chapterIdx, itemBean);
    }

    /**
     * Skips a null bean or an empty id, so the first and last chapters send no neighbour request.
     * The index goes in as the second argument to getDataFromSvr, and onSuccess reads its retCode
     * as this chapter index.
     */
    private void requestNewChapter(int idx, PeotryTitleBean itemBean) {
        if (itemBean == null || ZJCommonUtils.isNullOrEmpty(itemBean.getId())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", itemBean.getId());
        mChapterContentPresenter.getDataFromSvr("", idx, params, 0);
    }

    /**
     * Applies the pair of colors for type and persists the type. A type outside 0 to 4, including
     * one read back from ReaderSetting, throws ArrayIndexOutOfBoundsException.
     */
    private void setColorModel(int type) {
        readerView.setColorModel(READER_VIEW_BACKGROUND[type],
                READER_VIEW_TEXT_COLOR[type]);
        //记录下模式
        ReaderSetting.setColorModel(type);
    }

    /**
     * Assumes the circle's drawable is a GradientDrawable. It fills the circle with the mode's
     * background color and draws a 1px stroke, red when selected and grey otherwise.
     */
    private void setCircleFillColor(ImageView iv, int color, boolean isAdd) {
        GradientDrawable drawable = (GradientDrawable) iv.getDrawable();
        if (drawable != null) {
            drawable.setColor(color);
            if (isAdd) {
                drawable.setStroke(1, 0xffff0000);
            } else {
                drawable.setStroke(1, 0xff8a8a8a);
            }
        }
    }

    /**
     * The array position must equal the type each circle's listener passes. For type 2,
     * circleGreen gets the red stroke over fill 0xffcfe9cc.
     */
    private void setSelectColorModel(int type) {
        ImageView[] ivs = new ImageView[]{circleDefault, circleEyes, circleGreen, circleGirl, circleNight};
        for (int i = 0; i < ivs.length; i++) {
            if (i == type) {
                //选中状态
                setCircleFillColor(ivs[i], READER_VIEW_BACKGROUND[i], true);
            } else {
                setCircleFillColor(ivs[i], READER_VIEW_BACKGROUND[i], false);
            }
        }
    }


    /**
     * Applies the saved reading settings to the views and wires every control, then creates the
     * presenter, adds the chapter fragment and hides the system bars.
     */
    @Override
    protected void initViewsAndEvents() {
        //设置当前的阅读模式
        int color_model = ReaderSetting.getColorMode();
        setColorModel(color_model);
        setSelectColorModel(color_model);
        if (ReaderSetting.getShowComment()) {
            tvShowComment.setText("隐藏诗词注释");
        } else {
            tvShowComment.setText("显示诗词注释");
        }
        /*设置字体*/
        int tsize = ReaderSetting.getTextSize();
        readerView.setTextSize(tsize);
        /*设置亮度*/
        int curBright = BrightnessUtils.getScreenBrightness(this);
        if (curBright >= 0 && curBright <= 255) {
            brightSeekbar.setProgress(curBright);
        }
        if (ReaderSetting.getTextType() == 0) {
            ivTextType.setImageResource(R.mipmap.reader_bottom_tw);
        } else {
            ivTextType.setImageResource(R.mipmap.reader_bottom_local);
        }
        // The window brightness is changed only in manual mode; in system mode only the seek bar
        // is synced.
        if (ReaderSetting.getBrightIsSystem()) {
            brightSeekbar.setProgress(BrightnessUtils.getAutoScreenBrightness(this));
        } else {
            brightSeekbar.setProgress(ReaderSetting.getBrightValue());
            BrightnessUtils.setBrightness(this, ReaderSetting.getBrightValue());
        }
        brightSeekbar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Progress set from code, both here in setup and by the system-brightness
                        // button, returns early so it does not switch off system mode. A user drag
                        // to 120 saves 120 and applies it to the window.
                        if (!fromUser) {
                            return;
                        }
                        /*关闭系统自动亮度*/
                        ReaderSetting.setBrightIsSystem(false);
                        ReaderSetting.setBrightValue(progress);
                        BrightnessUtils.setBrightness(
                                ReaderActivity.this, progress);
                    }
                });
        tvBrightSystem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches back to system brightness. The setProgress that follows is not from the
                // user, so the seek bar listener ignores it.
                BrightnessUtils.setDefaultBrightness(ReaderActivity.this);
                ReaderSetting.setBrightIsSystem(true);
                int curBright = BrightnessUtils.getScreenBrightness(ReaderActivity.this);
                brightSeekbar.setProgress(curBright);
            }
        });

        circleDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(0);
                setSelectColorModel(0);
            }
        });
        circleGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(2);
                setSelectColorModel(2);
            }
        });

        circleEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(1);
                setSelectColorModel(1);
            }
        });
        circleGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(3);
                setSelectColorModel(3);
            }
        });
        circleNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(4);
                setSelectColorModel(4);
            }
        });
        // Created before the chapter fragment is added, because chapter loading ends in
        // requestNewChapter, which uses it.
        mChapterContentPresenter = new PoemsContentPresenter(this);
        // Applies only on API levels 11 through 17.
        if (Build.VERSION.SDK_INT < 18 && Build.VERSION.SDK_INT >= 11) {
            readerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*切换简体繁体*/
        ivTextType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the stored script type between 0 and 4; any stored value other than 0
                // goes back to 0. Pages are then rebuilt with the new setting.
                if (ReaderSetting.getTextType() == 0) {
                    ReaderSetting.setTextType(4);
                    ivTextType.setImageResource(R.mipmap.reader_bottom_local);
                    readerView.reloadPages();
                } else {
                    ReaderSetting.setTextType(0);
                    ivTextType.setImageResource(R.mipmap.reader_bottom_tw);
                    readerView.reloadPages();
                }

            }
        });

        // The chapter list fragment that answers getCurrentChapter, getNextChapter and
        // getPrevChapter and highlights the current position. It is created here and used by every
        // later chapter operation.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        mChapterFrg = new PoemsTablesFragment();
        mChapterFrg.setInitParams(mBookId);
        mChapterFrg.setOnChapterItemClickListener(this);
        ft.add(R.id.chapters_fragment_layout, mChapterFrg);
        ft.commit();

        hideSystemBar();

        readerView.setOnReaderViewListener(this);
        // Hides the overlay and shows the chapter list; a touch in onTouchDownClick hides the list
        // again.
        ivChapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOPLayoutVisible(false);
                chaptersLL.setVisibility(View.VISIBLE);
            }
        });

        // Toggles the font panel and always hides the brightness panel, so at most one of the two
        // is visible; the brightness button below mirrors this.
        ivFontSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fontSettingLayout.getVisibility() == View.VISIBLE) {
                    fontSettingLayout.setVisibility(View.GONE);
                    brightLayout.setVisibility(View.GONE);
                } else {
                    fontSettingLayout.setVisibility(View.VISIBLE);
                    brightLayout.setVisibility(View.GONE);
                }
            }
        });

        ivFontDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The size is persisted from readerView after the change, so any limit that
                // ReaderView applies is what gets stored.
                readerView.FontSizeDown();
                ReaderSetting.setTextSize(readerView.getTextSize());
            }
        });

        ivFontUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readerView.FontSizeUp();
                ReaderSetting.setTextSize(readerView.getTextSize());
            }
        });

        ivBright.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (brightLayout.getVisibility() == View.VISIBLE) {
                    brightLayout.setVisibility(View.GONE);
                    fontSettingLayout.setVisibility(View.GONE);
                } else {
                    fontSettingLayout.setVisibility(View.GONE);
                    brightLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        moreSettingLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the notes setting and re-lays out the open chapter at mCurrReadPos.
                boolean showComment = !ReaderSetting.getShowComment();
                ReaderSetting.setShowComment(showComment);
                if (showComment) {
                    tvShowComment.setText("隐藏诗词注释");
                } else {
                    tvShowComment.setText("显示诗词注释");
                }
                // 打开着的诗词按新设置重新排版
                if (mCurrChapterContent != null) {
                    PoetryReader loader = new PoetryReader(ReaderActivity.this);
                    loader.loadContent(mCurrChapterContent.content, mCurrReadPos, showComment);
                    readerView.loadChapter(loader);
                }
            }
        });
        // Does nothing until a chapter has loaded, because mCurrChapterContent is set only in
        // onSuccess. A poem that is not yet a favorite is stored first, and then its flag is
        // flipped.
        tvFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrChapterContent == null) {
                    return;
                }
                //当前诗词是否已收藏
                boolean isFav = PeotryHelper.getInstance().peotryIsLike(mCurrChapterContent.content.getId());
                if (!isFav) {
                    //进行一次诗词缓存
                    PeotryHelper.getInstance().insertPeotry(mCurrChapterContent.content);
                }
                // The flipped flag is written to storage, and updateFavStatus reads it back to set
                // the label.
                isFav = !isFav;
                PeotryHelper.getInstance().setPeotryIsLike(mCurrChapterContent.content.getId(), isFav);
                updateFavStatus(mCurrChapterContent.content.getId());
            }
        });

        // Does nothing until a chapter has loaded.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrChapterContent == null) {
                    return;
                }
                final ShareDialog dlg = new ShareDialog(ReaderActivity.this, true, true);
                dlg.setClickListener(new ShareDialog.OnShareDialogClickListener() {
                    @Override
                    public void onSendFriendClick(View v) {
                        Bitmap qrBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_qrcode_image);
                        // Merges the reader view's page bitmap with the QR image. The last
                        // argument to shareToWX is 0 here and 1 for the circle option, matching
                        // the "0" and "1" passed to UserShareLog.
                        Bitmap shareBitmap = PeotryUtils.mergeBitmap(readerView.getmNextBitmap(), qrBitmap);
                        AppHelper.getInstance().shareToWX(shareBitmap, chapterTitle.getText().toString(), 0);
                        AppHelper.getInstance().UserShareLog("0",mCurrChapterContent.content.getId(), "7");
                        dlg.dismiss();
                    }

                    @Override
                    public void onFriendCircleClick(View v) {
                        Bitmap qrBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_qrcode_image);
                        Bitmap shareBitmap = PeotryUtils.mergeBitmap(readerView.getmNextBitmap(), qrBitmap);
                        AppHelper.getInstance().shareToWX(shareBitmap, chapterTitle.getText().toString(), 1);
                        AppHelper.getInstance().UserShareLog("1", mCurrChapterContent.content.getId(), "7");
                        dlg.dismiss();
                    }

                    @Override
                    public void onShareCancel(View v) {
                        dlg.dismiss();
                    }
                });
                dlg.show();
            }
        });
        // The page effect is applied here and again on every onResume.
        EffectTyps effect = ReaderSetting.getEffect();
        readerView.setEffect(effect);
    }

    /**
     * The Handler is built on the thread that constructs the activity, which is the UI thread, so
     * callbacks arrive there. The one-argument onChange forwards a null URI, which matches none of
     * the branches and reaches the final log.
     */
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Ignores changes this app made itself, and ignores everything while the reader uses
            // its own manual brightness.
            if (selfChange || !ReaderSetting.getBrightIsSystem()) {
                return;
            }

            if (BRIGHTNESS_MODE_URI.equals(uri)) {
                Log.d(TAG, "亮度模式改变");
            } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(ReaderActivity.this)) {
                Log.d(TAG, "亮度模式为手动模式 值改变");
                // In manual system mode, the window is reset to the new system brightness value.
                BrightnessUtils.setBrightness(ReaderActivity.this, BrightnessUtils.getScreenBrightness(ReaderActivity.this));
            } else if (BRIGHTNESS_ADJ_URI.equals(uri) && BrightnessUtils.isAutoBrightness(ReaderActivity.this)) {
                Log.d(TAG, "亮度模式为自动模式 值改变");
                // In automatic system mode, a change to the adjustment setting returns the window
                // to the default brightness.
                BrightnessUtils.setDefaultBrightness(ReaderActivity.this);
            } else {
                Log.d(TAG, "亮度调整 其他");
            }
        }

    };

    /**
     * Keeps registration balanced across onResume and onPause.
     */
    private boolean mBrightObserverIsRegister = false;

    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (!mBrightObserverIsRegister) {
                    final ContentResolver cr = getContentResolver();
                    // Removes any earlier registration before adding the three URIs, so the
                    // observer is never attached twice.
                    cr.unregisterContentObserver(mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_MODE_URI, false,
                            mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_URI, false,
                            mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_ADJ_URI, false,
                            mBrightObserver);
                    mBrightObserverIsRegister = true;
                }
            }
        } catch (final Throwable x) {
            Log.e(TAG, "register mBrightObserver error! " + x);
        }
    }

    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (mBrightObserverIsRegister) {
                    final ContentResolver cr = getContentResolver();
                    cr.unregisterContentObserver(mBrightObserver);
                    mBrightObserverIsRegister = false;
                }
            }
        } catch (final Throwable x) {
            Log.e(TAG, "unregister BrightnessObserver error! " + x);
        }
    }

    /**
     * Registers the brightness observer and the battery/time receiver, which onPause releases.
     * Battery-changed is a sticky broadcast, so the receiver gets the current level right after
     * registering; time ticks arrive once a minute.
     */
    @Override
    public void onResume() {
        super.onResume();
        readerView.setEffect(ReaderSetting.getEffect());
        registerBrightObserver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Passes the raw "level" extra without dividing by the battery scale, and 0 when
                // the extra is absent.
                int level = intent.getIntExtra("level", 0);
                readerView.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                readerView.updateTime();
            }
        }
    };

    /**
     * Releases what onResume registered, which keeps the unregisterReceiver call paired with a
     * matching registration.
     */
    @Override
    protected void onPause() {
        unregisterBrightObserver();
        unregisterReceiver(mReceiver);
        super.onPause();
    }

}
