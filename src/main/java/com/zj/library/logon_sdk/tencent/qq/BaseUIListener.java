/*
 * Takes IUiListener callbacks and reposts them through a Handler, so the results are handled on
 * the thread that created this listener. Completion and error each show a result dialog and then
 * call dismissDialog, and cancel shows a toast. Once cancel() has been called, every later
 * callback returns before posting anything.
 */
package com.zj.library.logon_sdk.tencent.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zj.library.utils.CommonUtils;

import org.json.JSONObject;

public class BaseUIListener implements IUiListener {
    private static final int ON_COMPLETE = 0;
    private static final int ON_ERROR = 1;
    private static final int ON_CANCEL = 2;
    private Context mContext;
    private String mScope;
    /**
     * Set only by cancel() and never reset, so a cancelled listener stays silent for good.
     */
    private boolean mIsCanceled;

    public BaseUIListener(Context context) {
        mContext = context;
    }

    public BaseUIListener(Context context, String scope) {
        mContext = context;
        mScope = scope;
    }

    public void cancel() {
        mIsCanceled = true;
    }

    @Override
    public void onComplete(Object o) {
        if(mIsCanceled){
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = ON_COMPLETE;
        msg.obj = o;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onError(UiError uiError) {
        if(mIsCanceled){
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = ON_ERROR;
        msg.obj = uiError;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        if(mIsCanceled){
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = ON_CANCEL;
        mHandler.sendMessage(msg);
    }

    /**
     * Handler() with no Looper binds to the current thread's looper at construction, so the
     * listener must be created on a thread that has one.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_COMPLETE:
                    // Expects the completion object to be a JSONObject. Any other type throws
                    // ClassCastException when the message is handled.
                    JSONObject response = (JSONObject) msg.obj;
                    CommonUtils.showResultDialog(mContext, response.toString(), "onComplete");
                    CommonUtils.dismissDialog();
                    break;
                case ON_ERROR:
                    UiError e = (UiError) msg.obj;
                    CommonUtils.showResultDialog(mContext,
                            "errorMsg:" + e.errorMessage + "errorDetail:" + e.errorDetail, "onError");
                    CommonUtils.dismissDialog();
                    break;
                case ON_CANCEL:
                    // The cast requires mContext to be an Activity.
                    CommonUtils.toastMessage((Activity) mContext, "onCancel");
                    break;
            }
        }
    };

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
