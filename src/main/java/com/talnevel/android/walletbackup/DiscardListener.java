/*
 * Discard choice of the unsaved-changes dialog: it hides the keyboard and finishes the activity
 * without adding the card to the repository.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.util.Log;

class DiscardListener implements DialogInterface.OnClickListener {
    final CardFragment cardFragment;
    DiscardListener(CardFragment cardFragment){
        this.cardFragment=cardFragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("CardFragment", "click discard ");
        WalletUtils.hideKeyboard(cardFragment.getActivity());
        cardFragment.getActivity().finish();
    }
 }
