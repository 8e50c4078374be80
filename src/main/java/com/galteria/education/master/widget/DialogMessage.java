package com.galteria.education.master.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a file uploads. The caller puts the progress text in with
 * setMessage, for example "37%".
 */
public class DialogMessage {
    private ProgressDialog dialog;

    public DialogMessage(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    /**
     * Does nothing when the dialog is not showing, so it may be called more than once.
     */
    public void dissmissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
