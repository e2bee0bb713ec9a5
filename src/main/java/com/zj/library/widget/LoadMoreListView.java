/*
 * A ListView that listens to its own scrolling and asks OnLoadMoreListener for more items once the
 * last item is visible. It fires once per load until onLoadMoreComplete clears the busy flag.
 */
package com.zj.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚到底部时加载更多的 ListView
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mCanLoadMore = true;
    private boolean mIsLoading = false;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void onLoadMoreComplete() {
        mIsLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll repeats while the bottom stays visible, so mIsLoading blocks duplicates;
        // totalItemCount > 0 stops an empty list (0 + 0 >= 0) from firing. Example: first 10,
        // visible 5, total 15 gives 15 >= 15, so it loads.
        if (mOnLoadMoreListener != null && mCanLoadMore && !mIsLoading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mIsLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
