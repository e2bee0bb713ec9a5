/*
 * Shows a three-button share sheet and forwards each tap to a listener the caller supplies. The
 * constructor inflates the layout, sets the cancel behaviour and routes all three buttons to
 * onClick, which picks the listener method by view id.
 */
package com.lannotor.zjpeotry.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lannotor.zjpeotry.R;

/**
 * 分享对话框：发给微信朋友、分享到朋友圈或取消
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public interface OnShareDialogClickListener {
        void onFriendCircleClick(View v);

        void onSendFriendClick(View v);

        void onShareCancel(View v);
    }

    private OnShareDialogClickListener mListener;

    public ShareDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        setContentView(R.layout.dialog_share);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        findViewById(R.id.share_friend_circle).setOnClickListener(this);
        findViewById(R.id.share_send_friend).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    public void setClickListener(OnShareDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every button just closes the dialog; with one, nothing here dismisses
        // it, so the listener has to.
        if (mListener == null) {
            dismiss();
        } else if (v.getId() == R.id.share_friend_circle) {
            mListener.onFriendCircleClick(v);
        } else if (v.getId() == R.id.share_send_friend) {
            mListener.onSendFriendClick(v);
        } else {
            mListener.onShareCancel(v);
        }
    }
}
