/*
 * Shows one piazza post handed in as JSON, then fetches and lays out the poem it links to.
 * setInitParams parses the post into mData and puts its poetry ids under "id" in reqParams for the
 * presenter's request. initViewsAndEvents fills the post's text, time and counts, and shows an
 * image strip, a sound player or a video player depending on its datatype. refreshListData
 * receives the poem, groups its clauses into rows, and stores it in mPeotryContent, which the
 * share button waits for. Both later methods read mData, so setInitParams must have parsed it
 * first.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zj.library.audio.MediaManager;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.zjalbum.ui.AlbumActivity;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.model.bean.PiazzaDataItem;
import com.lannotor.zjpeotry.model.presenter.PeotryContentPresenterImpl;
import com.lannotor.zjpeotry.ui.dialog.ShareDialog;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.lannotor.zjpeotry.utils.PeotryUtils;

import java.util.ArrayList;
import java.util.List;

public class PiazzaContentFrg extends BaseReqFragment<PeotryContentBean> {
    /**
     * Characters per row, passed to PeotryUtils.getWordWidth in initViewsAndEvents to derive
     * mWordWidth.
     */
    public static final int ROW_SENTENCE_WORD_SIZE = 16;
    @BindView(R.id.iv_author_img)
    ImageView ivIcon;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_timestamp)
    TextView tvTimeStamp;
    @BindView(R.id.iv_piazza_fav)
    ImageView ivFav;
    @BindView(R.id.tv_piazza_content)
    TextView tvContent;

    @BindView(R.id.tv_reading)
    TextView tvReading;
    @BindView(R.id.tv_comment_count)
    TextView tvComment;
    @BindView(R.id.tv_like_count)
    TextView tvLike;
    @BindView(R.id.tv_transfer_count)
    TextView tvTransfer;

    @BindView(R.id.ll_images)
    ViewGroup llImgs;
    @BindView(R.id.iv_img_1)
    ImageView ivImg1;
    @BindView(R.id.iv_img_2)
    ImageView ivImg2;
    @BindView(R.id.iv_img_3)
    ImageView ivImg3;

    @BindView(R.id.ll_video)
    ViewGroup llVideo;
    @BindView(R.id.vv_video)
    VideoView vvVideo;
    @BindView(R.id.iv_video_img)
    ImageView ivVideoImg;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlayImg;

    @BindView(R.id.ll_sound)
    ViewGroup llSound;
    @BindView(R.id.iv_sound_play)
    ImageView ivSoundPlay;
    @BindView(R.id.tv_sound_play_tips)
    TextView tvSoundPlayTips;

    @BindView(R.id.iv_shares)
    ImageView ivShares;

    @BindView(R.id.tv_poetry_title)
    TextView tvPoetryTitle;
    @BindView(R.id.tv_poetry_author)
    TextView tvPoetryAuthor;
    @BindView(R.id.ll_poetry_sentence)
    ViewGroup llPoetrySentence;
    @BindView(R.id.ll_poetry_content)
    ViewGroup llPoetryContent;


    /**
     * The parsed post, set only in setInitParams and read by every later method and click handler.
     */
    private PiazzaDataItem mData;
    /**
     * Stays null until refreshListData runs; the share click does nothing while it is null.
     */
    private PeotryContentBean mPeotryContent;
    /**
     * The text size and per-character width come from ROW_SENTENCE_WORD_SIZE in
     * initViewsAndEvents, and refreshListData passes them to addPeotrySentence; before
     * initViewsAndEvents runs both keep the float default of zero.
     */
    private float mWordSize;
    private float mWordWidth;

    /**
     * Any exception from parsing or from reading the poetry ids is caught and printed, so a bad
     * string leaves mData unset and "id" missing from reqParams.
     */
    @Override
    public void setInitParams(String params) {
        Gson gson = new Gson();
        try {
            mData = gson.fromJson(params, PiazzaDataItem.class);
            reqParams.put("id", mData.getPoetryids());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * While the request loads, the base fragment's loading view is placed over the post text.
     */
    @Override
    protected View getLoadingTargetView() {
        return tvContent;
    }

    /**
     * Gives the presenter this fragment as its second argument, together with mContext.
     */
    @Override
    protected BasePresenter GetPresenter() {
        return new PeotryContentPresenterImpl(mContext, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_piazza_content;
    }

    /**
     * The title and author are set only when they are non-null, so otherwise the layout's text
     * stays. The poem is inserted through PeotryHelper before its rows are built. A read is then
     * logged with the poem's id and "0", where the post itself logs "1".
     */
    @Override
    public void refreshListData(PeotryContentBean poetry) {
        llPoetryContent.setVisibility(View.VISIBLE);
        if (poetry.getName() != null) {
            tvPoetryTitle.setText(poetry.getName());
        }
        if (poetry.getAuthorname() != null) {
            tvPoetryAuthor.setText(poetry.getAuthorname());
        }
        if (poetry.getSentence() != null) {
            PeotryHelper.getInstance().insertPeotry(poetry);
            // These parallel lists hold the clauses of the current row and their punctuation, kept
            // at matching indexes.
            List<String> rowSentence = new ArrayList<String>();
            List<String> rowPunction = new ArrayList<String>();
            for (int i = 0; i < poetry.getSentence().size(); i++) {
                rowSentence.add(poetry.getSentence().get(i).getSentence());
                rowPunction.add(poetry.getSentence().get(i).getPunction());
                // clauses ending in a comma stay on the same row
                if (!"，".equals(poetry.getSentence().get(i).getPunction().trim())) {
                    // Any clause whose trimmed punctuation is not a full-width comma ends the row.
                    // For example, clauses A "，", B "。", C "，", D "。" give two rows, [A, B] and
                    // [C, D].
                    PeotryUtils.addPeotrySentence(llPoetrySentence, getContext(), rowSentence, rowPunction, (int) mWordWidth, mWordSize, true);
                    // The lists are cleared after each row is added, so the next row starts empty.
                    rowSentence.clear();
                    rowPunction.clear();
                }
            }
            // Adds the last group when the final clause ended with a comma and so never closed its
            // row.
            if (rowSentence.size() > 0) {
                PeotryUtils.addPeotrySentence(llPoetrySentence, getContext(), rowSentence, rowPunction, (int) mWordWidth, mWordSize, true);
            }
        }
        mPeotryContent = poetry;
        AppHelper.getInstance().ReadContentLog(mPeotryContent.getId(), "0");
        tvAuthor.setFocusable(true);
        tvAuthor.setFocusableInTouchMode(true);
        tvAuthor.requestFocus();
    }

    private void AlbumView(int index) {
        // The album gets every comma-separated image URL, including any beyond the third, and
        // opens at the tapped one.
        String[] imgs = mData.getImgurl().split(",");
        final ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            images.add(AppHelper.getInstance().getPiazzaImageUrl(mData.getId(), imgs[i]));
        }
        // AlbumActivity receives the whole URL list under "extra_image" and the start position
        // under "extra_index".
        Intent intent = new Intent();
        intent.setClass(getContext(), AlbumActivity.class);
        intent.putExtra("extra_image", images);
        intent.putExtra("extra_index", index);
        startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // Logs the read with the post id and "1", then computes the word metrics that
        // refreshListData later uses.
        AppHelper.getInstance().ReadContentLog(mData.getId(), "1");
        mWordWidth = PeotryUtils.getWordWidth(getActivity(), ROW_SENTENCE_WORD_SIZE);
        mWordSize = PeotryUtils.getChineseWordTextSize(getActivity(), mWordWidth);
        // Each text field is set only when its value is non-empty, so otherwise the layout's text
        // is kept.
        if (!ZJCommonUtils.isNullOrEmpty(mData.getContent())) {
            tvContent.setText(mData.getContent());
        }
        if (!ZJCommonUtils.isNullOrEmpty(mData.getName())) {
            tvAuthor.setText(mData.getName());
        }
        if (!ZJCommonUtils.isNullOrEmpty(mData.getImgurl())) {
        }
        if (!ZJCommonUtils.isNullOrEmpty(mData.getDate())) {
            tvTimeStamp.setText(ZJCommonUtils.getTimeDisplay(mData.getDate()));
        }
        // The media block is entered when either an image list or a resource name is present. A
        // datatype other than 0, 1 or 2 changes none of the media views.
        if (!ZJCommonUtils.isNullOrEmpty(mData.getImgurl()) || !ZJCommonUtils.isNullOrEmpty(mData.getRes())) {
            // 0: images, 1: sound, 2: video. A sound or video post shows its player with or
            // without a cover.
            if (mData.getDatatype() == 0) {
                llImgs.setVisibility(View.VISIBLE);
                // All three thumbnails are hidden first, so only those that get a URL below become
                // visible.
                ivImg1.setVisibility(View.GONE);
                ivImg2.setVisibility(View.GONE);
                ivImg3.setVisibility(View.GONE);
                llSound.setVisibility(View.GONE);
                llVideo.setVisibility(View.GONE);
                // Each comma-separated name becomes a full URL for this post id. For "a.jpg,b.jpg"
                // only the first two thumbnails are shown and loaded. Names past the third have no
                // case here and are reachable only through AlbumView.
                String[] imgs = mData.getImgurl().split(",");
                for (int i = 0; i < imgs.length; i++) {
                    String url = AppHelper.getInstance().getPiazzaImageUrl(mData.getId(), imgs[i]);
                    switch (i) {
                        case 0:
                            ivImg1.setVisibility(View.VISIBLE);
                            // Each thumbnail opens the album at its own position, 0, 1 or 2.
                            AppHelper.getInstance().loadImageByUrl(url, ivImg1, R.mipmap.default_focus_img);
                            ivImg1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlbumView(0);
                                }
                            });
                            break;
                        case 1:
                            ivImg2.setVisibility(View.VISIBLE);
                            ivImg2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlbumView(1);
                                }
                            });
                            AppHelper.getInstance().loadImageByUrl(url, ivImg2, R.mipmap.default_focus_img);
                            break;
                        case 2:
                            ivImg3.setVisibility(View.VISIBLE);
                            AppHelper.getInstance().loadImageByUrl(url, ivImg3, R.mipmap.default_focus_img);
                            ivImg3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlbumView(2);
                                }
                            });
                            break;
                    }
                }
            } else if (mData.getDatatype() == 1) {
                llImgs.setVisibility(View.GONE);
                llVideo.setVisibility(View.GONE);
                llSound.setVisibility(View.VISIBLE);
                // The tip starts as the click prompt and switches to the playing text while sound
                // plays.
                tvSoundPlayTips.setText(getContext().getString(R.string.sound_play_click_tip));
                // The icon and the tip text start playback the same way, so a change to one
                // handler must be made in both. The icon's background must be an AnimationDrawable
                // for the cast to work.
                ivSoundPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AnimationDrawable animationDrawable = (AnimationDrawable) ivSoundPlay.getBackground();
                        animationDrawable.start();
                        tvSoundPlayTips.setText(getContext().getString(R.string.sound_playing_tips));
                        String url = AppHelper.getInstance().getPiazzaSoundUrl(mData.getId(), mData.getRes());
                        // Each tap logs the post id with "3" and asks MediaManager to play the
                        // post's sound URL.
                        AppHelper.getInstance().ReadContentLog(mData.getId(), "3");
                        MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // On completion the prompt text comes back and the icon animation
                                // stops.
                                tvSoundPlayTips.setText(getContext().getString(R.string.sound_play_click_tip));
                                animationDrawable.stop();
                            }
                        });
                    }
                });
                tvSoundPlayTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AnimationDrawable animationDrawable = (AnimationDrawable) ivSoundPlay.getBackground();
                        animationDrawable.start();
                        tvSoundPlayTips.setText(getContext().getString(R.string.sound_playing_tips));
                        String url = AppHelper.getInstance().getPiazzaSoundUrl(mData.getId(), mData.getRes());
                        AppHelper.getInstance().ReadContentLog(mData.getId(), "3");
                        MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                tvSoundPlayTips.setText(getContext().getString(R.string.sound_play_click_tip));
                                animationDrawable.stop();
                            }
                        });
                    }
                });
            } else if (mData.getDatatype() == 2) {
                llSound.setVisibility(View.GONE);
                llImgs.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
                // The cover comes from the first image name only, with video_default_bkgimg as the
                // placeholder. The cover view is made visible only when image names exist.
                if (!ZJCommonUtils.isNullOrEmpty(mData.getImgurl())) {
                    String[] imgs = mData.getImgurl().split(",");
                    if (imgs.length > 0) {
                        String url = AppHelper.getInstance().getPiazzaImageUrl(mData.getId(), imgs[0]);
                        AppHelper.getInstance().loadImageByUrl(url, ivVideoImg, R.mipmap.video_default_bkgimg);
                    }
                    ivVideoImg.setVisibility(View.VISIBLE);
                }
                ivVideoPlayImg.setVisibility(View.VISIBLE);
                ivVideoPlayImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap logs the post id with "4" before building the video URL from
                        // the resource name.
                        AppHelper.getInstance().ReadContentLog(mData.getId(), "4");
                        String url = AppHelper.getInstance().getPiazzaVideoUrl(mData.getId(), mData.getRes());
                        Log.e("OpenPiazza", "Video url:" + url);
                        // The cover and play button are hidden and the VideoView is shown before
                        // playback starts, so the video takes their place.
                        ivVideoPlayImg.setVisibility(View.GONE);
                        ivVideoImg.setVisibility(View.GONE);
                        vvVideo.setVisibility(View.VISIBLE);
                        vvVideo.setVideoPath(url);
                        vvVideo.requestFocus();
                        vvVideo.start();
                        // When the video ends, the cover and play button come back and playback is
                        // stopped, so another tap plays it again from a fresh path.
                        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                ivVideoPlayImg.setVisibility(View.VISIBLE);
                                ivVideoImg.setVisibility(View.VISIBLE);
                                vvVideo.setVisibility(View.GONE);
                                vvVideo.stopPlayback();
                            }
                        });
                    }
                });
            }
        }
        // Each count is formatted by NumberToDisplayString, and the reading count gets a suffix
        // meaning "reads".
        tvComment.setText(ZJCommonUtils.NumberToDisplayString(mData.getComment()));
        tvLike.setText(ZJCommonUtils.NumberToDisplayString(mData.getLike()));
        tvReading.setText(ZJCommonUtils.NumberToDisplayString(mData.getReadings()) + "次阅读");
        tvTransfer.setText(ZJCommonUtils.NumberToDisplayString(mData.getTransfer()));

        // The share dialog is opened from ivFav, once the poem has arrived: the shared image is
        // drawn from its block.
        ivFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early until refreshListData has stored the poem, since the shared image
                // and the share log both need it.
                if (null == mPeotryContent) return;
                final ShareDialog dlg = new ShareDialog(getContext(), true, true);
                dlg.setClickListener(new ShareDialog.OnShareDialogClickListener() {
                    @Override
                    public void onFriendCircleClick(View v) {
                        // Decodes the QR code resource on each tap and passes it with the poem
                        // block to getPoetryBitmap, which builds the bitmap to share. shareToWX
                        // then sends it with the post text and target 1.
                        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.dl_qrcode_image);
                        Bitmap poetryBitmap = PeotryUtils.getPoetryBitmap(llPoetryContent, bitmap);
                        AppHelper.getInstance().shareToWX(poetryBitmap, mData.getContent(), 1);
                        llPoetryContent.requestLayout();
                        // The first argument of UserShareLog follows the shareToWX target, "1"
                        // here and "0" in the send-to-friend branch, and the poem id is logged.
                        AppHelper.getInstance().UserShareLog("1", mPeotryContent.getId(), "0");
                        dlg.dismiss();
                    }

                    @Override
                    public void onSendFriendClick(View v) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.dl_qrcode_image);
                        Bitmap poetryBitmap = PeotryUtils.getPoetryBitmap(llPoetryContent, bitmap);
                        // Same as the friend-circle branch except that the shareToWX target is 0
                        // and the log's first argument is "0".
                        AppHelper.getInstance().shareToWX(poetryBitmap, mData.getContent(), 0);
                        llPoetryContent.requestLayout();
                        AppHelper.getInstance().UserShareLog("0", mPeotryContent.getId(), "0");
                        dlg.dismiss();
                    }

                    @Override
                    public void onShareCancel(View v) {
                        dlg.dismiss();
                    }
                });
                dlg.show();
            }
        });
    }
}
