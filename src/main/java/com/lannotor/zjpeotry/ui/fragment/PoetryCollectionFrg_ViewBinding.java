/*
 * Binds PoetryCollectionFrg's swipe layout and load-more list to their views in the inflated
 * layout and clears both on unbind. Each lookup fails with an exception naming the field when the
 * id is missing or the view has another class. unbind throws if the bindings were already cleared,
 * since the target reference is dropped on the first call.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.library.widget.LoadMoreRecyclerView;
import com.lannotor.zjpeotry.R;

public class PoetryCollectionFrg_ViewBinding implements Unbinder {
    private PoetryCollectionFrg target;

    @UiThread
    public PoetryCollectionFrg_ViewBinding(PoetryCollectionFrg target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_poetry_collection_swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_poetry_collection_recyclerview, "field 'mListView'", LoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoetryCollectionFrg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mListView = null;

    }
}
