/*
 * The Builder holds a message, and create() builds a Dialog whose content is a LinearLayout with a
 * spinning ProgressBar followed by the message text, centred vertically. The dialog is cancelable,
 * so the back key closes it.
 */
package com.zj.library.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行提示
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // Padding is in raw pixels, not dp, so its size on screen varies with screen density.
            layout.setPadding(40, 30, 40, 30);
            layout.addView(new ProgressBar(mContext));
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setPadding(30, 0, 0, 0);
            layout.addView(message);
            dialog.setContentView(layout);
            // Set here, so every dialog from this builder can be dismissed by the user.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
