/*
 * Connects a FallFragment to its views. The constructor finds the swipe layout, the load-more list
 * and the search field in the source view and stores them in the fragment's fields. unbind later
 * sets those fields back to null, so the fragment stops holding the views.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.library.widget.LoadMoreRecyclerView;
import com.lannotor.zjpeotry.R;

public class FallFragment_ViewBinding implements Unbinder {
  private FallFragment target;

  @UiThread
  public FallFragment_ViewBinding(FallFragment target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view is of
    // another type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_fall_list_swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_fall_recyclerview, "field 'mListView'", LoadMoreRecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.home_search_edit_text, "field 'searchEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FallFragment target = this.target;
    // A second unbind throws. The target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.searchEdit = null;
  }
}
