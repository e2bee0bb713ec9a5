/*
 * Stand-in for the third-party com.github.obsessive.library (not served by any registry), written from this app's callers:
 * shows the items of another list adapter several to a row.
 */
package com.github.obsessive.library.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Groups another adapter's items into rows of equal-weight cells spaced by mCellSpacing, rounding
 * the row count up: 7 items at 3 per row give 3 rows.
 */
public class MultiItemRowListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListAdapter mAdapter;
    private final int mItemsPerRow;
    private final int mCellSpacing;

    public MultiItemRowListAdapter(Context context, ListAdapter adapter, int itemsPerRow, int cellSpacing) {
        mContext = context;
        mAdapter = adapter;
        mItemsPerRow = itemsPerRow;
        mCellSpacing = cellSpacing;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return (mAdapter.getCount() + mItemsPerRow - 1) / mItemsPerRow;
    }

    /** The first item of the row. */
    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position * mItemsPerRow);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(mContext);
        for (int i = 0; i < mItemsPerRow; i++) {
            int index = position * mItemsPerRow + i;
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            View cell = index < mAdapter.getCount() ? mAdapter.getView(index, old, row) : old;
            if (cell == null) {
                continue;
            }
            cell.setVisibility(index < mAdapter.getCount() ? View.VISIBLE : View.INVISIBLE);
            if (cell != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                lp.leftMargin = i > 0 ? mCellSpacing : 0;
                row.addView(cell, i, lp);
            }
        }
        return row;
    }
}
