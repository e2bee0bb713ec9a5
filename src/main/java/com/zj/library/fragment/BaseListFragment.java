/*
 * Runs a paged list on top of BaseReqFragment: subclasses supply the list view, swipe layout, data
 * adapter and the extraction of items from a response. A pull to refresh resets mCurrentPage to 0
 * and asks mListPresenter for that page, while reaching the end of the list increments the page
 * and asks for the next. Responses come back through refreshListData, which replaces the rows, or
 * addMoreListData, which appends them. Both stop their spinner and turn further loading on or off.
 * initViewsAndEvents must wire the views first, and mListPresenter must already exist, since
 * onRefresh and onLoadMore call it without checks.
 */
package com.zj.library.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.github.obsessive.library.adapter.ListViewDataAdapter;
import com.github.obsessive.library.adapter.MultiItemRowListAdapter;
import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.R;
import com.zj.library.listener.PageSelectedListener;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.widget.LoadMoreListView;

import java.util.List;
import java.util.Map;

/**
 * T is the whole response type; T1 is the row type that GetListItems pulls out of it.
 */
public class BaseListFragment<T, T1> extends BaseReqFragment<T> implements PageSelectedListener,
        LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    protected MultiItemRowListAdapter mMultiItemRowListAdapter = null;
    protected ListViewDataAdapter<T1> mListViewAdapter = null;
    /**
     * Tracks whether load-more stays enabled; the latest response handled by refreshListData or
     * addMoreListData overwrites it.
     */
    private boolean hasMoreData = true;

    @Override
    public void onRefresh() {
        mCurrentPage = 0;//刷新
        // Passes the live reqParams map, not a snapshot, together with page 0.
        mListPresenter.loadListData(TAG_LOG, BaseRequestImpl.EVENT_REFRESH_DATA, reqParams, mCurrentPage, true, mIsPost);
    }

    @Override
    public void refreshListData(T data) {
        // Stops the refresh spinner first, so it also stops when the response turns out to be
        // empty.
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(false);
        }

        // A null or empty response leaves the current rows and load-more state untouched. By
        // contrast, addMoreListData stops paging on an empty page.
        if (data == null || GetListItems(data) == null || GetListItems(data).isEmpty()) {
            return;
        }

        if (mListViewAdapter != null) {
            // Clears and refills, so a refresh replaces every row instead of adding to them.
            mListViewAdapter.getDataList().clear();
            mListViewAdapter.getDataList().addAll(GetListItems(data));
            mListViewAdapter.notifyDataSetChanged();
        }

        // With the default hasMoreData, load-more is switched back on after every non-empty
        // refresh.
        hasMoreData = hasMoreData(data);
        getLoadMoreListView().setCanLoadMore(hasMoreData);
    }

    @Override
    public void addMoreListData(T data) {
        // Ends the footer's loading state before checking the data, so it never stays stuck
        // loading on an empty page.
        if (getLoadMoreListView() != null) {
            getLoadMoreListView().onLoadMoreComplete();
        }
        if (data == null || GetListItems(data) == null || GetListItems(data).isEmpty()) {
            // An empty page after the last one ends paging until the next refresh.
            hasMoreData = false;
            getLoadMoreListView().setCanLoadMore(hasMoreData);
            return;
        }
        if (mListViewAdapter != null) {
            // Appends the new page below the rows already shown.
            mListViewAdapter.getDataList().addAll(GetListItems(data));
            mListViewAdapter.notifyDataSetChanged();
        }
        hasMoreData = hasMoreData(data);
        getLoadMoreListView().setCanLoadMore(hasMoreData);
    }

    @Override
    public void onPageSelected(int position, Map<String, String> params) {

    }

    @Override
    protected void initViewsAndEvents() {
        mListViewAdapter = getListViewDataAdapter();
        // The list view shows this wrapper, while clicks are resolved against the inner
        // mListViewAdapter by the same position.
        mMultiItemRowListAdapter = new MultiItemRowListAdapter(mContext, mListViewAdapter, 1, 0);
        getLoadMoreListView().setAdapter(mMultiItemRowListAdapter);
        getLoadMoreListView().setOnLoadMoreListener(this);
        getLoadMoreListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose item is null are not passed to navigateToNewsDetail.
                if (null != mListViewAdapter.getItem(position)) {
                    navigateToNewsDetail(position, mListViewAdapter.getItem(position));
                }
            }
        });
        // Sets four refresh-spinner colors taken from the library's resources.
        getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        getSwipeRefreshLayout().setOnRefreshListener(this);
    }


    /**
     * Defaults to true, so by default paging stops only when a load-more page comes back empty.
     */
    public boolean hasMoreData(T data) {
        return true;
    }

    public void navigateToNewsDetail(int position, T1 news) {
    }

    protected ListViewDataAdapter<T1> getListViewDataAdapter() {
        return null;
    }

    /**
     * The default null makes both result handlers return early, so a subclass has to override this
     * for any rows to appear.
     */
    protected List<T1> GetListItems(T data) {
        return null;
    }

    /**
     * initViewsAndEvents uses this without a null check, so a subclass of this fragment has to
     * return its list view here.
     */
    public LoadMoreListView getLoadMoreListView() {
        return null;
    }

    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request: after a refresh at page 0, the first
        // load-more asks for page 1, the next for page 2.
        mCurrentPage++;
        mListPresenter.loadListData(TAG_LOG, BaseRequestImpl.EVENT_LOAD_MORE_DATA, reqParams, mCurrentPage, true, mIsPost);
    }

    @Override
    protected View getLoadingTargetView() {
        // The swipe layout is the area that the base class's loading view targets.
        return getSwipeRefreshLayout();
    }
}
