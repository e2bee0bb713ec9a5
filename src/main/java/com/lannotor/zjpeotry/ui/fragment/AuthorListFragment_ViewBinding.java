/*
 * Binds AuthorListFragment's swipe layout, load-more list and search field by id. Binding fails on
 * a missing or wrongly typed view. unbind clears all three fields and may run only once.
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

public class AuthorListFragment_ViewBinding implements Unbinder {
  private AuthorListFragment target;

  @UiThread
  public AuthorListFragment_ViewBinding(AuthorListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_author_list_swipe_layout, "field 'mSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_author_list_list_view, "field 'mListView'", LoadMoreListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.category_search_edit_text, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorListFragment target = this.target;
    // target is cleared on the first unbind, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views lets their hierarchy be collected after the fragment's view is
    // destroyed.
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.etSearch = null;
  }
}
