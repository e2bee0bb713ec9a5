/*
 * Links UserMsgFragment's two view fields to views in an inflated layout by id, and clears them
 * again on unbind. findRequiredViewAsType fails at bind time when a view with that id is missing
 * or has the wrong type, and its message names the field.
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

public class UserMsgFragment_ViewBinding implements Unbinder {
  private UserMsgFragment target;

  @UiThread
  public UserMsgFragment_ViewBinding(UserMsgFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_fav_list_swipe_layout, "field 'mSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_fav_list_view, "field 'mListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMsgFragment target = this.target;
    // A binding can be released only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
