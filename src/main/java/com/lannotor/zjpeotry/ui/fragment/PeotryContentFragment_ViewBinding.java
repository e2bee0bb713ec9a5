/*
 * Wires the content fragment's eight bound views to their layout ids and releases them again. Each
 * view is found by id in the root and cast to its field's type, and the lookup throws if the view
 * is missing. Between binding and unbind, the fragment's refresh code and click handlers can
 * therefore use these fields without null checks.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class PeotryContentFragment_ViewBinding implements Unbinder {
  private PeotryContentFragment target;

  @UiThread
  public PeotryContentFragment_ViewBinding(PeotryContentFragment target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.peotry_content_img, "field 'img'", ImageView.class);
    target.player_img = Utils.findRequiredViewAsType(source, R.id.peotry_player_img, "field 'player_img'", ImageView.class);
    target.like_img = Utils.findRequiredViewAsType(source, R.id.peotry_like_img, "field 'like_img'", ImageView.class);
    target.ivRecite = Utils.findRequiredViewAsType(source, R.id.iv_poetry_recite, "field 'ivRecite'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.peotry_content_title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.peotry_content_author, "field 'author'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.peotry_content_comment, "field 'comment'", TextView.class);
    target.sentences = Utils.findRequiredViewAsType(source, R.id.peotry_content_sentence, "field 'sentences'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeotryContentFragment target = this.target;
    // Clearing target first makes unbind one-shot. A repeated call throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to each of the eight views so they are not held after
    // unbinding.
    target.img = null;
    target.player_img = null;
    target.like_img = null;
    target.ivRecite = null;
    target.title = null;
    target.author = null;
    target.comment = null;
    target.sentences = null;
  }
}
