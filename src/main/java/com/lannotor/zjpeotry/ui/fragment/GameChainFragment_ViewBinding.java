/*
 * Finds GameChainFragment's chain-line container, new-game text view, input field, record icon and
 * used-line list under the given root and assigns them to its fields; unbind nulls them. Each
 * lookup fails when its id is missing or the view type differs.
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

public class GameChainFragment_ViewBinding implements Unbinder {
  private GameChainFragment target;

  @UiThread
  public GameChainFragment_ViewBinding(GameChainFragment target, View source) {
    this.target = target;

    target.chain_sentence = Utils.findRequiredViewAsType(source, R.id.peotry_chain_sentence, "field 'chain_sentence'", LinearLayout.class);
    target.chain_new = Utils.findRequiredViewAsType(source, R.id.peotry_chain_new, "field 'chain_new'", TextView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.peotry_chain_input_sentence, "field 'sentence'", EditText.class);
    target.recImg = Utils.findRequiredViewAsType(source, R.id.peotry_chain_rec_img, "field 'recImg'", ImageView.class);
    target.usedList = Utils.findRequiredViewAsType(source, R.id.peotry_chain_used_list, "field 'usedList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameChainFragment target = this.target;
    // Rejects a second unbind. The target is dropped before the fields are cleared, so this object
    // stops referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chain_sentence = null;
    target.chain_new = null;
    target.sentence = null;
    target.recImg = null;
    target.usedList = null;
  }
}
