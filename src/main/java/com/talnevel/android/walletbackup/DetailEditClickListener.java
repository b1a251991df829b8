package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.view.View;

/**
 * Opens the editor on the detail fragment's card; the answer returns to its onActivityResult.
 */
class DetailEditClickListener implements View.OnClickListener {
    final CardDetailFragment fragment;

    DetailEditClickListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CardEditActivity.class);
        intent.putExtra("cardEditFragment.cardId", fragment.card.getId().toString());
        fragment.startActivityForResult(intent, CardDetailFragment.REQUEST_EDIT_CARD);
    }
}
