/*
 * Builds and shows a two-button dialog and sends each button to its own listener method; the
 * shared INSTANCE keeps no state.
 */
package com.normetix.business.course.view.foronline;

import android.app.Activity;
import android.app.AlertDialog;

import com.normetix.business.R;

/** Asks the user to complete the profile (identity number) before scanning. */
public class UserInfoAlertDialog {
    private static final UserInfoAlertDialog INSTANCE = new UserInfoAlertDialog();

    public interface OnDialogItemClickListener {
        void onToComplete();

        void onNotToComplete();
    }

    public static UserInfoAlertDialog getDefault() {
        return INSTANCE;
    }

    public void show(Activity activity, OnDialogItemClickListener listener) {
        // A new dialog is built on each call, and the listener must be non-null; a dismissal by
        // back or outside tap calls neither method.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dialog_complete_user_info)
                .setPositiveButton(R.string.dialog_to_complete, (dialog, which) -> listener.onToComplete())
                .setNegativeButton(R.string.dialog_not_to_complete, (dialog, which) -> listener.onNotToComplete())
                .show();
    }
}
