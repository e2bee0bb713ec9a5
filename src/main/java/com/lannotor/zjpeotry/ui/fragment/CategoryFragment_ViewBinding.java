/*
 * Binds CategoryFragment's container view and search field by id. The container is taken as a
 * plain View, so any view type is accepted there. unbind clears both fields and throws if called
 * twice.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.moreView = Utils.findRequiredView(source, R.id.categroy_home_fragment_more_layout, "field 'moreView'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.category_search_edit_text, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping both references lets the old view hierarchy be collected.
    target.moreView = null;
    target.etSearch = null;
  }
}
