/*
 * Connects GameCombineSentenceFragment to its layout. The constructor looks up six views in source
 * by id, checks each against its expected type, and stores it in the matching fragment field.
 * unbind clears those fields and the target reference, so a second unbind call throws
 * IllegalStateException.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class GameCombineSentenceFragment_ViewBinding implements Unbinder {
  private GameCombineSentenceFragment target;

  @UiThread
  public GameCombineSentenceFragment_ViewBinding(GameCombineSentenceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and it names the quoted field in the error.
    target.userWord = Utils.findRequiredViewAsType(source, R.id.game_user_word_list, "field 'userWord'", LinearLayout.class);
    target.selectedWords = Utils.findRequiredViewAsType(source, R.id.game_word_selected_list, "field 'selectedWords'", GridLayout.class);
    target.fiveBtn = Utils.findRequiredViewAsType(source, R.id.game_word_count_five, "field 'fiveBtn'", RadioButton.class);
    target.sevenBtn = Utils.findRequiredViewAsType(source, R.id.game_word_count_seven, "field 'sevenBtn'", RadioButton.class);
    target.viewPeotry = Utils.findRequiredViewAsType(source, R.id.game_view_peotry_textview, "field 'viewPeotry'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.game_refresh_question, "field 'refreshBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCombineSentenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userWord = null;
    target.selectedWords = null;
    target.fiveBtn = null;
    target.sevenBtn = null;
    target.viewPeotry = null;
    target.refreshBtn = null;
  }
}
