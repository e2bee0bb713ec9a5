/*
 * Binds AuthorFragment's six annotated view fields from an inflated layout and clears them again.
 * The constructor looks up each view by id with findRequiredViewAsType, which fails when an id is
 * absent or the view has another type. unbind nulls every field and may run only once per binding.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class AuthorFragment_ViewBinding implements Unbinder {
  private AuthorFragment target;

  @UiThread
  public AuthorFragment_ViewBinding(AuthorFragment target, View source) {
    this.target = target;

    target.authorImg = Utils.findRequiredViewAsType(source, R.id.author_image_view, "field 'authorImg'", ImageView.class);
    target.authorIntr = Utils.findRequiredViewAsType(source, R.id.author_intr_text_view, "field 'authorIntr'", TextView.class);
    target.tv_dynastry = Utils.findRequiredViewAsType(source, R.id.tv_author_dynastry, "field 'tv_dynastry'", TextView.class);
    target.tv_alias = Utils.findRequiredViewAsType(source, R.id.tv_author_alias, "field 'tv_alias'", TextView.class);
    target.tv_marks = Utils.findRequiredViewAsType(source, R.id.tv_author_marks, "field 'tv_marks'", TextView.class);
    target.tv_peotry_list = Utils.findRequiredViewAsType(source, R.id.tv_author_peotry_list, "field 'tv_peotry_list'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorFragment target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy, so it
    // can be freed while the fragment object lives on.
    target.authorImg = null;
    target.authorIntr = null;
    target.tv_dynastry = null;
    target.tv_alias = null;
    target.tv_marks = null;
    target.tv_peotry_list = null;
  }
}
