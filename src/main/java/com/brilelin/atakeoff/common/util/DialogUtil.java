package com.brilelin.atakeoff.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialogs. The listener is attached to the confirming (positive) button; the cancel
 * button only closes the dialog.
 */
public class DialogUtil {

    /**
     * Two buttons, "取消" and "确定"; "确定" calls listener.
     */
    public static AlertDialog showDialog2Btn(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return showDialog2Btn(context, "取消", "确定", title, message, listener);
    }

    /**
     * Two buttons with the given texts; the positive one calls listener.
     */
    public static AlertDialog showDialog2Btn(Context context, String negativeText, String positiveText, String title, String message,
                                             DialogInterface.OnClickListener listener) {
        if (isGone(context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(positiveText, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * One button with the given text, which calls listener.
     */
    public static AlertDialog showDialog1Btn(Context context, String title, String message, String buttonText,
                                             DialogInterface.OnClickListener listener) {
        if (isGone(context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
        dialog.show();
        return dialog;
    }

    private static boolean isGone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
