/*
 * Shows a pageable list of poem titles and opens a poem's content screen when a row is picked. The
 * base list class drives the flow. The presenter built here fetches a PeotryListBean using request
 * parameters parsed from the start-up JSON, GetListItems takes the rows out of it, and the adapter
 * renders each row through PeotryListViewHolder. hasMoreData decides whether the list may load
 * another page. The swipe layout and list view bound from the layout are handed to the base class
 * through the getters.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lannotor.zjpeotry.model.bean.PeotryListBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;
import com.lannotor.zjpeotry.model.presenter.FavListPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavListFragment
        extends BaseListFragment<PeotryListBean, PeotryTitleBean>
{

    /**
     * Bound from the layout by FavListFragment_ViewBinding; it serves as the refresh control and
     * is also returned as the loading target view.
     */
    @BindView(R.id.fragment_fav_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_fav_list_view)
    LoadMoreListView mListView;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_fav_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new FavListPresenterImpl(mContext, this);
    }

    @Override
    public void setInitParams(String initData) {
        // Replaces reqParams with the map parsed from the start-up JSON string rather than adding
        // to the existing map.
        this.reqParams = ZJCommonUtils.parserJsonString(initData);
    }

    @Override
    protected List<PeotryTitleBean> GetListItems(PeotryListBean peoListBean) {
        return peoListBean.getData();
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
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
    protected ListViewDataAdapter<PeotryTitleBean> getListViewDataAdapter() {
        return new ListViewDataAdapter<PeotryTitleBean>(new ViewHolderCreator<PeotryTitleBean>() {
            @Override
            public ViewHolderBase<PeotryTitleBean> createViewHolder(int position) {
                return new PeotryListViewHolder();
            }
        });
    }

    @Override
    public boolean hasMoreData(PeotryListBean listBean) {
        // A page counts as full when it holds 20 or more rows: 20 rows reports more data, 19
        // reports none.
        return listBean.getData().size() >= 20;
    }

    @Override
    public void navigateToNewsDetail(final int position, final PeotryTitleBean data)
    {
        Log.e("FavListFragment", "Data:"+data.getId());
        // The content screen receives the poem id as a one-entry JSON object, and the row's name
        // is passed to jump2Fragment alongside it.
        Map<String, String> params = new HashMap<>();
        params.put("id", data.getId());

        String paramsJson = ZJCommonUtils.StringToJson(params);
        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(),PeotryContentFragment.class.getSimpleName(), data.getName(), paramsJson);
    }


    /**
     * Row view for one PeotryTitleBean: createView inflates the item layout and keeps its name
     * TextView, and showData fills that view for each position.
     */
    private class PeotryListViewHolder extends ViewHolderBase<PeotryTitleBean> {

        TextView title, time;
        @Override
        public View createView(LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.fragment_peotry_list_item, null);
            title = ButterKnife.findById(view, R.id.peotry_list_item_name);
            return view;
        }

        @Override
        public void showData(int position, PeotryTitleBean itemData) {
            // A null item or an empty name leaves the row showing whatever text the view already
            // holds.
            if (itemData != null && !CommonUtils.isEmpty(itemData.getName())) {
                title.setText(itemData.getName());
            }
        }
    }
}
