/*
 * Looks up six views in a RecitePoetryFragment's layout by id, checks each one's type and stores
 * it in the fragment's fields; unbind sets them all back to null. The fragment's code that reads
 * these fields needs the constructor to have run first, and any use after unbind meets null.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class RecitePoetryFragment_ViewBinding implements Unbinder {
  private RecitePoetryFragment target;

  @UiThread
  public RecitePoetryFragment_ViewBinding(RecitePoetryFragment target, View source) {
    this.target = target;

    // The sentence list and word row only need to be ViewGroups, while the choice grid must be a
    // GridLayout because the fragment sets its row and column counts.
    target.llSentence = Utils.findRequiredViewAsType(source, R.id.ll_sentences, "field 'llSentence'", ViewGroup.class);
    target.svSentence = Utils.findRequiredViewAsType(source, R.id.sv_sentences, "field 'svSentence'", ScrollView.class);
    target.llWordList = Utils.findRequiredViewAsType(source, R.id.ll_word_list, "field 'llWordList'", ViewGroup.class);
    target.tvViewPoetry = Utils.findRequiredViewAsType(source, R.id.tv_peotry_textview, "field 'tvViewPoetry'", TextView.class);
    target.llSelectedList = Utils.findRequiredViewAsType(source, R.id.ll_selected_list, "field 'llSelectedList'", GridLayout.class);
    target.ivJump = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'ivJump'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecitePoetryFragment target = this.target;
    // Clearing target before the fields makes unbind one-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSentence = null;
    target.svSentence = null;
    target.llWordList = null;
    target.tvViewPoetry = null;
    target.llSelectedList = null;
    target.ivJump = null;
  }
}
