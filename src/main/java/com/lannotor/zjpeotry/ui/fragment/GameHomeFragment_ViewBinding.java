/*
 * Connects GameHomeFragment to its layout. The constructor finds the three tile views in source by
 * id and stores them in the fragment's fields, and unbind nulls them. Calling unbind twice throws
 * IllegalStateException.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class GameHomeFragment_ViewBinding implements Unbinder {
  private GameHomeFragment target;

  @UiThread
  public GameHomeFragment_ViewBinding(GameHomeFragment target, View source) {
    this.target = target;

    // Plain findRequiredView does no type check, which fits the View-typed fields.
    target.ivCombine = Utils.findRequiredView(source, R.id.re_game_jl, "field 'ivCombine'");
    target.ivFly = Utils.findRequiredView(source, R.id.re_game_fh, "field 'ivFly'");
    target.ivChain = Utils.findRequiredView(source, R.id.re_game_tz, "field 'ivChain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCombine = null;
    target.ivFly = null;
    target.ivChain = null;
  }
}
