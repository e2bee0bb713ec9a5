/*
 * Shows the detail page of one poetry collection and lets the user shelve it, open it in the
 * reader or share a picture of it. setInitParams parses a JSON string into mData.
 * initViewsAndEvents then fills the cover, title, editor, intro and poem count from it and wires
 * the three click targets. So mData has to be set before the views are initialised, otherwise
 * nothing is filled and no listener is attached. Both the add and read buttons write the
 * collection to the shelf through addToShelf, and reading then opens the reader with the same
 * cateid string as the book id.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zj.library.fragment.BaseFragment;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PoetryCollectionItem;
import com.lannotor.zjpeotry.ui.activity.ReaderActivity;
import com.lannotor.zjpeotry.ui.dialog.ShareDialog;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.lannotor.zjpeotry.utils.PeotryUtils;

public class PoemsIntroFrg extends BaseFragment {

    @BindView(R.id.iv_book_cover)
    ImageView ivCover;
    @BindView(R.id.tv_book_title)
    TextView  tvTitle;
    @BindView(R.id.tv_editor)
    TextView  tvEditor;
    @BindView(R.id.tv_book_msg)
    TextView  tvBookMsg;
    @BindView(R.id.btn_add)
    Button    btnAdd;
    @BindView(R.id.ll_poems_content)
    View      ll_poems_content;
    @BindView(R.id.btn_reading)
    Button    btnReading;
    @BindView(R.id.tv_intro)
    TextView  tvIntro;
    @BindView(R.id.iv_reader_share)
    ImageView ivShare;

    /**
     * Parsed collection; stays null when no params were given or the JSON failed to parse, and all
     * view setup below is skipped in that case.
     */
    private PoetryCollectionItem mData;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_poems_intro;
    }

    /**
     * The string is the JSON form of a PoetryCollectionItem, as built when a row is tapped in
     * PoetryCollectionFrg; a parse exception is printed and swallowed, leaving mData unchanged.
     */
    @Override
    public void setInitParams(String params) {
        Gson mGson = new Gson();
        try {
            mData = mGson.fromJson(params, PoetryCollectionItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 阅读进度记在书架的这一行上，键与阅读器的书籍 id 相同（cateid） */
    private void addToShelf() {
        PeotryHelper.getInstance().addPoems(String.valueOf(mData.getCateid()), mData.getTitle(), mData.getCoverimg(), mData.getCount());
    }

    @Override
    protected void initViewsAndEvents() {
        if (mData != null) {
            if (!ZJCommonUtils.isNullOrEmpty(mData.getCoverimg())) {
                // The stored cover value is turned into a full URL first; when the cover is empty
                // no load is made and the image view keeps what the layout gives it.
                String imgUrl = AppHelper.getInstance().getCollectionImageUrl(mData.getCoverimg());
                AppHelper.getInstance().loadImageByUrl(imgUrl, ivCover, R.mipmap.default_focus_img);
            }
            // Empty or null text fields are set to "" explicitly, the same way for title, editor
            // and intro.
            if (!ZJCommonUtils.isNullOrEmpty(mData.getTitle())) {
                tvTitle.setText(mData.getTitle());
            } else {
                tvTitle.setText("");
            }

            if (!ZJCommonUtils.isNullOrEmpty(mData.getEditor())) {
                tvEditor.setText(mData.getEditor());
            } else {
                tvEditor.setText("");
            }

            if (!ZJCommonUtils.isNullOrEmpty(mData.getIntro())) {
                tvIntro.setText(mData.getIntro());
            } else {
                tvIntro.setText("");
            }
            // Count line is built straight from getCount, e.g. a count of 12 gives "共12首诗词".
            String countText = "共" + mData.getCount() + "首诗词";
            tvBookMsg.setText(countText);

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToShelf();
                    Toast.makeText(getContext(), "已加入书架", Toast.LENGTH_SHORT).show();
                }
            });

            btnReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The book is shelved before the reader opens, so the shelf row keyed by this
                    // cateid exists when the reader starts.
                    addToShelf();
                    ReaderActivity.startReaderActivity(getContext(), String.valueOf(mData.getCateid()));
                }
            });

            ivShare.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // Each of the dialog's two share actions draws the content area
                            // together with a bundled QR image into one bitmap, sends it through
                            // shareToWX, logs the share and closes the dialog; cancel only closes
                            // it.
                            final ShareDialog dlg = new ShareDialog(PoemsIntroFrg.this.getContext(), true, true);
                            dlg.setClickListener(new ShareDialog.OnShareDialogClickListener() {
                                @Override
                                public void onFriendCircleClick(View v) {
                                    Bitmap dqr = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.dl_qrcode_image);
                                    Bitmap bm = PeotryUtils.getPoetryBitmap(ll_poems_content, dqr);
                                    // The friend-circle action passes 1 to shareToWX and "1" to
                                    // the share log, while the send-to-friend action below passes
                                    // 0 and "0"; the other log arguments are the collection id and
                                    // "7" in both.
                                    AppHelper.getInstance().shareToWX(bm, mData.getTitle(), 1);
                                    // Layout of the content area is requested again after it has
                                    // been drawn into the bitmap.
                                    ll_poems_content.requestLayout();
                                    AppHelper.getInstance().UserShareLog("1", "" + mData.getId(), "7");
                                    dlg.dismiss();
                                }

                                @Override
                                public void onSendFriendClick(View v) {
                                    Bitmap dqr = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.dl_qrcode_image);
                                    Bitmap bm = PeotryUtils.getPoetryBitmap(ll_poems_content, dqr);
                                    AppHelper.getInstance().shareToWX(bm, mData.getTitle(), 0);
                                    ll_poems_content.requestLayout();
                                    AppHelper.getInstance().UserShareLog("0", "" + mData.getId(), "7");
                                    dlg.dismiss();
                                }

                                @Override
                                public void onShareCancel(View v) {
                                    dlg.dismiss();
                                }
                            });
                            dlg.show();
                        }
                    }
            );
        }
    }
}
