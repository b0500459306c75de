/*
 * Wraps Android's Toast and AlertDialog builders so a caller shows a short message or a two-button
 * confirm dialog in one call.
 */
package com.ch999.commonUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Short messages and confirmation dialogs.
 */
public class ToastUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static AlertDialog showDialog(Context context, String title, String message, String ok, String cancel,
                                         boolean cancelable, DialogInterface.OnClickListener onOk,
                                         DialogInterface.OnClickListener onCancel) {
        // Returns the dialog already shown; a button with a null listener just closes it, and
        // cancelable false keeps back presses and outside taps from closing it.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(ok, onOk).setNegativeButton(cancel, onCancel).show();
    }
}
