/*
 * After a drag moves a category from fromIndex to toIndex, this rebuilds the list adapter over
 * DragMain.categories, flags CardPagerActivity to refresh and saves through CardRepository.
 */
package com.talnevel.android.walletbackup;

class CategoryReorderListener implements OnItemRearrangeListener {

	final DragMain activity;
	
	CategoryReorderListener(DragMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRearrange(int fromIndex, int toIndex) {
		// The move is made in activity.categories before the new adapter and saveCards read it.
		activity.moveItem(fromIndex, toIndex, activity.categories);
		activity.categoryAdapter = new CategoryListAdapter(activity, activity.getApplicationContext(), R.layout.rowexample, activity.categories);
		activity.categoryListView.setAdapter(activity.categoryAdapter);
		CardPagerActivity.setRefreshOnResume(true);
        CardRepository.getInstance(activity).saveCards();
	}

}
