/*
 * Relays item clicks from the list to DragListActivity.onListItemClick, casting the parent to
 * ListView, so subclasses override that method instead of setting their own listener.
 */
package com.talnevel.android.walletbackup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class DragListItemClickListener implements AdapterView.OnItemClickListener {

	final DragListActivity activity;

	DragListItemClickListener(DragListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		this.activity.onListItemClick((ListView) parent, v, position, id);
	}
}
