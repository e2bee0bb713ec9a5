/*
 * Attaches the list, the "more" text and the heading from an inflated layout to
 * PeotryNewsListFragment's fields, and clears them on unbind. initViewsAndEvents relies on these
 * fields being set before it runs.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class PeotryNewsListFragment_ViewBinding implements Unbinder {
  private PeotryNewsListFragment target;

  @UiThread
  public PeotryNewsListFragment_ViewBinding(PeotryNewsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or has another view type.
    target.mPeotryListView = Utils.findRequiredViewAsType(source, R.id.peotry_list, "field 'mPeotryListView'", ListView.class);
    target.mMoreNews = Utils.findRequiredViewAsType(source, R.id.peotry_list_detail_text, "field 'mMoreNews'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.peotry_category_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeotryNewsListFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPeotryListView = null;
    target.mMoreNews = null;
    target.mTitleTextView = null;
  }
}
