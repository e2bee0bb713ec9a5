/*
 * Shows search results as a paged, pull-to-refresh list whose pages SearchPresenterImpl loads
 * through the BaseListFragment hooks overridden here. setInitParams turns the JSON arguments into
 * reqParams, GetListItems takes each page's items, and hasMoreData decides whether paging
 * continues. Rows show the title, the author and a shortened sentence, and tapping a row opens
 * that poem's content screen by id.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.obsessive.library.adapter.ListViewDataAdapter;
import com.github.obsessive.library.adapter.ViewHolderBase;
import com.github.obsessive.library.adapter.ViewHolderCreator;
import com.github.obsessive.library.utils.CommonUtils;
import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.fragment.BaseListFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.LoadMoreListView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.SearchResultItemBean;
import com.lannotor.zjpeotry.model.bean.SearchResultListBean;
import com.lannotor.zjpeotry.model.presenter.SearchPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultListFragment extends BaseListFragment<SearchResultListBean, SearchResultItemBean> {

    @BindView(R.id.fragment_peotry_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_peotry_list_list_view)
    LoadMoreListView mListView;
    @BindView(R.id.ll_search)
    View llSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_peotry_list;
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new SearchPresenterImpl(mContext, this);
    }

    @Override
    public void setInitParams(String jsonInitParams) {
        reqParams = ZJCommonUtils.parserJsonString(jsonInitParams);
    }

    @Override
    protected List<SearchResultItemBean> GetListItems(SearchResultListBean newListBean) {
        // The page's item list is passed on as returned.
        return newListBean.getData();
    }

    @Override
    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public LoadMoreListView getLoadMoreListView() {
        return mListView;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading indicator covers the refresh layout, so the list is hidden while a request
        // runs.
        return mSwipeRefreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // 设置空View
        View emptyView = View.inflate(getActivity(), R.layout.list_view_empty_view, null);
        mListView.setEmptyView(emptyView);
        llSearch.setVisibility(View.GONE);
    }

    @Override
    protected ListViewDataAdapter<SearchResultItemBean> getListViewDataAdapter() {
        return new ListViewDataAdapter<SearchResultItemBean>(new ViewHolderCreator<SearchResultItemBean>() {
            @Override
            public ViewHolderBase<SearchResultItemBean> createViewHolder(int position) {
                return new ViewHolderBase<SearchResultItemBean>() {
                    TextView title;
                    TextView sentence;
                    TextView author;
                    ImageView img;
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.item_fragment_result, null);
                        title = ButterKnife.findById(convertView, R.id.tv_item_title);
                        sentence = ButterKnife.findById(convertView, R.id.tv_item_sentence);
                        author = ButterKnife.findById(convertView, R.id.tv_item_author);

                        return convertView;
                    }

                    @Override
                    public void showData(int position, SearchResultItemBean itemData) {
                        // Empty fields are skipped, so setText is not called for them.
                        if(itemData == null) return;
                        if(!CommonUtils.isEmpty(itemData.getTitle()))
                            title.setText(itemData.getTitle());
                        if (!CommonUtils.isEmpty(itemData.getAuthor()))
                            author.setText(itemData.getAuthor());
                        // The snippet is cut to 20 characters, then back to its last space if that
                        // space lies past index 10. Example: spaces at 7 and 15 give a
                        // 15-character snippet; a single space at 7 leaves all 20.
                        if (!CommonUtils.isEmpty(itemData.getSentence())){
                            String tmp = itemData.getSentence();
                            if (tmp.length() > 20)
                                tmp = tmp.substring(0, 20);
                            int idx = tmp.lastIndexOf(" ");
                            if (idx > 10)
                                tmp = tmp.substring(0, idx);
                            sentence.setText(tmp);
                        }
                    }
                };
            }
        });
    }

    @Override
    public boolean hasMoreData(SearchResultListBean newsListBean) {

        // A page of at least PAGE_LIMIT items means more may follow; a shorter page ends paging.
        // When the last page holds exactly PAGE_LIMIT items, one more request returns fewer and
        // ends it.
        return newsListBean.getData().size() >= UriHelper.PAGE_LIMIT;
    }

    @Override
    public void navigateToNewsDetail(int position, SearchResultItemBean itemData) {
        // Passes the result's id as a JSON argument and uses its title as the new screen's title.
        Map<String, String> tmp = new HashMap<>();
        tmp.put("id", itemData.getId());
        String jsonString = ZJCommonUtils.StringToJson(tmp);
        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PeotryContentFragment.class.getSimpleName(), itemData.getTitle(), jsonString);
    }
}
