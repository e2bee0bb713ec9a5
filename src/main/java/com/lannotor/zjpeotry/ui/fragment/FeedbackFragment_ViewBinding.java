/*
 * Assigns FeedbackFragment's three category radio buttons, two text fields and submit button from
 * the given root view, and nulls them all on unbind. Each lookup fails if its id is absent or the
 * view has the wrong type.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.mSuggest = Utils.findRequiredViewAsType(source, R.id.feedback_suggest, "field 'mSuggest'", RadioButton.class);
    target.mBug = Utils.findRequiredViewAsType(source, R.id.feedback_bug, "field 'mBug'", RadioButton.class);
    target.mPart = Utils.findRequiredViewAsType(source, R.id.feedback_part, "field 'mPart'", RadioButton.class);
    target.mContact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mContact'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mContent'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.feedback_submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // Throws on a repeated unbind. The target is cleared before the fields, so this instance holds
    // no reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggest = null;
    target.mBug = null;
    target.mPart = null;
    target.mContact = null;
    target.mContent = null;
    target.mSubmit = null;
  }
}
