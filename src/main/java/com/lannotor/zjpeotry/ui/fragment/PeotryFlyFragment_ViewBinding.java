/*
 * Attaches five views from an inflated layout to PeotryFlyFragment's fields and detaches them
 * again. The constructor looks up each view by id inside source, and unbind nulls the same five
 * fields. After unbind, the fragment must not touch them.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class PeotryFlyFragment_ViewBinding implements Unbinder {
  private PeotryFlyFragment target;

  @UiThread
  public PeotryFlyFragment_ViewBinding(PeotryFlyFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing from source or the view has
    // another type. The quoted field name is used only in that error message.
    target.words = Utils.findRequiredViewAsType(source, R.id.peotry_fly_words, "field 'words'", TextView.class);
    target.newFlyWord = Utils.findRequiredViewAsType(source, R.id.peotry_fly_new_word, "field 'newFlyWord'", TextView.class);
    target.recImg = Utils.findRequiredViewAsType(source, R.id.peotry_fly_voice_rec, "field 'recImg'", ImageView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.peotry_fly_input_sentence, "field 'sentence'", EditText.class);
    target.usedList = Utils.findRequiredViewAsType(source, R.id.peotry_fly_used_list, "field 'usedList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeotryFlyFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.words = null;
    target.newFlyWord = null;
    target.recImg = null;
    target.sentence = null;
    target.usedList = null;
  }
}
