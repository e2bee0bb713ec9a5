/*
 * When a RecyclerView using OverFlyingLayoutManager comes to rest, smooth-scrolls the remaining
 * distance so the item nearest the centre lands exactly in the centre, along whichever axis the
 * manager scrolls. Other layout managers are ignored.
 */
package com.zj.library.banner.layoutmanager;

import android.support.v7.widget.RecyclerView;

/**
 * 轮播图停止滚动时，把离中心最近的一项滚到正中
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof OverFlyingLayoutManager) {
            OverFlyingLayoutManager manager = (OverFlyingLayoutManager) layoutManager;
            // Example: itemSpace 100 and offset 230 give current item 2 and delta 200 - 230 = -30,
            // so the list scrolls back 30 px.
            int delta = manager.getOffsetToPosition(manager.getCurrentPosition());
            // A delta of 0 means the item is already centred and no scroll is started.
            if (delta != 0) {
                if (manager.canScrollHorizontally()) {
                    recyclerView.smoothScrollBy(delta, 0);
                } else {
                    recyclerView.smoothScrollBy(0, delta);
                }
            }
        }
    }
}
