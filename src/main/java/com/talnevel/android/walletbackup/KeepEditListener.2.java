package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.util.Log;

class KeepEditListener implements DialogInterface.OnClickListener {
    final CardFragment cardFragment;
    KeepEditListener(CardFragment cardFragment){
        this.cardFragment=cardFragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; the entered data and the pending flags stay as they are.
        Log.i("CardFragment", "click keep edit ");
        dialog.dismiss();
    }
 }
