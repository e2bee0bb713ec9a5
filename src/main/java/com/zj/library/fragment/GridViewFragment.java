package com.zj.library.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zj.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of items of type T. The subclass makes each cell (with its holder H in the view's tag)
 * and fills a cell's holder from an item; recycled cells keep their holder.
 */
public abstract class GridViewFragment<T, H> extends BaseFragment {
    protected GridView mGridView;
    protected List<T> mItems = new ArrayList<>();
    private GridItemAdapter mAdapter = new GridItemAdapter();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.ui_grid_view_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        mGridView = getView().findViewById(R.id.ui_grid_view);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Shows these items in place of the ones shown before.
     */
    public void setData(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    protected abstract void showItemData(H holder, T itemData);

    /**
     * A new cell view carrying its holder as the tag.
     */
    protected abstract View getItemView();

    private class GridItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getItemView();
            }
            showItemData((H) convertView.getTag(), getItem(position));
            return convertView;
        }
    }
}
