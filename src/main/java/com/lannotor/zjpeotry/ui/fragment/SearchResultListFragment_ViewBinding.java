/*
 * Finds a SearchResultListFragment's swipe layout, load-more list and search bar by id and stores
 * them in its fields. Unbind clears them and may run only once, since a second call throws.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.widget.LoadMoreListView;
import com.lannotor.zjpeotry.R;

public class SearchResultListFragment_ViewBinding implements Unbinder {
  private SearchResultListFragment target;

  @UiThread
  public SearchResultListFragment_ViewBinding(SearchResultListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_peotry_list_swipe_layout, "field 'mSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_peotry_list_list_view, "field 'mListView'", LoadMoreListView.class);
    // The search bar is typed only as View, so no type check is made, though a missing id still
    // fails like the typed lookups.
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.llSearch = null;
  }
}
