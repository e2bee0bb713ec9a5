/*
 * Lays out a RecyclerView banner as a row or column of overlapping items driven by one scroll
 * offset. Item n sits n * mItemSpace - mOffset pixels from the centre and is scaled down by that
 * distance. onLayoutChildren and scrollBy both clamp the offset to the item range and call fill,
 * which scraps every view and re-adds those within reach, farthest first. When scrolling goes
 * idle, the nearest item becomes the selected page and the listener is told. CenterScrollListener
 * reads getOffsetToPosition to finish the snap.
 */
package com.zj.library.banner.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播图的布局：各项叠放排开，居中一项最大且在最上，两侧按距离缩小到 minScale；相邻两项中心相距 itemSpace 像素
 */
public class OverFlyingLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final float mMinScale;
    private final int mItemSpace;
    private final int mOrientation;
    /** 滚动量：停在第 n 项时为 n * mItemSpace */
    private int mOffset;
    /**
     * The last page reported; starting at 0 means no onPageSelected fires for item 0 until the
     * page changes.
     */
    private int mCurrentPage = 0;
    private OnPageChangeListener mListener;

    public OverFlyingLayoutManager(float minScale, int itemSpace, int orientation) {
        mMinScale = minScale;
        // Kept at least 1 so the divisions by mItemSpace in fill, layoutItem and
        // getCurrentPosition never divide by zero.
        mItemSpace = Math.max(1, itemSpace);
        mOrientation = orientation;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pulls the offset back into range when the item count has shrunk.
        mOffset = clamp(mOffset, state.getItemCount());
        fill(recycler, state.getItemCount());
    }

    private int clamp(int offset, int count) {
        // Example: count 5 and itemSpace 100 allow offsets 0..400; with count 0 the upper bound is
        // -100 and max makes it 0.
        return Math.max(0, Math.min(offset, (count - 1) * mItemSpace));
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        // Every layout and scroll pass rebuilds all children; the recycler hands scrapped views
        // back for positions added again.
        detachAndScrapAttachedViews(recycler);
        if (count == 0) {
            return;
        }
        // Example: offset 230 and itemSpace 100 give centre item 2.
        int centre = Math.round((float) mOffset / mItemSpace);
        // Items tried on each side of the centre; width 1080 and itemSpace 300 give 3 + 2 = 5, so
        // positions centre-5..centre+5 are laid out.
        int reach = (mOrientation == HORIZONTAL ? getWidth() : getHeight()) / mItemSpace + 2;
        // 由远及近加入，居中一项最后加入，画在最上面
        for (int d = reach; d >= 0; d--) {
            layoutItem(recycler, centre - d, count);
            if (d > 0) {
                layoutItem(recycler, centre + d, count);
            }
        }
    }

    private void layoutItem(RecyclerView.Recycler recycler, int position, int count) {
        // Positions fill asks for beyond either end are skipped here, so fill needs no edge
        // checks.
        if (position < 0 || position >= count) {
            return;
        }
        View child = recycler.getViewForPosition(position);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        int w = getDecoratedMeasuredWidth(child);
        int h = getDecoratedMeasuredHeight(child);
        // Signed pixel distance from the centre; position 3 at offset 230 gives 70.
        int shift = position * mItemSpace - mOffset;
        int left = (getWidth() - w) / 2 + (mOrientation == HORIZONTAL ? shift : 0);
        int top = (getHeight() - h) / 2 + (mOrientation == HORIZONTAL ? 0 : shift);
        layoutDecorated(child, left, top, left + w, top + h);
        // Scale falls linearly from 1 at the centre to mMinScale at one itemSpace away and stays
        // there; minScale 0.8 and shift 70 give 1 - 0.2 * 0.7 = 0.86.
        float scale = 1f - (1f - mMinScale) * Math.min(1f, Math.abs(shift) / (float) mItemSpace);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: offset 380, five items, space 100 and delta 50 give target 400 and consumed 20;
        // returning less than asked tells RecyclerView the end was reached.
        int target = clamp(mOffset + delta, state.getItemCount());
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Jumps without animation; requestLayout leads to onLayoutChildren at the new offset.
        mOffset = position * mItemSpace;
        requestLayout();
        // The selection is reported at once rather than on the next idle scroll state.
        selectPage(position);
    }

    /** 滚到 position 一项居中还需的滚动量 */
    public int getOffsetToPosition(int position) {
        // Positive values mean scrolling right or down.
        return position * mItemSpace - mOffset;
    }

    /** 离中心最近的一项 */
    public int getCurrentPosition() {
        // Rounded to the nearest item, then clamped to 0..count-1; with no items max gives 0.
        return Math.max(0, Math.min(Math.round((float) mOffset / mItemSpace), getItemCount() - 1));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
        // The page is chosen only when scrolling stops, and only when there are items.
        if (state == RecyclerView.SCROLL_STATE_IDLE && getItemCount() > 0) {
            selectPage(getCurrentPosition());
        }
    }

    private void selectPage(int position) {
        // A repeated position is ignored, so the listener hears each change once.
        if (position != mCurrentPage) {
            mCurrentPage = position;
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }
    }
}
