/*
 * Opens a popup menu for a tapped category row and records that row's name in
 * DragMain.selectedCategory, which the menu handlers read later.
 */
package com.talnevel.android.walletbackup;

import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final DragMain activity;
	
	CategoryItemClickListener(DragMain activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// When showTipsIfFirstRun returns false, the tap is ignored and no menu opens.
		if (!activity.showTipsIfFirstRun()) {
			return;
		}
		PopupMenu popup = new PopupMenu(activity, view);  
		MenuInflater inflater = popup.getMenuInflater();  
		inflater.inflate(R.menu.list_item_context_category, popup.getMenu());  
		popup.show(); 
		
		// selectedCategory is set before any menu item can be chosen, so the handlers see the
		// tapped category.
		activity.selectedCategory = (String) activity.categoryAdapter.getItem(position);

		System.out.println("Selected catefory is:" + activity.selectedCategory);
		
		// handle the chosen popup menu action to edit the category
		popup.setOnMenuItemClickListener(new CategoryMenuClickListener(this));

	}
}
