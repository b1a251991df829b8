/*
 * Dialog button handler that saves the card through CardFragment.saveCard; the button index is
 * ignored, so any button it is attached to saves.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class DialogOkClickListener implements DialogInterface.OnClickListener {

    final CardFragment cardFragment;

    DialogOkClickListener(CardFragment cardFragment){
       super();
       this.cardFragment = cardFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        cardFragment.saveCard();
    }
}
