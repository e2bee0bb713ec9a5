/*
 * Binds views from a fragment's layout to the fragment's fields and later releases them. The
 * constructor looks up each view by id in the given root view and stores it in the matching field
 * on the target. unbind() drops the target and sets every one of those fields to null. Each
 * instance can be unbound only once.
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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null means the bindings were already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted label names the field in the exception Utils throws when the id is missing from
    // source.
    target.mFeedBack = Utils.findRequiredView(source, R.id.re_mine_feedback, "field 'mFeedBack'");
    // The AsType lookup also casts the found view to the given class, so the field gets a typed
    // view without a cast.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_avatar, "field 'avatarImg'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mNickName'", TextView.class);
    target.mHistory = Utils.findRequiredView(source, R.id.re_mine_history, "field 'mHistory'");
    target.mMine = Utils.findRequiredView(source, R.id.re_mine, "field 'mMine'");
    target.mGame = Utils.findRequiredView(source, R.id.re_mine_game, "field 'mGame'");
    target.mFav = Utils.findRequiredView(source, R.id.re_mine_fav, "field 'mFav'");
    target.mMessage = Utils.findRequiredView(source, R.id.re_mine_message, "field 'mMessage'");
    target.mAppGood = Utils.findRequiredView(source, R.id.re_mine_app_good, "field 'mAppGood'");
    target.mClearBuffer = Utils.findRequiredView(source, R.id.re_mine_clear_buffer, "field 'mClearBuffer'");
    target.mTTSVoice = Utils.findRequiredView(source, R.id.re_mine_tts_voice, "field 'mTTSVoice'");
    target.mTTSVoiceTxt = Utils.findRequiredViewAsType(source, R.id.tv_mine_tts_voice_text, "field 'mTTSVoiceTxt'", TextView.class);
    // The class argument, not the id's prefix, sets the type, so this field is bound as a
    // TextView.
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.iv_mine_cache_size, "field 'mCacheSize'", TextView.class);
    target.versionLL = Utils.findRequiredView(source, R.id.re_mine_version, "field 'versionLL'");
    target.ivNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'ivNewVersion'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.iv_mine_current_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the field clearing below after the member is
    // nulled.
    MineFragment target = this.target;
    // A second call finds null here and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the layout's views.
    target.mFeedBack = null;
    target.avatarImg = null;
    target.mNickName = null;
    target.mHistory = null;
    target.mMine = null;
    target.mGame = null;
    target.mFav = null;
    target.mMessage = null;
    target.mAppGood = null;
    target.mClearBuffer = null;
    target.mTTSVoice = null;
    target.mTTSVoiceTxt = null;
    target.mCacheSize = null;
    target.versionLL = null;
    target.ivNewVersion = null;
    target.tvVersion = null;
  }
}
