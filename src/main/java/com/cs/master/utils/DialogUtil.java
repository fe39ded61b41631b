/*
 * Shows and closes the SDK's progress dialog; dismiss may be called on a null or already closed
 * dialog.
 */
package com.cs.master.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * Shows a cancelable progress dialog; dismissListener runs however it is closed.
     */
    public static ProgressDialog showProgress(Context context, String msg, DialogInterface.OnDismissListener dismissListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Only an outside touch is blocked; the back key can still cancel the dialog, and a cancel
        // also dismisses it, so the listener still fires.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
