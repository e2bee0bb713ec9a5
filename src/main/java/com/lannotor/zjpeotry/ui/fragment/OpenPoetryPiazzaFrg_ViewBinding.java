/*
 * Fills the piazza fragment's swipe-refresh and list fields from a root view and clears them
 * again. The constructor looks up each view by id and casts it to the field's type, and
 * ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another type.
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

public class OpenPoetryPiazzaFrg_ViewBinding implements Unbinder {
  private OpenPoetryPiazzaFrg target;

  @UiThread
  public OpenPoetryPiazzaFrg_ViewBinding(OpenPoetryPiazzaFrg target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_piazza_list_swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_piazza_recyclerview, "field 'mListView'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenPoetryPiazzaFrg target = this.target;
    // unbind works only once. The first call nulls target, so a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
