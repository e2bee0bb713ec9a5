/*
 * Links ReaderActivity's view fields to views found under a root view, and releases them in
 * unbind. The constructor looks up each view by id and assigns it to the activity field. unbind
 * reverses this by nulling every field and can run only once.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.library.widget.reader.page.ReaderView;
import com.lannotor.zjpeotry.R;

public class ReaderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ReaderActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups below fail.
   */
  @UiThread
  public ReaderActivity_ViewBinding(ReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.readerView = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'readerView'", ReaderView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.reader_bar_back_image, "field 'ivBack'", ImageView.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.reader_bar_title_text, "field 'chapterTitle'", TextView.class);
    // Plain findRequiredView does no cast and returns a View; it still throws when the id is
    // absent.
    target.chaptersLL = Utils.findRequiredView(source, R.id.chapter_list_layout, "field 'chaptersLL'");
    target.topLayout = Utils.findRequiredView(source, R.id.reader_top_layout, "field 'topLayout'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.reader_bottom_layout, "field 'bottomLayout'");
    target.ivChapters = Utils.findRequiredView(source, R.id.iv_reader_chapters, "field 'ivChapters'");
    target.ivFontSetting = Utils.findRequiredViewAsType(source, R.id.iv_font_setting, "field 'ivFontSetting'", ImageView.class);
    target.fontSettingLayout = Utils.findRequiredView(source, R.id.reader_font_setting_layout, "field 'fontSettingLayout'");
    target.ivFontDown = Utils.findRequiredViewAsType(source, R.id.iv_reader_font_down, "field 'ivFontDown'", ImageView.class);
    target.ivFontUp = Utils.findRequiredViewAsType(source, R.id.iv_reader_font_up, "field 'ivFontUp'", ImageView.class);
    target.moreSettingLL = Utils.findRequiredView(source, R.id.reader_bottom_more_setting, "field 'moreSettingLL'");
    // The five reading-mode circles are each bound as a separate ImageView.
    target.circleDefault = Utils.findRequiredViewAsType(source, R.id.reader_model_default, "field 'circleDefault'", ImageView.class);
    target.circleEyes = Utils.findRequiredViewAsType(source, R.id.reader_model_eyes, "field 'circleEyes'", ImageView.class);
    target.circleGreen = Utils.findRequiredViewAsType(source, R.id.reader_model_green, "field 'circleGreen'", ImageView.class);
    target.circleGirl = Utils.findRequiredViewAsType(source, R.id.reader_model_girl, "field 'circleGirl'", ImageView.class);
    target.circleNight = Utils.findRequiredViewAsType(source, R.id.reader_model_night, "field 'circleNight'", ImageView.class);
    target.brightSeekbar = Utils.findRequiredViewAsType(source, R.id.reader_light_seekbar, "field 'brightSeekbar'", SeekBar.class);
    target.tvBrightSystem = Utils.findRequiredViewAsType(source, R.id.reader_bright_system, "field 'tvBrightSystem'", TextView.class);
    target.ivBright = Utils.findRequiredViewAsType(source, R.id.iv_reader_bright, "field 'ivBright'", ImageView.class);
    target.brightLayout = Utils.findRequiredView(source, R.id.reader_light_adjust_layout, "field 'brightLayout'");
    target.ivTextType = Utils.findRequiredViewAsType(source, R.id.iv_reader_text_type, "field 'ivTextType'", ImageView.class);
    target.tvShowComment = Utils.findRequiredViewAsType(source, R.id.tv_showcomment, "field 'tvShowComment'", TextView.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.iv_reader_fav, "field 'tvFav'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_reader_share, "field 'ivShare'", ImageView.class);
  }

  /**
   * CallSuper: a subclass overriding unbind must call this so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReaderActivity target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding drops its hold on the activity and any repeat call hits the
    // check above.
    this.target = null;

    // Nulling each field drops the activity's references to these views.
    target.readerView = null;
    target.ivBack = null;
    target.chapterTitle = null;
    target.chaptersLL = null;
    target.topLayout = null;
    target.bottomLayout = null;
    target.ivChapters = null;
    target.ivFontSetting = null;
    target.fontSettingLayout = null;
    target.ivFontDown = null;
    target.ivFontUp = null;
    target.moreSettingLL = null;
    target.circleDefault = null;
    target.circleEyes = null;
    target.circleGreen = null;
    target.circleGirl = null;
    target.circleNight = null;
    target.brightSeekbar = null;
    target.tvBrightSystem = null;
    target.ivBright = null;
    target.brightLayout = null;
    target.ivTextType = null;
    target.tvShowComment = null;
    target.tvFav = null;
    target.ivShare = null;
  }
}
