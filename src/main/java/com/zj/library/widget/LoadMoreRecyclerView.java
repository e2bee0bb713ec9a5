/*
 * A RecyclerView that calls OnLoadMoreListener when the last adapter item is laid out after a
 * scroll. mIsLoading allows one request at a time and is cleared by onLoadMoreComplete or by the
 * adapter reporting a full change or an insertion.
 */
package com.zj.library.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滚到最后一项时加载更多的 RecyclerView；新数据到来（适配器通知变化）即结束本次加载
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mCanLoadMore = true;
    private boolean mIsLoading = false;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Only onChanged and onItemRangeInserted reset the flag; removals or range updates leave a
     * load marked as running.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mIsLoading = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mIsLoading = false;
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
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
    public void setAdapter(@Nullable Adapter adapter) {
        // Moving the observer from the old adapter to the new one keeps a replaced adapter from
        // clearing the flag and avoids registering twice.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mOnLoadMoreListener == null || !mCanLoadMore || mIsLoading || getChildCount() == 0) {
            return;
        }
        // Adapter position of the bottom-most laid-out child; with 20 items, reaching position 19
        // meets 19 >= 19 and starts a load.
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last >= getAdapter().getItemCount() - 1) {
            mIsLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
