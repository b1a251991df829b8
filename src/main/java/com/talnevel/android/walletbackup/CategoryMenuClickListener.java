/*
 * Handles the Rename and Delete items of a category's popup menu. Rename builds an edit dialog
 * prefilled with DragMain.selectedCategory and wires the name watcher, editor, focus, confirm and
 * cancel listeners to it. Delete builds a confirmation dialog whose text depends on how many cards
 * the category holds. Both store their dialog in activity.newCategoryDialog, where the watcher and
 * editor listeners find the OK button. Items are told apart by their title text, so the titles
 * must read exactly "Rename" and "Delete".
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

class CategoryMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	final CategoryItemClickListener owner;
	
	CategoryMenuClickListener(CategoryItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override  
	public boolean onMenuItemClick(MenuItem item) {  
		// For Rename button
		if(item.getTitle().equals("Rename")){ 
			AnalyticsTracker.getTracker().sendEvent("Edit Category", "click", "Rename Category", Long.valueOf(0));
			LayoutInflater layoutInflater = (LayoutInflater)owner.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View updateCategoryView = layoutInflater.inflate(R.layout.dialog_update_category, 
					(ViewGroup)owner.activity.findViewById(R.id.update_category_dialog));
			// newCategoryEdit is replaced with this dialog's field, so the rename confirm, cancel
			// and focus listeners act on it.
			owner.activity.newCategoryEdit = (EditText)updateCategoryView.findViewById(R.id.update_category);			
			owner.activity.newCategoryEdit.setText(owner.activity.selectedCategory);
			// The watcher is added after setText, so the prefill does not fire it; the watcher
			// reads newCategoryDialog, which is only assigned at builder.show() below.
			owner.activity.newCategoryEdit.addTextChangedListener(new CategoryNameWatcher(this));
			Editable renameCategory = owner.activity.newCategoryEdit.getText();
			if (renameCategory instanceof Spannable) {
				// Puts the cursor after the last character, e.g. at index 4 for "Bank".
				Selection.setSelection((Spannable)renameCategory, renameCategory.length());
			}
			owner.activity.newCategoryEdit.setOnEditorActionListener(new CategoryRenameEditorListener(this));
			owner.activity.newCategoryEdit.setOnFocusChangeListener(new CategoryRenameFocusListener(this));

			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setView(updateCategoryView);
			builder.setPositiveButton(R.string.update_category, new CategoryRenameConfirmListener(this))
			.setNegativeButton(R.string.cancel_update, new CategoryRenameCancelListener(this));
			// show() returns the shown dialog, so its OK button exists when the watcher or editor
			// listener asks for it.
			owner.activity.newCategoryDialog = builder.show();

		} 

		// For delete button
		else if(item.getTitle().equals("Delete")){
			// Only able to Delete if there is more than 1 Category
			if(owner.activity.categories.size() > 1 ){
				LayoutInflater layoutInflater = (LayoutInflater)owner.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View deleteCategoryView = layoutInflater.inflate(R.layout.dialog_confirm_to_delete_category, 
						(ViewGroup)owner.activity.findViewById(R.id.delete_category_dialog));			
				owner.activity.deleteWarningText = (TextView)deleteCategoryView.findViewById(R.id.delete_category_warning_message);

				// cardCount is the size of the selected category's list in the map returned by
				// getCardsByCategory.
				int cardCount = ((ArrayList) (CardRepository.getInstance(owner.activity).getCardsByCategory().get(owner.activity.selectedCategory))).size();
				if(cardCount > 0){
					// The message is the first string, then the count, then the second string with
					// "s" filled in for more than one card; e.g. 3 cards puts "3" in the middle
					// and "s" in the placeholder, while 1 card gets "".
					String suffix = cardCount > 1 ? "s" : "";
					String message = String.format(owner.activity.getResources().getString(R.string.delete_category_with_card_2),suffix);
					message = owner.activity.getString(R.string.delete_category_with_card_1) + cardCount + message;
					owner.activity.deleteWarningText.setText(message);   
				}else{
					// For an empty category, the prompt is followed by the category name and a
					// question mark.
					owner.activity.deleteWarningText.setText(owner.activity.getString(R.string.delete_category_empty) + owner.activity.selectedCategory +"?");   	
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
				builder.setView(deleteCategoryView);
				builder.setPositiveButton(R.string.delete_category_prompt_yes, new CategoryDeleteConfirmListener(this))
				.setNegativeButton(R.string.delete_category_prompt_no, new CategoryDeleteCancelListener(this));
				// The delete dialog also goes into newCategoryDialog, replacing any rename dialog
				// stored there.
				owner.activity.newCategoryDialog = builder.show();	
			}else{
				Toast.makeText(owner.activity, R.string.category_empty_warning,Toast.LENGTH_LONG).show();
			}
		}
		// Returns true for every item, including titles that match neither branch.
		return true;  
	}

}
