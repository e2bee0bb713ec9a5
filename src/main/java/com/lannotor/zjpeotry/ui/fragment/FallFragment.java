/*
 * Shows an endless feed of poems with ads mixed in, under a search box. Pages arrive in
 * refreshListData, which drops poems already in the feed, appends the rest to mFallList and may
 * place one queued ad. onLoadMore advances the page and requests more. mFallList is shared by the
 * adapter, insertAd and onDestroy, and holds both PoeFallItem and NativeExpressADView entries,
 * which the adapter tells apart by type. Ads are first requested when the views are set up and
 * again whenever insertAd finds the queue empty. The page number is saved locally, so the feed
 * resumes where it was.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.obsessive.library.utils.CommonUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.LocalConfigFile;
import com.zj.library.utils.StringUtils;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.LoadMoreRecyclerView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.model.bean.PoeFallItem;
import com.lannotor.zjpeotry.model.bean.PoetryFallList;
import com.lannotor.zjpeotry.model.presenter.PoetryFallPresenter;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.lannotor.zjpeotry.utils.PeotryUtils;
import com.lannotor.zjpeotry.utils.TencentExpressAdHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FallFragment extends BaseReqFragment<PoetryFallList> implements LoadMoreRecyclerView.OnLoadMoreListener {
    @BindView(R.id.fragment_fall_recyclerview)
    LoadMoreRecyclerView mListView;
    @BindView(R.id.fragment_fall_list_swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.home_search_edit_text)
    EditText searchEdit;
    private PoetryFallAdapter adapter;

    /**
     * Feed rows in display order. Each entry is a PoeFallItem or a NativeExpressADView, and its
     * size is the adapter's item count.
     */
    private List<Object> mFallList = new ArrayList<>();

    /**
     * Helper of the most recent ad request. Each loadAds call replaces it.
     */
    private TencentExpressAdHelper mAdHelper;
    /**
     * Loaded ads not yet placed in the feed. insertAd always takes from the front.
     */
    private List<NativeExpressADView> mLoadAds = new ArrayList<>();
    /**
     * Number of ads already inserted into mFallList. It is read by the gate at the top of
     * insertAd.
     */
    private int ad_in_list_cnt = 0;
    /**
     * Feed rows kept between two consecutive ads. It is also the multiplier in insertAd's gate.
     */
    private static final int LIST_AD_COUNT = 10;
    private static final int AD_COUNT = 2;
    /**
     * Key under which the current page number is saved in the local config.
     */
    private static final String FALL_PAGE_COUNT = "fallpage";
    private static final String FALL_AD_ID = "YOUR_FALL_AD_ID";

    /**
     * Index at which each placed ad was inserted, in order. Only the last entry is read, as the
     * anchor for the next ad.
     */
    private List<Integer> adPosList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The loaded ads, placed or still queued, are released with the feed.
        for (Object item : mFallList) {
            if (item instanceof NativeExpressADView)
                ((NativeExpressADView) item).destroy();
        }
        for (NativeExpressADView ad : mLoadAds) {
            ad.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new PoetryFallPresenter(mContext, this);
    }

    @Override
    public void setInitParams(String data) {
        // Parses the passed JSON string into the request parameters.
        reqParams = ZJCommonUtils.parserJsonString(data);
        // Resumes from the page saved by refreshListData. A missing value starts at page 0, and so
        // does a non-numeric one.
        String pageString = LocalConfigFile.getInstance().getParamValue(FALL_PAGE_COUNT);
        if (!ZJCommonUtils.isNullOrEmpty(pageString)) {
            try {
                mCurrentPage = Integer.parseInt(pageString);
            } catch (NumberFormatException e) {
                mCurrentPage = 0;
            }
        } else {
            mCurrentPage = 0;
        }
    }

    /**
     * Linear, case-insensitive search of the feed's poems by id. Ad entries are skipped, and each
     * call is one pass over mFallList.
     */
    private boolean poetryIsExists(String poetryId) {
        for (Object item : mFallList) {
            if (item instanceof PoeFallItem) {
                PoeFallItem fallItem = (PoeFallItem)item;
                if (fallItem.getPoetry_id().equalsIgnoreCase(poetryId))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void refreshListData(PoetryFallList result) {
        // This runs before the null check, so it is also reached for a null or empty result.
        mListView.onLoadMoreComplete();
        // The page is saved before the reset below. A short last page is therefore stored under
        // its own number, and the zero lives only in memory until the next response saves again.
        LocalConfigFile.getInstance().setParamValue(FALL_PAGE_COUNT, "" + mCurrentPage);
        if (result == null || result.getItems() == null) {
            return;
        }
        for (PoeFallItem item : result.getItems()) {
            // Poems already in the feed are skipped, so overlapping pages add nothing twice. New
            // poems start collapsed.
            if (!poetryIsExists(item.getPoetry_id())) {
                item.setShowAll(false);
                mFallList.add(item);
            }
        }
        // A page of fewer than 10 poems is taken as the end. The page goes back to 0, so the next
        // load-more asks for page 1 again, and the dedup above drops the repeats.
        if (result.getItems().size() < 10)
            mCurrentPage = 0;
        // At most one ad is placed for each page received.
        insertAd();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    // Puts the next loaded ad into the feed and fetches more ads once none are left.
    private void insertAd() {
            // The gate returns when ad_in_list_cnt * LIST_AD_COUNT >= mFallList.size() +
            // ad_in_list_cnt. With no ad placed, it returns only for an empty feed. With 2 ads
            // placed, it returns while the feed has 18 rows or fewer (20 >= 18 + 2) and goes on at
            // 19. Returning here also skips requesting new ads.
            if (ad_in_list_cnt * LIST_AD_COUNT >= mFallList.size() + ad_in_list_cnt) {
                return;
            }
            if (mLoadAds.size() > 0) {

                // The last recorded index is the anchor. With no ad placed yet, the first ad goes
                // at index 3.
                int insertPosIdx = adPosList.size() > 0 ? adPosList.get(adPosList.size() - 1) : 3;
                // Examples: first 3, second 3+11 = 14, third 14+11 = 25.
                int insPos = adPosList.size() > 0 ? insertPosIdx + LIST_AD_COUNT + 1 : insertPosIdx;
                // If the feed is not yet long enough, the ad stays queued and is tried again on
                // the next page or ad batch. Each new index is 11 past the last one, so inserting
                // never shifts earlier recorded positions.
                if (insPos < mFallList.size()) {
                    Log.e("FallFragment", "loadAds, insert pos:" + insPos);
                    mFallList.add(insPos, mLoadAds.get(0));
                    ad_in_list_cnt ++;
                    adPosList.add(insPos);
                    // The placed ad leaves the queue. From now on it lives in mFallList, which is
                    // where onDestroy finds it.
                    mLoadAds.remove(0);
                    adapter.notifyDataSetChanged();
                }

            }

            // A new batch is requested once the queue is empty, including right after its last ad
            // was placed.
            if (mLoadAds.size() == 0) {
                loadAds();
            }



    }

    private void loadAds() {

        Log.e("FallFragment", "loadAds");
        // Requests AD_COUNT ads; the listener appends them to the queue and immediately tries to
        // place one, because the feed may already be long enough.
        // Each batch reads its own helper's list, as a newer batch may be asked for while this one
        // is pending.
        final TencentExpressAdHelper[] helper = new TencentExpressAdHelper[1];
        mAdHelper = helper[0] = new TencentExpressAdHelper(getContext(), FALL_AD_ID, AD_COUNT, "fall", new TencentExpressAdHelper.OnAdLoadListener() {
            @Override
            public void onLoadComplete() {
                // If the list is null, nothing from this batch is queued or placed.
                if (helper[0].getAdList() != null) {


                    for (NativeExpressADView ad : helper[0].getAdList()) {
                        mLoadAds.add(ad);
                    }

                    insertAd();
                }

            }

            // Exposure, render and close callbacks are not acted on.
            @Override
            public void onADExposure(NativeExpressADView view) {

            }

            @Override
            public void onRenderSucc(NativeExpressADView view) {

            }

            @Override
            public void onAdClosed(NativeExpressADView view) {

            }
        });


    }

    @Override
    public void onLoadMore() {
        // The page is advanced before requesting, and refreshListData later saves this advanced
        // number.
        mCurrentPage++;
        requestDataFromSvr();
    }

    @Override
    protected void initViewsAndEvents() {
        // The list is told that content changes do not alter its own size.
        mListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(layoutManager);
        mListView.setOnLoadMoreListener(this);
        adapter = new PoetryFallAdapter();
        mListView.setAdapter(adapter);
        // Search runs on the keyboard's search action. The text is trimmed, anything under 2
        // characters is ignored, and the rest opens the search results screen with {"k": text} as
        // JSON. For example, " a " trims to one character and does nothing. Every path returns
        // false, so the event is not consumed.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchValue = searchEdit.getEditableText().toString();
                    Log.e("HomeFragment", "KEY:" + searchValue);
                    if (searchValue != null) {
                        if (searchValue.trim().length() < 2)
                            return false;
                        searchValue = searchValue.trim();
                        Map<String, String> keyMap = new HashMap<>();
                        keyMap.put("k", searchValue);
                        String jsonData = new JSONObject(keyMap).toString();

                        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), SearchResultListFragment.class.getSimpleName(), searchValue, jsonData);
                        Log.e("HomeFragment", "JUMP");
                    }
                }
                return false;
            }
        });


        // The swipe layout serves as the loading target view. Its pull gesture is disabled just
        // below, so it never starts a refresh itself.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));

        mSwipeRefreshLayout.setEnabled(false);
        // The first ad batch is requested as soon as the views exist, before any page arrives.
        // Until the feed has rows, insertAd places nothing and requests nothing.
        loadAds();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_poetry_fall;
    }

    /**
     * Uses a single view type. Every row inflates one layout holding both a poem block and an ad
     * container, and binding shows one and hides the other.
     */
    private class PoetryFallAdapter extends RecyclerView.Adapter<PoetryFallAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(final  ViewGroup parent, int viewType) {

                View view = getLayoutInflater().inflate(R.layout.item_poetry_fall, null);
                PoetryFallAdapter.Holder holder = new PoetryFallAdapter.Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            // Positions outside mFallList leave the row untouched.
            if (position < 0 || position >= mFallList.size())
                return;
            Object item = mFallList.get(position);
            if (item instanceof PoeFallItem) {
                    holder.llFallAd.setVisibility(View.GONE);
                    holder.llFallItem.setVisibility(View.VISIBLE);
                    final PoeFallItem itemData = (PoeFallItem) item;
                    if (!CommonUtils.isEmpty(itemData.getAuthor_icon())) {
                        AppHelper.getInstance().loadAuthorImage(itemData.getAuthor_icon(), holder.ivAuthorIcon);
                    }

                    if (!CommonUtils.isEmpty(itemData.getPoetry_img())) {
                        holder.ivPoetryImg.setVisibility(View.GONE);
                    } else {
                        holder.ivPoetryImg.setVisibility(View.GONE);
                    }

                    // The favorite button's selected state mirrors the stored like flag. Its click
                    // handler reads that state to decide between removing and adding.
                    if (PeotryHelper.getInstance().peotryIsLike(itemData.getPoetry_id())) {
                        holder.ivFav.setText("已收藏");
                        holder.ivFav.setSelected(true);
                    } else {
                        holder.ivFav.setText("+收藏");
                        holder.ivFav.setSelected(false);
                    }

                    // Empty values reset the text, because a reused holder may still show the
                    // previous row's content.
                    if (!CommonUtils.isEmpty(itemData.getAuthor_dynastry())) {
                        holder.tvDynastry.setText(itemData.getAuthor_dynastry());
                    } else {
                        holder.tvDynastry.setText("");
                    }


                    // Opens the author screen with {"id": author id} as JSON and the author name
                    // as its title.
                    holder.ivAuthorIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> idMap = new HashMap<>();
                            idMap.put("id", itemData.getAuthor_id());

                            String jsonValue = ZJCommonUtils.StringToJson(idMap);
                            AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), AuthorFragment.class.getSimpleName(), itemData.getAuthor_name(), jsonValue);
                        }
                    });

                    holder.ivFav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unliking only calls setPeotryIsLike with false. Liking first stores
                            // a PeotryContentBean built from this item, with its lines, then sets
                            // the flag and updates the button the same way.
                            if (holder.ivFav.isSelected()) {
                                PeotryHelper.getInstance().setPeotryIsLike(itemData.getPoetry_id(), false);
                                holder.ivFav.setSelected(false);
                                holder.ivFav.setText("+收藏");
                                Toast.makeText(getContext(), "取消收藏 " + itemData.getPoetry_name(), Toast.LENGTH_SHORT).show();

                            } else {
                                PeotryContentBean contentBean = new PeotryContentBean();
                                contentBean.setAuthorid(itemData.getAuthor_id());
                                contentBean.setAuthorname(itemData.getAuthor_name());
                                contentBean.setId(itemData.getPoetry_id());
                                contentBean.setName(itemData.getPoetry_name());

                                String sentence = itemData.getPoetry_sentence();
                                // Each comma-separated piece becomes one line, numbered from 0 in
                                // split order; a poem without lines is stored without any.
                                String[] allSentences = ZJCommonUtils.isNullOrEmpty(sentence) ? new String[0] : sentence.split(",");
                                for (int i = 0; i < allSentences.length; i++) {
                                    PeotrySentenceBean sentenceBean = new PeotrySentenceBean();
                                    sentenceBean.setId(itemData.getPoetry_id());
                                    sentenceBean.setIdx(i);
                                    sentenceBean.setSentence(allSentences[i]);
                                    contentBean.getSentence().add(sentenceBean);
                                }

                                PeotryHelper.getInstance().insertPeotry(contentBean);
                                PeotryHelper.getInstance().setPeotryIsLike(itemData.getPoetry_id(), true);
                                holder.ivFav.setSelected(true);
                                holder.ivFav.setText("已收藏");
                                Toast.makeText(getContext(), "已收藏 " + itemData.getPoetry_name(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    if (!CommonUtils.isEmpty(itemData.getAuthor_name())) {
                        holder.tvAuthorName.setText(itemData.getAuthor_name());
                        // Tapping the name opens the poem list for this author id, titled with the
                        // name.
                        holder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String jsonData = "{\"id\":\"" + itemData.getAuthor_id() + "\"}";
                                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PeotryListFragment.class.getSimpleName(), itemData.getAuthor_name(), jsonData);
                            }
                        });

                    } else {
                        holder.tvAuthorName.setText("");
                        // The listener is removed too, so a reused row does not keep another
                        // author's click target.
                        holder.tvAuthorName.setOnClickListener(null);
                    }

                    if (!CommonUtils.isEmpty(itemData.getPoetry_name())) {
                        holder.tvPoetryName.setText(itemData.getPoetry_name());
                    }
                    // Recycled rows keep their old tags, so the container is emptied before
                    // this item's tags are added, even when it has none.
                    holder.llMarks.removeAllViews();
                    // Each comma-separated piece of the cleaned marks string becomes a blue tag.
                    // Tapping a tag opens the search results with {"mark": tag text} as JSON and
                    // the tag as title.
                    if (!CommonUtils.isEmpty(itemData.getMarks())) {
                        String marks = StringUtils.replaceBlank(itemData.getMarks());
                        int index = 0;
                        String[] allMarks = marks.split(",");
                        for (index = 0; index < allMarks.length; index++) {
                            String mark = allMarks[index];
                            Log.e("FallFragment", "Marks:" + mark);
                            TextView markTxt = new TextView(getActivity());
                            markTxt.setTextColor(Color.BLUE);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = 5;
                            layoutParams.rightMargin = 5;
                            layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            markTxt.setLayoutParams(layoutParams);
                            markTxt.setTextSize(14);
                            markTxt.setGravity(Gravity.CENTER_VERTICAL);
                            markTxt.setText(mark);
                            markTxt.setPressed(false);
                            holder.llMarks.addView(markTxt);

                            markTxt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView markTextView = (TextView)v;
                                        String jsonData = "{\"mark\":\"" + markTextView.getText().toString() + "\"}";

                                        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), SearchResultListFragment.class.getSimpleName(), markTextView.getText().toString(), jsonData);
                                    }
                                }
                            });
                        }
                    }

                    int index = 0;
                    // The line container is emptied for the same reason as the tags, before this
                    // poem's lines are added.
                    holder.llPoetrySentence.removeAllViews();
                    if (!ZJCommonUtils.isNullOrEmpty(itemData.getPoetry_sentence())) {
                        String poetrySentence = itemData.getPoetry_sentence();
                        String[] allSentences = poetrySentence.split(",");
                        int maxSentenceCnt = allSentences.length;
                        if (!itemData.isShowAll()) {
                            if (maxSentenceCnt > 4)
                                maxSentenceCnt = 4;

                            holder.ivMore.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivMore.setVisibility(View.GONE);
                        }
                        // All shown lines share one width taken from the longest shown line, at
                        // least 10 characters. Lines of 7 and 5 characters give 10, and a line of
                        // 12 gives 12. The text size is then derived from that width.
                        int minWordCount = 10;
                        int maxWordCnt = 0;
                        for (index = 0; index < maxSentenceCnt; index++) {
                            String sentence = allSentences[index];
                            int wordCnt = sentence.length();
                            if (wordCnt > maxWordCnt)
                                maxWordCnt = wordCnt;
                        }

                        if (maxWordCnt < minWordCount)
                            maxWordCnt = minWordCount;

                        float sentenceWidth = PeotryUtils.getWordWidth(getActivity(), maxWordCnt);
                        float sentenceTextSize = PeotryUtils.getChineseWordTextSize(getActivity(), sentenceWidth);
                        for (index = 0; index < maxSentenceCnt; index++) {
                            String sentence = allSentences[index];


                            PeotryUtils.addPeotrySentence(holder.llPoetrySentence, getContext(), sentence, (int) sentenceWidth, sentenceTextSize, true);

                        }
                    }

                    // Tapping the lines opens the full poem screen for this poem id, titled with
                    // the poem name.
                    holder.llPoetrySentence.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> idMap = new HashMap<>();
                            idMap.put("id", itemData.getPoetry_id());

                            String jsonValue = ZJCommonUtils.StringToJson(idMap);
                            AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PeotryContentFragment.class.getSimpleName(), itemData.getPoetry_name(), jsonValue);

                        }
                    });

                    holder.ivMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expanding sets a flag on the item itself, so the poem stays expanded
                            // when the row is bound again. Only the row at this bound position is
                            // redrawn.
                            itemData.setShowAll(true);
                            adapter.notifyItemChanged(position);
                        }
                    });
                } else if (item instanceof NativeExpressADView) {


                    // For ad rows, the ad view itself becomes the content of the ad container.
                    holder.llFallItem.setVisibility(View.GONE);
                    holder.llFallAd.setVisibility(View.VISIBLE);

                    // A holder reused for a different ad drops the old view first. Binding the
                    // same ad to the same holder again skips re-adding and re-rendering it.
                    if (holder.llFallAd.getChildCount() > 0 && holder.llFallAd.getChildAt(0) != item) {
                        holder.llFallAd.removeAllViews();
                    }

                    if (holder.llFallAd.getChildCount() == 0) {
                        NativeExpressADView ad = (NativeExpressADView)item;
                        // A view can have only one parent, so the ad is detached from any row that
                        // held it before. Otherwise addView would throw.
                        if (ad.getParent() != null) {
                            ViewGroup group = (ViewGroup)ad.getParent();
                            group.removeView(ad);
                        }
                        holder.llFallAd.addView(ad);
                        ad.render();
                    }

                }
            }

        @Override
        public int getItemCount() {
            return mFallList.size();
        }


        /**
         * Looks up the views of both the poem block and the ad container once per row view.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView ivAuthorIcon;
            TextView tvAuthorName;
            TextView tvPoetryName;
            TextView tvDynastry;
            ViewGroup llPoetrySentence;
            TextView ivFav;
            ViewGroup llMarks;
            ImageView ivPoetryImg;
            ImageView ivMore;
            ViewGroup llFallItem;
            ViewGroup llFallAd;
            Holder(View view) {
                super(view);
                ivAuthorIcon = ButterKnife.findById(view, R.id.iv_fall_item_author_icon);
                tvAuthorName = ButterKnife.findById(view, R.id.tv_fall_item_author);
                tvPoetryName = ButterKnife.findById(view, R.id.tv_fall_item_poetry_name);
                llPoetrySentence = ButterKnife.findById(view, R.id.ll_poetry_sentence);
                llMarks = ButterKnife.findById(view, R.id.ll_fall_item_marks);
                ivFav = ButterKnife.findById(view, R.id.iv_fall_fav);
                ivPoetryImg = ButterKnife.findById(view, R.id.iv_poetry_img);
                tvDynastry = ButterKnife.findById(view, R.id.tv_author_dynastry);
                llFallItem = ButterKnife.findById(view, R.id.ll_fall_item);
                llFallAd = ButterKnife.findById(view, R.id.ll_fall_ad);
                ivMore = ButterKnife.findById(view, R.id.iv_fall_item_more);
            }
        }
    }
}
