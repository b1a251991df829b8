/*
 * Confirm handler for the rename dialog. It renames DragMain.selectedCategory to the edited text
 * through CardRepository unless that text matches an existing category, then hides the keyboard.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class CategoryRenameConfirmListener implements DialogInterface.OnClickListener {
	final CategoryMenuClickListener owner;
	
	CategoryRenameConfirmListener(CategoryMenuClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		boolean sameCategoryWarning = false;
		for(int i = 0; i < owner.owner.activity.categories.size(); i++){
			// Any case-insensitive match blocks the rename. The toast is skipped only when the
			// text equals selectedCategory exactly, so an unchanged name does nothing quietly,
			// while a case-only change such as "Bank" to "bank" still shows the warning.
			if(owner.owner.activity.newCategoryEdit.getText().toString().equalsIgnoreCase((String) owner.owner.activity.categories.get(i))){

				if(!owner.owner.activity.selectedCategory.equals(owner.owner.activity.newCategoryEdit.getText().toString())){
					// If Category already exists,prompt warning message
					Toast.makeText(owner.owner.activity, R.string.same_category_warning,
							Toast.LENGTH_LONG).show();
				}
				sameCategoryWarning = true;	
				break;
			}
		}		
		if(!sameCategoryWarning){
			CardRepository.getInstance(owner.owner.activity).renameCategory(owner.owner.activity.selectedCategory, owner.owner.activity.newCategoryEdit.getText().toString());
			CardPagerActivity.setRefreshOnResume(true);
    		owner.owner.activity.categoryAdapter.notifyDataSetChanged();
			owner.owner.activity.newCategoryEdit.setFocusable(false);
		}
		// The keyboard is hidden on both paths.
		InputMethodManager imm = (InputMethodManager) owner.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(owner.owner.activity.newCategoryEdit.getWindowToken(), 0);
	}
}
