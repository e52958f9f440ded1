/*
 * Builds and shows two kinds of modal alert dialogs on an Activity. One is a single-button
 * confirmation whose click handler is attached after show(). The other is a reality-check prompt
 * whose message embeds an elapsed time and whose two buttons pass the dialog type to a
 * DialogOnclickListener.
 */
package com.renbevia.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.View;

import com.renbevia.common.R;
import com.renbevia.common.realitycheckservice.DialogOnclickListener;
import com.renbevia.common.realitycheckservice.RealityCheckDialogType;

public class DialogUtils {

    /** Its one button (OK where buttonText is null) closes it, then runs the listener. */
    public static void showConfirmationDialog(Activity activity, String title, String message, String buttonText, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText != null ? buttonText : activity.getString(android.R.string.ok), null).show();
        // The button exists only once show() has run, so the handler is set afterwards; because it
        // replaces the default handler, the dialog closes only through the explicit dismiss below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public static Dialog showRealityCheckDialog(Activity activity, DialogOnclickListener listener, RealityCheckDialogType type, long milliseconds) {
        int message = type == RealityCheckDialogType.SESSION_DURATION_DIALOG ? R.string.session_duration_message : R.string.reality_check_message;
        // Milliseconds are cut to whole seconds before formatting, so 3,725,000 ms gives 3725 s,
        // shown as 1:02:05.
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(message, DateUtils.formatElapsedTime(milliseconds / DateUtils.SECOND_IN_MILLIS)))
                .setNegativeButton(R.string.logout, (dialog, which) -> listener.logoutClick(type))
                .setPositiveButton(R.string.remain_logged_in, (dialog, which) -> listener.remainLoggedInClick(type))
                .show();
    }
}
