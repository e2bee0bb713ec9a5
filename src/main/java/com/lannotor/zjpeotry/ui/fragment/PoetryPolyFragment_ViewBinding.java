/*
 * Binds a PoetryPolyFragment's tab strip and view pager by id from its inflated view and clears
 * them on unbind. The constructor must run before the fragment reads either field, and unbind may
 * run only once.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class PoetryPolyFragment_ViewBinding implements Unbinder {
  private PoetryPolyFragment target;

  @UiThread
  public PoetryPolyFragment_ViewBinding(PoetryPolyFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_poetry_poly, "field 'mTabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_poetry_poly, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoetryPolyFragment target = this.target;
    // Because target is cleared first, a second unbind finds it null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.vpContent = null;
  }
}
