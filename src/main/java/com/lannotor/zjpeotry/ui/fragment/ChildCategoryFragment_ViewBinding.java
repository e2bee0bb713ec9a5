/*
 * Connects a ChildCategoryFragment to its views. The constructor finds the grid, the title text
 * and the expand image inside the source view and stores them in the fragment's fields. unbind
 * later sets those fields back to null so the fragment stops holding the views.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class ChildCategoryFragment_ViewBinding implements Unbinder {
  private ChildCategoryFragment target;

  @UiThread
  public ChildCategoryFragment_ViewBinding(ChildCategoryFragment target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view is of
    // another type, so a mismatch between layout and fields shows up when the binding is created.
    target.child_category_gridview = Utils.findRequiredViewAsType(source, R.id.child_category_gridview, "field 'child_category_gridview'", GridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'tvTitle'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.category_list_expand, "field 'ivExpand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCategoryFragment target = this.target;
    // A second unbind throws instead of passing silently. The target reference is dropped before
    // the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.child_category_gridview = null;
    target.tvTitle = null;
    target.ivExpand = null;
  }
}
