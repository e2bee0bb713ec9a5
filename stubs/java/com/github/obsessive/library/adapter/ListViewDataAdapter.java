/*
 * Stand-in for the third-party com.github.obsessive.library (not served by any registry), written from this app's callers:
 * a list adapter over a mutable data list whose rows come from a ViewHolderCreator.
 */
package com.github.obsessive.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a ListView with a mutable list; holders from the creator build each row, stay in its tag
 * for reuse, and showData fills the row in.
 */
public class ListViewDataAdapter<T> extends BaseAdapter {
    private final ViewHolderCreator<T> mViewHolderCreator;
    private final List<T> mDataList = new ArrayList<>();

    public ListViewDataAdapter(ViewHolderCreator<T> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<T> holder;
        if (convertView == null) {
            holder = mViewHolderCreator.createViewHolder(position);
            convertView = holder.createView(LayoutInflater.from(parent.getContext()));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBase<T>) convertView.getTag();
        }
        holder.showData(position, getItem(position));
        return convertView;
    }
}
