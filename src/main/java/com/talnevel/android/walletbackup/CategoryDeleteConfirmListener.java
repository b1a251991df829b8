/*
 * Confirm handler for the delete-category dialog. It removes DragMain.selectedCategory through
 * CardRepository, logs the remaining category count, redraws the list and flags CardPagerActivity
 * to refresh, reaching the activity through two owner hops: the menu listener, then the item
 * listener.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.util.Log;

class CategoryDeleteConfirmListener implements DialogInterface.OnClickListener {
	final CategoryMenuClickListener owner;

	CategoryDeleteConfirmListener(CategoryMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AnalyticsTracker.getTracker().sendEvent("Edit Category", "click", "Delete category", Long.valueOf(0));
		CardRepository.getInstance(owner.owner.activity).removeCategory(owner.owner.activity.selectedCategory);
		Log.i("DragMainActivity(EditCategory)","after delete categorySize is:" + owner.owner.activity.categories.size()); 
		owner.owner.activity.categoryAdapter.notifyDataSetChanged();
		CardPagerActivity.setRefreshOnResume(true);
	}
}
