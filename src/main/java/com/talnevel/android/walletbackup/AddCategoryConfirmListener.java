/*
 * Confirm handler for the add-category dialog. It checks the text in DragMain's shared
 * newCategoryEdit against the existing categories, stores a new category through CardRepository
 * and redraws the list. Whether or not anything is added, the dialog is dismissed at the end.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class AddCategoryConfirmListener implements DialogInterface.OnClickListener {
	final DragMain activity;
	
	AddCategoryConfirmListener(DragMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		AnalyticsTracker.getTracker().sendEvent("Edit Category", "click", "Add new category", Long.valueOf(0));
		// Empty text skips the check and the store, and only the dismiss at the bottom runs.
		if(!activity.newCategoryEdit.getText().toString().isEmpty()){
			Boolean sameCategoryWarning = false;
			for(int i = 0; i < activity.categories.size(); i++){
				// Matching ignores case, so "bank" is rejected when "Bank" exists; the scan stops
				// at the first match.
				if(activity.newCategoryEdit.getText().toString().equalsIgnoreCase((String) activity.categories.get(i))){
					// If Category already exists,prompt warning message
					Toast.makeText(activity, R.string.same_category_warning,
							Toast.LENGTH_LONG).show();
					sameCategoryWarning = true;
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(activity.newCategoryEdit.getWindowToken(), 0);
					break;
				}
			}
			if(!sameCategoryWarning){
				Log.i("DragMainActivity(EditCategory)","new category is :" + activity.newCategoryEdit.getText().toString()); 
				CardRepository.getInstance(activity).addCategory(activity.newCategoryEdit.getText().toString());
				// Flags CardPagerActivity to refresh on its next resume.
				CardPagerActivity.setRefreshOnResume(true);
				activity.newCategoryEdit.setFocusable(false);
	    		// The adapter draws from activity.categories, so this redraw shows the added name.
	    		activity.categoryAdapter.notifyDataSetChanged();
	   
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(activity.newCategoryEdit.getWindowToken(), 0);
			}
		}
		dialog.dismiss();
	}
}
