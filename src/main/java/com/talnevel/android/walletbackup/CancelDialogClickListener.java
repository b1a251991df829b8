/*
 * Handles the move-category dialog's negative button: it first reports RESULT_CANCELED to the
 * dialog's target fragment through sendResult, then dismisses the dialog.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final MoveCategoryDialogFragment fragment;
    CancelDialogClickListener(MoveCategoryDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MoveCategoryDialogFragment.sendResult(fragment, Activity.RESULT_CANCELED);
        dialog.dismiss();
    }
}
