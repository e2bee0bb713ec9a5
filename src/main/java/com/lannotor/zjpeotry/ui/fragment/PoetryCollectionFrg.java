/*
 * Lists poetry collections page by page in a load-more RecyclerView, fetched through
 * PoetryCollectionPresenter. Each response is appended to poemsList. onLoadMore advances the base
 * class's page counter and requests the next page, until a short page switches loading off.
 * Tapping a row serialises that collection to JSON and opens PoemsIntroFrg with it.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.LoadMoreRecyclerView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PoetryCollectionItem;
import com.lannotor.zjpeotry.model.bean.PoetryCollections;
import com.lannotor.zjpeotry.model.presenter.PoetryCollectionPresenter;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class PoetryCollectionFrg extends BaseReqFragment<PoetryCollections> implements LoadMoreRecyclerView.OnLoadMoreListener {

    @BindView(R.id.fragment_poetry_collection_swipe_layout)
    SwipeRefreshLayout        mSwipeRefreshLayout;
    @BindView(R.id.fragment_poetry_collection_recyclerview)
    LoadMoreRecyclerView      mListView;

    private PoetryCollectionAdapter adapter;

    /**
     * Grows across pages and is never cleared here, so each page shows below the previous ones.
     */
    private List<PoetryCollectionItem> poemsList = new ArrayList<>();

    @Override
    protected BasePresenter GetPresenter() {
        return new PoetryCollectionPresenter(mContext, this);
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_poetry_collection;
    }

    @Override
    public void refreshListData(PoetryCollections datas) {
        // A response with no data list adds nothing and leaves load-more as it was.
        if (datas.getData() != null) {
            for (PoetryCollectionItem data : datas.getData()) {
                poemsList.add(data);
            }

            // A page shorter than 10 items is taken as the last: a page of 7 turns load-more off,
            // while a full page of 10 keeps it on.
            if (datas.getData().size() < 10) {
                mListView.setCanLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        mListView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(llm);

        mListView.setOnLoadMoreListener(this);

        adapter = new PoetryCollectionAdapter();
        mListView.setAdapter(adapter);

        // Colors are set even though swipe refreshing is disabled just below, so the list cannot
        // be refreshed by pulling it.
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));

        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onLoadMore() {
        // mCurrentPage is the base class's page counter and is raised before requestDataFromSvr
        // runs.
        mCurrentPage++;
        requestDataFromSvr();
    }



    private class PoetryCollectionAdapter extends RecyclerView.Adapter<PoetryCollectionAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_poems_collection, null);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Positions outside poemsList leave the holder untouched.
            if (position >= 0 && position < poemsList.size()) {


                final PoetryCollectionItem item = poemsList.get(position);
                if (!ZJCommonUtils.isNullOrEmpty(item.getCoverimg())) {
                    String imgUrl = AppHelper.getInstance().getCollectionImageUrl(item.getCoverimg());
                    AppHelper.getInstance().loadImageByUrl(imgUrl, holder.ivCoverurl, R.mipmap.default_focus_img);
                } else {
                    // An empty cover still calls loadImageByUrl, with a null URL and the same
                    // placeholder, unlike the detail page, which skips the call.
                    AppHelper.getInstance().loadImageByUrl(null, holder.ivCoverurl, R.mipmap.default_focus_img);
                }
                if (!ZJCommonUtils.isNullOrEmpty(item.getTitle())) {
                    holder.tvTitle.setText(item.getTitle());
                } else {
                    holder.tvTitle.setText("");
                }

                if (!ZJCommonUtils.isNullOrEmpty(item.getEditor())) {
                    holder.tvAuthorName.setText(item.getEditor());
                } else {
                    holder.tvAuthorName.setText("");
                }

                if (!ZJCommonUtils.isNullOrEmpty(item.getIntro())) {
                    holder.tvIntro.setText(item.getIntro());
                } else {
                    holder.tvIntro.setText("");
                }

                String countText = "共" + item.getCount() + "首诗词";
                holder.tvMsg.setText(countText);
                // A new listener is set on each bind and captures that row's item, so a reused
                // view opens the collection it currently shows.
                holder.vParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转书籍详情页
                        Gson mGson = new Gson();
                        String mStr = mGson.toJson(item);
                        Log.e("Collection", "Json:" + mStr);
                        // The intro fragment's simple class name, the title as caption and the
                        // JSON go to jump2Fragment; the JSON is the string
                        // PoemsIntroFrg.setInitParams parses back into a PoetryCollectionItem.
                        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PoemsIntroFrg.class.getSimpleName(), item.getTitle(), mStr);
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // Logs the size on every call, and RecyclerView calls this often.
            Log.e("PoetryCollection", "Item Count:" + poemsList.size());
            return poemsList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            View      vParent;
            ImageView ivCoverurl;
            TextView  tvAuthorName;
            TextView  tvTitle;
            TextView  tvIntro;
            TextView  tvMsg;

            /**
             * Views are looked up once per holder and reused on every bind.
             */
            Holder(View convertView) {
                super(convertView);
                vParent = convertView;
                ivCoverurl = ButterKnife.findById(convertView, R.id.iv_book_cover);
                tvAuthorName = ButterKnife.findById(convertView, R.id.tv_author);
                tvTitle = ButterKnife.findById(convertView, R.id.tv_title);
                tvIntro = ButterKnife.findById(convertView, R.id.tv_intro);
                tvMsg = ButterKnife.findById(convertView, R.id.tv_msg);
            }
        }
    }
}
