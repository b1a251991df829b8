/*
 * Cancel button of the delete-label dialog. It only dismisses the dialog, so the field row stays
 * in place.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener{
    final ClearOtherClickListener clearOther;
    ClearCancelListener(ClearOtherClickListener c) {
        clearOther = c;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();// Simply drop the dialog            
    }
}
