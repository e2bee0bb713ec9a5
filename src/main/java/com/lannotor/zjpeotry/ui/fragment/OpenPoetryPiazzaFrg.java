/*
 * Shows a paged feed of posts in a RecyclerView whose first row is a horizontal banner of focus
 * posts, with native express ads spliced in between the posts. Each server page arrives in
 * refreshListData, which refills the banner list, appends the posts and tries to place one ad;
 * onLoadMore moves the inherited page counter and requests the next page. Ads come in batches from
 * TencentExpressAdHelper into the mLoadAds queue, and insertAd moves them into mPiazzaList one per
 * call, both after a page and after a batch, so either may arrive first. The outer adapter chooses
 * a row type from each list entry's class, while the banner row hosts a nested adapter that reads
 * mPiazzaFocus directly.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zj.library.audio.MediaManager;
import com.zj.library.banner.layoutmanager.CenterScrollListener;
import com.zj.library.banner.layoutmanager.OverFlyingLayoutManager;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.ExpandableTextView;
import com.zj.library.widget.LoadMoreRecyclerView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PiazzaDataItem;
import com.lannotor.zjpeotry.model.bean.PiazzaDataList;
import com.lannotor.zjpeotry.model.presenter.OpenPoetryPiazzaPresenter;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.TencentExpressAdHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the list in initViewsAndEvents, so scrolling to the end calls onLoadMore.
 */
public class OpenPoetryPiazzaFrg extends BaseReqFragment<PiazzaDataList> implements LoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Holds both PiazzaDataItem and NativeExpressADView entries, told apart with instanceof. Index
     * 0 holds mPiazzaFocus, displayed as the banner row.
     */
    private List<Object> mPiazzaList = new ArrayList<>();
    /**
     * The same list object is stored at mPiazzaList index 0, so it is cleared and refilled in
     * place; assigning a new list here would leave the banner row showing the old one.
     */
    private List<PiazzaDataItem> mPiazzaFocus = new ArrayList<>();
    /**
     * Ads that have loaded but are not yet placed in the feed; insertAd always takes from index 0
     * and removes what it places.
     */
    private List<NativeExpressADView> mLoadAds = new ArrayList<>();

    @BindView(R.id.fragment_piazza_list_swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_piazza_recyclerview)
    LoadMoreRecyclerView mListView;
    /**
     * Created in initViewsAndEvents; refreshListData and insertAd call it, so they depend on that
     * step having run first.
     */
    private OpenPoetryPiazzaAdapter adapter;

    private static final String PIAZZA_AD_LOC = "piazza";
    private static final String PIAZZA_AD_ID = "YOUR_AD_POSITION_ID";
    /**
     * Passed to each TencentExpressAdHelper as the number of ads to load per batch.
     */
    private static final int AD_COUNT = 2;//广告数据的条数

    @Override
    protected BasePresenter GetPresenter() {
        // The presenter is given this fragment, through which page results come back.
        return new OpenPoetryPiazzaPresenter(mContext,this);
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_open_poetry_piazza;
    }

    @Override
    protected void initViewsAndEvents(){
        mListView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(manager);
        mListView.setOnLoadMoreListener(this);
        adapter = new OpenPoetryPiazzaAdapter();
        mListView.setAdapter(adapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2), getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        // Pull-to-refresh is switched off; the color scheme above only affects its spinner.
        mSwipeRefreshLayout.setEnabled(false);
        // Ads start loading at setup, alongside the first page request, so the first batch may
        // land before any posts exist; insertAd then finds no room and the ads wait in mLoadAds.
        loadAds();
    }

    @Override
    public void onLoadMore() {
        // Advances the inherited page counter before asking again; the next page then comes back
        // through refreshListData and is appended, not replacing the feed.
        mCurrentPage++;
        requestDataFromSvr();
    }

    /**
     * Ads sit ten posts apart; since each ad takes a slot itself, successive ad positions differ
     * by LIST_AD_COUNT + 1.
     */
    private static final int LIST_AD_COUNT = 10;//列表中每隔多少个条目插入一个广告
    /**
     * Points to the helper from the latest loadAds call and is replaced on each call.
     */
    private TencentExpressAdHelper mAdHelper;


    @Override
    public void refreshListData(PiazzaDataList pdl) {
        // A page whose focus is null leaves the current banner unchanged.
        if(null != pdl.getFocus()) {
            mPiazzaFocus.clear();
            for (PiazzaDataItem pdi : pdl.getFocus()) {
                mPiazzaFocus.add(pdi);
            }
            // focusAdapter stays null until the banner row's holder is first created, so on the
            // first page only the outer notify below draws the banner.
            if(null != adapter.focusAdapter) adapter.focusAdapter.notifyDataSetChanged();
        }
        // The banner slot is added only while the feed is empty, so later pages do not add a
        // second banner row; it holds the list itself, which is neither a post nor an ad.
        if(mPiazzaList.isEmpty()) mPiazzaList.add(mPiazzaFocus);
        if(null != pdl.getData()) {
            for (PiazzaDataItem pdi : pdl.getData()) {
                mPiazzaList.add(pdi);
            }
            // A page shorter than the page limit marks the end and stops further load-more calls;
            // a null data list appends nothing and leaves load-more as it was.
            if(pdl.getData().size() < UriHelper.PIAZZA_PAGE_LIMIT) {
                mListView.setCanLoadMore(false);
            }
            // At most one ad is placed per page, as insertAd inserts at most once per call.
            insertAd();
        }
        // A full refresh, since posts, the banner and perhaps an ad all changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载广告,加载成功后会回调onLoadComplete
     */
    private void loadAds() {
        Log.e("FallFragment","loadAds");
        // The one-element array lets the listener reach the helper built in the same statement;
        // the listener cannot name a local variable from inside that variable's own initializer.
        final TencentExpressAdHelper[] helper = new TencentExpressAdHelper[1];
        // Each call builds a new helper with its own listener, so several batches can be pending
        // at once and each adds its own ads to the shared queue.
        mAdHelper = helper[0] = new TencentExpressAdHelper(getContext(), PIAZZA_AD_ID, AD_COUNT, PIAZZA_AD_LOC, new TencentExpressAdHelper.OnAdLoadListener() {
            @Override
            public void onADExposure(NativeExpressADView ac) {
            }

            @Override
            public void onRenderSucc(NativeExpressADView ac) {
            }

            @Override
            public void onLoadComplete() {//所有广告加载完成,在这里获取到广告
                // A null list adds nothing and skips insertion. Each batch reads its own helper's
                // list, as a newer batch may have been asked for while this one was pending.
                if(helper[0].getAdList() != null){
                    for (NativeExpressADView ac : helper[0].getAdList()){
                        mLoadAds.add(ac);
                    }
                    insertAd();
                }
            }

            @Override
            public void onAdClosed(NativeExpressADView ac) {
            }
        });
    }

    /**
     * Count of ads already inserted. It feeds both the insertion test and the position offset.
     */
    private int ad_in_list_cnt = 0;

    private List<Integer> adPosList = new ArrayList<>();

    /**
     * Places at most one queued ad into the feed and asks for another batch when the queue runs
     * dry.
     */
    private void insertAd(){
        // The right side counts the ads twice, as they are already in the list size. With 2 ads
        // placed and 12 entries, 20 < 14 fails and nothing happens, not even a new batch request;
        // with 0 ads placed any non-empty list passes.
        if(ad_in_list_cnt * LIST_AD_COUNT < mPiazzaList.size()+ad_in_list_cnt){
            // An empty queue skips placement and falls through to the batch request below.
            if(mLoadAds.size()>0) {
                // Each position is derived from the previous one with a fixed stride. The first ad
                // goes at 3, the second at 3 + 11 = 14, the third at 14 + 11 = 25, so one ad
                // follows every ten entries.
                int pos = (adPosList.size() > 0) ? adPosList.get(adPosList.size() - 1) : 3;
                if(ad_in_list_cnt > 0) pos+=LIST_AD_COUNT+1;
                // A target at or beyond the end waits: the ad stays queued and adPosList is
                // unchanged, so the next call retries the same position once more posts exist.
                // Because pos must be below the size, an ad never becomes the last entry.
                if(pos<mPiazzaList.size()) {
                    Log.e("FallFragment","loadAds, insert pos:"+pos);
                    // Inserting shifts later entries right; stored positions are already counted
                    // after earlier ads, which is why the stride adds one for the ad.
                    mPiazzaList.add(pos, mLoadAds.get(0));
                    ad_in_list_cnt++;
                    adPosList.add(pos);
                    // Removed only after a successful insert, so an ad that found no room is kept
                    // for the next call.
                    mLoadAds.remove(0);
                    adapter.notifyDataSetChanged();
                }

            }
            // A new batch is requested only once the queue is empty. loadAds replaces mAdHelper,
            // and each onLoadComplete reads the list of the helper that loaded it.
            if(mLoadAds.size()==0){
                loadAds();
            }
        }
    }

    /**
     * Feed adapter with three row types: the banner at position 0, posts, and ads.
     */
    private class OpenPoetryPiazzaAdapter extends RecyclerView.Adapter<OpenPoetryPiazzaAdapter.Holder> {

        private final static int PIAZZA_HOLDER_TYPE_FOCUS = 1;
        private final static int PIAZZA_HOLDER_TYPE_NORMAL = 2;
        private final static int PIAZZA_HOLDER_TYPE_AD = 3;

        /**
         * Banner adapter reading mPiazzaFocus live, so clearing and refilling that list and then
         * notifying is enough to update it.
         */
        private class PoetryPiazzaFocusAdapter extends
                RecyclerView.Adapter<PoetryPiazzaFocusAdapter.Holder> {

            class Holder extends RecyclerView.ViewHolder {
                private ImageView img;
                private TextView tvTitle;
                private ViewGroup focusLL;

                Holder(View itemView) {
                    super(itemView);
                    img = ButterKnife.findById(itemView,R.id.iv_book_cover);
                    tvTitle = ButterKnife.findById(itemView, R.id.tv_book_title);
                    focusLL = ButterKnife.findById(itemView, R.id.focus_ad);
                }
            }

            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recyclerview_focus, parent, false));
            }

            @Override
            public void onBindViewHolder(final Holder holder, final int position) {
                // The position is kept as the item view's tag.
                holder.itemView.setTag(position);


                // A null entry binds nothing and leaves the views as they were.
                final PiazzaDataItem pdi = mPiazzaFocus.get(position);

                if(null != pdi) {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.img.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(pdi.getTitle());
                    if(!ZJCommonUtils.isNullOrEmpty(pdi.getImgurl())) {
                        // Only the first comma-separated name is used. An imgurl made only of
                        // commas splits to an empty array, which the length check catches and then
                        // no image is loaded.
                        String[] imgurls = pdi.getImgurl().split(",");
                        String url = "";
                        if(imgurls.length > 0) {
                            url = AppHelper.getInstance().getPiazzaImageUrl(pdi.getId(),imgurls[0]);
                            AppHelper.getInstance().loadImageByUrl(url,holder.img,R.mipmap.default_focus_img);
                        }
                    }
                    // Serializes the tapped item to JSON with Gson and opens the detail fragment
                    // inside AppWithBarActivity with that JSON as its parameter.
                    holder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Gson gson = new Gson();
                            String dstparam = gson.toJson(pdi);
                            AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PiazzaContentFrg.class.getSimpleName(), "动态详情", dstparam);
                        }
                    });
                }

            }

            @Override
            public int getItemCount() {
                // Read on every call, so the count always matches mPiazzaFocus at that moment.
                int res = mPiazzaFocus.size();
                Log.e("HomeFragment","Focus getItemCount:"+res);
                return res;
            }
        }

        /**
         * vParent keeps the item's root view so the whole post row can take a click.
         */
        class Holder extends RecyclerView.ViewHolder {
            View vParent;

            Holder(View itemView) {
                super(itemView);
                vParent = itemView;
            }
        }

        /**
         * Builds the nested banner when the holder is constructed; each new FocusHolder replaces
         * the adapter-level bannerLayoutManager and focusAdapter fields, so refreshListData
         * notifies the newest one.
         */
        class FocusHolder extends Holder {

            RecyclerView rvFocus;

            FocusHolder(View itemView) {
                super(itemView);
                rvFocus = ButterKnife.findById(itemView, R.id.rv_focus);
                loadFocus(rvFocus);
            }
        }

        private OverFlyingLayoutManager bannerLayoutManager;
        private OpenPoetryPiazzaAdapter.PoetryPiazzaFocusAdapter focusAdapter;

        private void loadFocus(RecyclerView rvFocus) {
            // Passed to OverFlyingLayoutManager with 0.6f and horizontal orientation.
            int itemSpace = 240;
            bannerLayoutManager =
                    new OverFlyingLayoutManager(0.6f, itemSpace, OverFlyingLayoutManager.HORIZONTAL);
            focusAdapter = new PoetryPiazzaFocusAdapter();
            rvFocus.setAdapter(focusAdapter);
            rvFocus.setLayoutManager(bannerLayoutManager);
            rvFocus.addOnScrollListener(new CenterScrollListener());
            // Both page callbacks are empty, so page changes have no effect here.
            bannerLayoutManager.setOnPageChangeListener(new OverFlyingLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }

        /**
         * llAd is the container that receives the ad's own view at bind time.
         */
        class AdHolder extends Holder{
            ViewGroup llAd;

            AdHolder(View itemView) {
                super(itemView);
                llAd = ButterKnife.findById(itemView, R.id.ll_piazza_ad);
            }
        }

        /**
         * Looks up every sub-view once per holder; binding then only switches visibility and
         * content.
         */
        class NormalHolder extends Holder {
            ImageView ivIcon;

            TextView tvAuthor;
            TextView tvTimeStamp;
            ImageView ivShares;

            ExpandableTextView etContent;
            TextView tvReading;
            TextView tvComment;
            TextView tvLike;
            TextView tvTransfer;

            ViewGroup llImgs;
            ImageView ivImg1;
            ImageView ivImg2;
            ImageView ivImg3;

            ViewGroup llVideo;
            VideoView vvVideo;
            ImageView ivVideoImg;
            ImageView ivVideoPlayImg;

            ViewGroup llSound;
            ImageView ivSoundPlay;
            TextView tvSoundPlayTips;


            NormalHolder(View itemView) {
                super(itemView);

                ivIcon = ButterKnife.findById(itemView, R.id.iv_author_img);

                tvAuthor = ButterKnife.findById(itemView, R.id.tv_author);
                tvTimeStamp = ButterKnife.findById(itemView, R.id.tv_timestamp);
                ivShares = ButterKnife.findById(itemView, R.id.iv_piazza_fav);
                etContent = ButterKnife.findById(itemView, R.id.tv_piazza_content);
                tvReading = ButterKnife.findById(itemView,R.id.tv_reading);
                tvComment = ButterKnife.findById(itemView, R.id.tv_comment_count);
                tvLike = ButterKnife.findById(itemView, R.id.tv_like_count);
                tvTransfer = ButterKnife.findById(itemView, R.id.tv_transfer_count);

                llImgs = ButterKnife.findById(itemView, R.id.ll_images);
                ivImg1 = ButterKnife.findById(itemView, R.id.iv_img_1);
                ivImg2 = ButterKnife.findById(itemView, R.id.iv_img_2);
                ivImg3 = ButterKnife.findById(itemView, R.id.iv_img_3);

                llVideo = ButterKnife.findById(itemView, R.id.ll_video);
                vvVideo = ButterKnife.findById(itemView, R.id.vv_video);
                ivVideoImg = ButterKnife.findById(itemView, R.id.iv_video_img);
                ivVideoPlayImg = ButterKnife.findById(itemView, R.id.iv_video_play);

                llSound = ButterKnife.findById(itemView, R.id.ll_sound);
                ivSoundPlay = ButterKnife.findById(itemView, R.id.iv_sound_play);
                tvSoundPlayTips = ButterKnife.findById(itemView, R.id.tv_sound_play_tips);

            }

        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the banner, whatever it holds; only ads get their own type, and
            // any other index, even one out of range, is treated as a post.
            int res = PIAZZA_HOLDER_TYPE_NORMAL;
            if(position == 0){
                res = PIAZZA_HOLDER_TYPE_FOCUS;
            }else if(position >0 && position < mPiazzaList.size()){
                if(mPiazzaList.get(position) instanceof NativeExpressADView) {
                    res = PIAZZA_HOLDER_TYPE_AD;
                }
            }

            return res;
        }

        @Override
        public int getItemCount() {
            return mPiazzaList.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root means the XML root's layout parameters are not applied,
            // unlike the banner adapter, which passes parent with attachToRoot false.
            if (viewType == PIAZZA_HOLDER_TYPE_NORMAL) { // 动态
                return new NormalHolder(getLayoutInflater().inflate(R.layout.item_piazza_normal, null));
            }else if(viewType == PIAZZA_HOLDER_TYPE_FOCUS){//焦点热点
                return new FocusHolder(getLayoutInflater().inflate(R.layout.item_piazza_focus, null));
            }else if(viewType == PIAZZA_HOLDER_TYPE_AD){//广告
                return new AdHolder(getLayoutInflater().inflate(R.layout.item_piazza_ad, null));
            }
            // An unknown type falls back to a post row.
            return new NormalHolder(getLayoutInflater().inflate(R.layout.item_piazza_normal, null));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            // Position 0 is skipped because the banner row fills itself through its nested
            // adapter.
            if(position > 0  && position < mPiazzaList.size()) {
                Object item = mPiazzaList.get(position);
                // Both the entry and the holder type are checked, so a mismatched pair binds
                // nothing.
                if(item instanceof PiazzaDataItem && holder instanceof NormalHolder) {
                    final NormalHolder nh = (NormalHolder) holder;
                    final PiazzaDataItem pi = (PiazzaDataItem) mPiazzaList.get(position);
                    // Empty content, name or date are not written, so the view keeps whatever text
                    // it held before.
                    if(!ZJCommonUtils.isNullOrEmpty(pi.getContent())) {
                        nh.etContent.setText(pi.getContent());
                    }
                    if(!ZJCommonUtils.isNullOrEmpty(pi.getName())) {
                        nh.tvAuthor.setText(pi.getName());
                    }
                    if(!ZJCommonUtils.isNullOrEmpty(pi.getDate())) {
                        nh.tvTimeStamp.setText(ZJCommonUtils.getTimeDisplay(pi.getDate()));
                    } else {
                        Log.e("PiaZZA","DATE is NULL:");
                    }

                    // A post with neither an image URL nor a sound or video file shows no media block.
                    if(!ZJCommonUtils.isNullOrEmpty(pi.getImgurl()) || !ZJCommonUtils.isNullOrEmpty(pi.getRes())) {
                        // The data type picks which one media block is shown; a value other than
                        // 0, 1 or 2 leaves all three blocks as they were.
                        if (pi.getDatatype() == 0) {//图片
                            nh.llImgs.setVisibility(View.VISIBLE);
                            nh.llSound.setVisibility(View.GONE);
                            nh.llVideo.setVisibility(View.GONE);
                            String[] imgurls = pi.getImgurl().split(",");
                            String url = "";
                            // All three image slots are hidden first, then one is shown per URL;
                            // names past the third still build a URL and log it but fall to the
                            // default case and are not shown.
                            nh.ivImg1.setVisibility(View.GONE);
                            nh.ivImg2.setVisibility(View.GONE);
                            nh.ivImg3.setVisibility(View.GONE);
                            for (int i = 0; i < imgurls.length; i++) {
                                url = AppHelper.getInstance().getPiazzaImageUrl(pi.getId(), imgurls[i]);
                                Log.e("Piazza", "image url:" + url);
                                switch (i) {
                                    case 0:
                                        nh.ivImg1.setVisibility(View.VISIBLE);
                                        AppHelper.getInstance().loadImageByUrl(url, nh.ivImg1, R.mipmap.default_focus_img);
                                        break;
                                    case 1:
                                        nh.ivImg2.setVisibility(View.VISIBLE);
                                        AppHelper.getInstance().loadImageByUrl(url, nh.ivImg2, R.mipmap.default_focus_img);
                                        break;
                                    case 2:
                                        nh.ivImg3.setVisibility(View.VISIBLE);
                                        AppHelper.getInstance().loadImageByUrl(url, nh.ivImg3, R.mipmap.default_focus_img);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (pi.getDatatype() == 1) {//音频
                            nh.llImgs.setVisibility(View.GONE);
                            nh.llVideo.setVisibility(View.GONE);
                            nh.llSound.setVisibility(View.VISIBLE);
                            nh.tvSoundPlayTips.setText(getContext().getString(R.string.sound_play_click_tip));
                            // The icon and the tip text get the same handler: it records a read
                            // with type "3", starts the icon background's frame animation and
                            // plays the sound; completion restores the tip and stops the
                            // animation.
                            nh.ivSoundPlay.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    //产生记录
                                    AppHelper.getInstance().ReadContentLog(pi.getId(),"3");
                                    final AnimationDrawable animationDrawable  = (AnimationDrawable) nh.ivSoundPlay.getBackground();
                                    animationDrawable.start();
                                    nh.tvSoundPlayTips.setText(getContext().getString(R.string.sound_playing_tips));
                                    MediaManager.playSound(AppHelper.getInstance().getPiazzaSoundUrl(pi.getId(), pi.getRes()), new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            nh.tvSoundPlayTips.setText(getContext().getString(R.string.sound_play_click_tip));
                                            animationDrawable.stop();
                                        }
                                    });
                                }
                            });
                            nh.tvSoundPlayTips.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    //产生记录
                                    AppHelper.getInstance().ReadContentLog(pi.getId(),"3");
                                    final AnimationDrawable animationDrawable  = (AnimationDrawable) nh.ivSoundPlay.getBackground();
                                    animationDrawable.start();
                                    nh.tvSoundPlayTips.setText(getContext().getString(R.string.sound_playing_tips));
                                    MediaManager.playSound(AppHelper.getInstance().getPiazzaSoundUrl(pi.getId(), pi.getRes()), new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            nh.tvSoundPlayTips.setText(getContext().getString(R.string.sound_play_click_tip));
                                            animationDrawable.stop();
                                        }
                                    });
                                }
                            });
                        } else if (pi.getDatatype() == 2) {//视频
                            nh.llSound.setVisibility(View.GONE);
                            nh.llImgs.setVisibility(View.GONE);
                            nh.llVideo.setVisibility(View.VISIBLE);

                            // The first image name is the video cover; with no image, the default
                            // cover resource is set instead.
                            if (!ZJCommonUtils.isNullOrEmpty(pi.getImgurl())) {
                                String[] imgurls = pi.getImgurl().split(",");
                                String url = "";
                                if (imgurls.length > 0) {
                                    url = AppHelper.getInstance().getPiazzaImageUrl(pi.getId(), imgurls[0]);
                                    AppHelper.getInstance().loadImageByUrl(url, nh.ivVideoImg, R.mipmap.video_default_bkgimg);
                                }
                                nh.ivVideoImg.setVisibility(View.VISIBLE);
                            } else {
                                nh.ivVideoImg.setImageResource(R.mipmap.video_default_bkgimg);
                            }
                            nh.ivVideoPlayImg.setVisibility(View.VISIBLE);
                            // A tap records a read with type "4", swaps the cover and play button
                            // for the VideoView and starts it; on completion the cover and button
                            // return and playback is stopped.
                            nh.ivVideoPlayImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //产生记录
                                    AppHelper.getInstance().ReadContentLog(pi.getId(),"4");
                                    String videostr = AppHelper.getInstance().getPiazzaVideoUrl(pi.getId(), pi.getRes());
                                    Log.e("OpenPiazza", "Video url:" + videostr);
                                    nh.ivVideoPlayImg.setVisibility(View.GONE);
                                    nh.ivVideoImg.setVisibility(View.GONE);
                                    nh.vvVideo.setVisibility(View.VISIBLE);
                                    nh.vvVideo.setVideoPath(videostr);
                                    nh.vvVideo.requestFocus();
                                    nh.vvVideo.start();
                                    nh.vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            nh.ivVideoPlayImg.setVisibility(View.VISIBLE);
                                            nh.ivVideoImg.setVisibility(View.VISIBLE);
                                            nh.vvVideo.setVisibility(View.GONE);
                                            nh.vvVideo.stopPlayback();
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        nh.llImgs.setVisibility(View.GONE);
                        nh.llSound.setVisibility(View.GONE);
                        nh.llVideo.setVisibility(View.GONE);
                    }
                    // Counts go through NumberToDisplayString before display.
                    nh.tvComment.setText(ZJCommonUtils.NumberToDisplayString(pi.getComment()));
                    // The row, the expand control and the text body all open the same detail
                    // screen with the post serialized to JSON.
                    nh.vParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("OpenPiazza","OnClick");
                            Gson gson = new Gson();
                            String dstparam = gson.toJson(pi);
                            AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PiazzaContentFrg.class.getSimpleName(), "动态详情", dstparam);
                        }
                    });
                    nh.etContent.setExpandTextClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Gson gson = new Gson();
                            String dstparam = gson.toJson(pi);
                            AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PiazzaContentFrg.class.getSimpleName(), "动态详情", dstparam);
                        }
                    });
                    nh.etContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Gson gson = new Gson();
                            String dstparam = gson.toJson(pi);
                            AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PiazzaContentFrg.class.getSimpleName(), "动态详情", dstparam);
                        }
                    });
                    nh.tvLike.setText(ZJCommonUtils.NumberToDisplayString(pi.getLike()));
                    // The reading count gets a fixed suffix after formatting.
                    nh.tvReading.setText(ZJCommonUtils.NumberToDisplayString(pi.getReadings())+"次阅读");
                    nh.tvTransfer.setText(ZJCommonUtils.NumberToDisplayString(pi.getTransfer()));
                }else if(item instanceof NativeExpressADView && holder instanceof AdHolder) {
                    AdHolder adHolder = (AdHolder)holder;
                    NativeExpressADView ac = (NativeExpressADView) item;
                    // A recycled container holding a different ad is emptied first, so each
                    // container holds at most one ad.
                    if(adHolder.llAd.getChildCount()>0&&adHolder.llAd.getChildAt(0)!=ac){//广告被移除了，将回收池的元素塞回去
                        adHolder.llAd.removeAllViews();
                    }
                    if (adHolder.llAd.getChildCount() == 0) {
                        // A view can have only one parent, and addView throws if it already has
                        // one, so the ad is taken out of any earlier container first.
                        if (ac.getParent() != null) {//广告映射已经存在其他地方，将从其他地方移除
                            ((ViewGroup) ac.getParent()).removeView(ac);
                        }
                        // Rendering runs only when the ad is newly attached; rebinding the same ad
                        // to its container does nothing.
                        adHolder.llAd.addView(ac);
                        ac.render();
                    }
                }
            }
        }
    }
}
