/*
 * Attaches the swipe layout, the load-more list and the search box from an inflated layout to
 * PeotryListFragment's fields, and clears them on unbind. These are the fields that
 * getSwipeRefreshLayout, getLoadMoreListView and the search listener read.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.widget.LoadMoreListView;
import com.lannotor.zjpeotry.R;

public class PeotryListFragment_ViewBinding implements Unbinder {
  private PeotryListFragment target;

  @UiThread
  public PeotryListFragment_ViewBinding(PeotryListFragment target, View source) {
    this.target = target;

    // Throws if any of the three ids is missing from source or has an unexpected view type, so the
    // layout must contain all of them.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_peotry_list_swipe_layout, "field 'mSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_peotry_list_list_view, "field 'mListView'", LoadMoreListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.author_search_edit_text, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeotryListFragment target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.etSearch = null;
  }
}
