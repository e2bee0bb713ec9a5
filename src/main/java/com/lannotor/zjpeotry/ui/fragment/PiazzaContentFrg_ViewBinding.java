/*
 * Binds the fragment's view fields to the views in its inflated layout and clears them again. The
 * constructor looks up each @BindView id in the source view through ButterKnife's
 * Utils.findRequiredViewAsType and assigns the result to the matching package-visible field.
 * unbind sets every one of those fields back to null. It can run only once for each binding.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class PiazzaContentFrg_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is set to null in unbind, which marks the bindings as cleared.
     */
    private PiazzaContentFrg target;

    @UiThread
    public PiazzaContentFrg_ViewBinding(PiazzaContentFrg target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_author_img, "field 'ivIcon'", ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tvTimeStamp'", TextView.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_piazza_fav, "field 'ivFav'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_piazza_content, "field 'tvContent'", TextView.class);
        target.tvReading = Utils.findRequiredViewAsType(source, R.id.tv_reading, "field 'tvReading'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvComment'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLike'", TextView.class);
        target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer_count, "field 'tvTransfer'", TextView.class);
        target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImgs'", ViewGroup.class);
        target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'ivImg1'", ImageView.class);
        target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
        target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img_3, "field 'ivImg3'", ImageView.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", ViewGroup.class);
        target.vvVideo = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vvVideo'", VideoView.class);
        target.ivVideoImg = Utils.findRequiredViewAsType(source, R.id.iv_video_img, "field 'ivVideoImg'", ImageView.class);
        target.ivVideoPlayImg = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlayImg'", ImageView.class);
        target.llSound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'llSound'", ViewGroup.class);
        target.ivSoundPlay = Utils.findRequiredViewAsType(source, R.id.iv_sound_play, "field 'ivSoundPlay'", ImageView.class);
        target.tvSoundPlayTips = Utils.findRequiredViewAsType(source, R.id.tv_sound_play_tips, "field 'tvSoundPlayTips'", TextView.class);
        target.ivShares = Utils.findRequiredViewAsType(source, R.id.iv_shares, "field 'ivShares'", ImageView.class);
        target.tvPoetryTitle = Utils.findRequiredViewAsType(source, R.id.tv_poetry_title, "field 'tvPoetryTitle'", TextView.class);
        target.tvPoetryAuthor = Utils.findRequiredViewAsType(source, R.id.tv_poetry_author, "field 'tvPoetryAuthor'", TextView.class);
        target.llPoetrySentence = Utils.findRequiredViewAsType(source, R.id.ll_poetry_sentence, "field 'llPoetrySentence'", ViewGroup.class);
        target.llPoetryContent = Utils.findRequiredViewAsType(source, R.id.ll_poetry_content, "field 'llPoetryContent'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PiazzaContentFrg target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are, so a repeated call fails at the null check
        // above instead of clearing the fields again.
        this.target = null;

        target.ivIcon = null;
        target.tvAuthor = null;
        target.tvTimeStamp = null;
        target.ivFav = null;
        target.tvContent = null;
        target.tvReading = null;
        target.tvComment = null;
        target.tvLike = null;
        target.tvTransfer = null;
        target.llImgs = null;
        target.ivImg1 = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.llVideo = null;
        target.vvVideo = null;
        target.ivVideoImg = null;
        target.ivVideoPlayImg = null;
        target.llSound = null;
        target.ivSoundPlay = null;
        target.tvSoundPlayTips = null;
        target.ivShares = null;
        target.tvPoetryTitle = null;
        target.tvPoetryAuthor = null;
        target.llPoetrySentence = null;
        target.llPoetryContent = null;
    }
}
