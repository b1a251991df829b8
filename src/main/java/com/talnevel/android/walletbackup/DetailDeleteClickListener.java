/*
 * Builds the delete confirmation for the card the detail fragment shows. The card's id goes in as
 * a UUID string under "current_card", the same key CardDetailFragment reads.
 */
package com.talnevel.android.walletbackup;

import android.os.Bundle;
import android.view.View;

/**
 * Asks to delete the detail fragment's card; the confirmation reports back to that fragment.
 */
class DetailDeleteClickListener implements View.OnClickListener {
    final CardDetailFragment fragment;

    DetailDeleteClickListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("current_card", fragment.card.getId().toString());
        ConfirmDeleteCardDialog dialog = new ConfirmDeleteCardDialog();
        // The dialog targets the fragment with REQUEST_DELETE_CARD, so a confirmed delete reaches
        // CardDetailFragment.onActivityResult, which drops the card and closes the details.
        dialog.setTargetFragment(fragment, CardDetailFragment.REQUEST_DELETE_CARD);
        dialog.setArguments(args);
        dialog.show(fragment.getFragmentManager(), "CardDetailFragment");
    }
}
