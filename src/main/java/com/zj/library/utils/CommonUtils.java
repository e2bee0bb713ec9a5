package com.zj.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Result dialogs and toasts for the QQ login callbacks (BaseUIListener).
 */
public class CommonUtils {

    /**
     * Shows msg under title in a dialog with an OK button; context must be able to show a dialog
     * (an Activity).
     */
    public static void showResultDialog(Context context, String msg, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Closes the waiting dialog of a QQ call. Nothing in the app opens one, so there is nothing to
     * close; the result dialog stays up.
     */
    public static void dismissDialog() {
    }

    public static void toastMessage(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
