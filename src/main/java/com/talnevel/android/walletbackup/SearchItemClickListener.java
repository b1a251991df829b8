/*
 * Opens a CardDetailFragment dialog for the clicked search result. It passes the card's UUID
 * string under current_card and sets the activity's clearFocusPending flag before showing it.
 */
package com.talnevel.android.walletbackup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.UUID;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// position indexes searchResults directly, so that list must be in the adapter's order.
		UUID cardId = ((Card) activity.searchResults.get(position)).getId();
		Bundle args = new Bundle();
		args.putString("current_card", cardId.toString());
		activity.clearFocusPending = true;
		android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
		CardDetailFragment fragment = new CardDetailFragment();
		fragment.setArguments(args);
		fragment.show(fragmentManager, "SearchActivity");
	}
	
}
