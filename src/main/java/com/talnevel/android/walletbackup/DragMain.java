/*
 * Edits the category list. Categories from CardRepository fill a DDListView whose drops go to
 * CategoryReorderListener, and dragging is on only while the reposition menu item has set
 * repositionMode. A first-run tips overlay, tracked by the stored ifClick flag and
 * TipsPreferences, disables the list and holds back menu actions until dismissed; the tips menu
 * item brings it back. In reposition mode, back hides the tips or warns without leaving; otherwise
 * it returns to CardPagerActivity.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class DragMain extends DragListActivity implements ViewTreeObserver.OnTouchModeChangeListener {
    /**
     * Raw list of category names from CardRepository; items are cast to String where read.
     */
    ArrayList categories;
    String selectedCategory;
    DDListView categoryListView;
    CategoryListAdapter categoryAdapter;
    private String[] categoryNames;
    private Menu optionsMenu;
    EditText newCategoryEdit;
    TextView categoryLabel;
    TextView deleteWarningText;
    AlertDialog newCategoryDialog;
    private View tipsLayout;
    private Button tipsButton;

	/**
	 * Toggled by the reposition menu item; while true, drag is on and back does not leave.
	 */
	private boolean repositionMode = false;
    private OnItemRearrangeListener dropHandler = new CategoryReorderListener(this);
	
	/**
	 * Moves one entry; the to index applies to the list after removal. Example: [A, B, C, D] from
	 * 1 to 3 gives [A, C, D, B].
	 */
	final void moveItem(int from, int to, ArrayList fromCategories) {
			String item = (String)fromCategories.get(from);
			fromCategories.remove(from);
			fromCategories.add(to, item);
	}
	
	/**
	 * Dismisses the tips overlay and re-enables the list. It also stores ifClick as true, so
	 * showTipsIfFirstRun and the menu treat the tips as seen from then on.
	 */
	final void hideTips() {
		AnalyticsTracker.getTracker().sendEvent("Show tips in Edit Category", "click", "Show tips", 0L);
		tipsLayout.setVisibility(View.INVISIBLE);
    	
    	TipsPreferences.setTipsVisible(false);
    	
    	listView.setEnabled(true);
    	
    	SharedPreferences pref = this.getPreferences(MODE_PRIVATE);
    	SharedPreferences.Editor ed = pref.edit();
    	ed.putBoolean("ifClick", true);
    	ed.commit();
	}
	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.fragment_category_menu, menu);
    	
    	// Kept so later menu actions can change icons and group visibility.
    	optionsMenu = menu;
    	
        // Show the submenu group only once the tips have been dismissed
        MenuItem subItem = menu.findItem(R.id.action_more);
        if(subItem != null)
        {
        	SharedPreferences pref = this.getPreferences(Context.MODE_PRIVATE);
			boolean ifClick = pref.getBoolean("ifClick", false);
        	subItem.getSubMenu().setGroupVisible(Menu.NONE, ifClick);
        }
        
        // Each submenu icon is mutated before tinting, so the orange filter and alpha 195 apply to
        // this instance only, not to other users of the same drawable.
        for(int idx = 0; idx < subItem.getSubMenu().size(); ++idx){
        	Drawable icon = subItem.getSubMenu().getItem(idx).getIcon();
        	if(icon!= null){
		        icon.mutate();
		        icon.setColorFilter(getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
		        icon.setAlpha(195);
        	}
        }
    	
	    return true;
	}
	
	/**
	 * Returns the stored ifClick flag, which is true once the tips have been dismissed. When the
	 * flag is false, it shows the overlay, raises the tips flag, disables the list and wires the
	 * overlay button. Callers use the result as a gate: false means the tips took over.
	 */
	final boolean showTipsIfFirstRun() {
		SharedPreferences pref = this.getPreferences(Context.MODE_PRIVATE);
		boolean ifClick = pref.getBoolean("ifClick", false);

		if (false == ifClick) {
			tipsLayout.setVisibility(View.VISIBLE);
			
	    	TipsPreferences.setTipsVisible(true);
	    	listView.setEnabled(false);
	    	
	    	tipsButton.setOnClickListener(new AddCategoryButtonListener(this));
		}
		
		return ifClick;
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean rc = false;
		
        // Handle item selection
        if (showTipsIfFirstRun()) {
	        switch (menuItem.getItemId()) {
	        case R.id.menu_new_category:
	        	getListView().setDragDropEnabled(false);
	        	
	        	LayoutInflater factory = (LayoutInflater)this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	View dialogView = factory.inflate(R.layout.dialog_new_category, (ViewGroup)findViewById(R.id.add_category_dialog));
	        	newCategoryEdit = (EditText)dialogView.findViewById(R.id.new_category);
	        	newCategoryEdit.setTypeface(Typeface.DEFAULT);
	            
	        	// Adding a category leaves reposition mode, so the reposition icon is reset with
	        	// it.
	        	optionsMenu.findItem(R.id.menu_reposition_category).setIcon(R.drawable.reposition);
	        	repositionMode = false;
	        	getListView().setDragDropEnabled(false);
	        	
	        	newCategoryEdit.setOnEditorActionListener(new AddCategoryEditorListener(this));
	            newCategoryEdit.setOnFocusChangeListener(new AddCategoryFocusListener(this));
	            
	    		newCategoryDialog = new AlertDialog.Builder(this)
	        		.setView(dialogView)
	                .setPositiveButton(R.string.new_category, new AddCategoryConfirmListener(this))
	                .setNegativeButton(R.string.cancel_update, new AddCategoryCancelListener(this))
	                .show();
	    		
	    		// getButton comes after show(), because the dialog's buttons exist only once
	    		// shown. The add button starts disabled and is handed to the name watcher.
	    		Button positiveButton = newCategoryDialog.getButton(AlertDialog.BUTTON_POSITIVE);
	    		positiveButton.setEnabled(false);
	    		newCategoryEdit.addTextChangedListener(new AddCategoryNameWatcher(this, positiveButton));
	    		
	    		rc = true;
	            break; 	
	            
	        // The up arrow goes through onBackPressed, including its reposition-mode check.
	        case android.R.id.home:
	        	rc = true;
	        	Log.i("DragMainActivity(EditCategory)", "Click navigation back button from Edit category screen to main screen");
	        	this.onBackPressed();
	            break;	

			case R.id.menu_reposition_category:
				
				// The same item toggles. The first press enables dragging and shows the accept
				// icon; the second disables it and restores the reposition icon.
				if(!repositionMode){
					Log.i("DragMainActivity(EditCategory)", "Category repostion is changing");
					AnalyticsTracker.getTracker().sendEvent("EditCategory_Reposition_action", "click", "Reposition button", 0L);
					//reposition category
					getListView().setDragDropEnabled(true);
					menuItem.setIcon(R.drawable.category_sort_accept);
					menuItem.setTitle(R.string.reposition_category_done);
					repositionMode = true;
				}else{
					//done reposition
					getListView().setDragDropEnabled(false);
					menuItem.setIcon(R.drawable.reposition);
					menuItem.setTitle(R.string.reposition_category);
					repositionMode = false;
				}
				rc = true;
				break;

			case R.id.action_more:
				SharedPreferences pref = this.getPreferences(Context.MODE_PRIVATE);
				boolean ifClick = pref.getBoolean("ifClick", false);
				// Re-applies the group visibility from ifClick each time this item is selected.
				menuItem.getSubMenu().setGroupVisible(Menu.NONE, ifClick);
				rc = true;
				break;
				
			case R.id.menu_tips:
				// Reopens the tips: clears ifClick, hides the submenu group and calls
				// showTipsIfFirstRun, which now reads false and shows the overlay.
				SharedPreferences tipPref = this.getPreferences(Context.MODE_PRIVATE);
		    	SharedPreferences.Editor ed = tipPref.edit();
		    	ed.putBoolean("ifClick", false);
		    	ed.commit();
		    	
				MenuItem moreSubItem = optionsMenu.findItem(R.id.action_more);
				moreSubItem.getSubMenu().setGroupVisible(Menu.NONE, false);
		    	showTipsIfFirstRun();
		    	rc = true;
				break;
	            
	        default:
	        	rc = super.onOptionsItemSelected(menuItem);
	        }
        }
        else rc = true;
        
        return rc;
    }
	
	@Override
	public void onBackPressed() {
		if (repositionMode) {
			Log.i("DragMainActivity(EditCategory)", "Click back key to return to main screen");
			AnalyticsTracker.getTracker().sendEvent("EditCategory_action", "click", "Return back button", 0L);
			if (TipsPreferences.getTipsVisible()) {
				hideTips();
			}
			else Toast.makeText(this, R.string.todo_complete__reprosition_warning,
			Toast.LENGTH_LONG).show();
		}
		else {
			if (TipsPreferences.getTipsVisible()) hideTips();
			else {				
	            Intent mainAppIntent = new Intent(this, CardPagerActivity.class);
	            mainAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            this.startActivity(mainAppIntent);
			}
		}
	}

	@Override
	public void onTouchModeChanged(boolean isInTouchMode) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.drag_main);
	    getActionBar().setDisplayHomeAsUpEnabled(true);
	    
	    ViewGroup mainView = (ViewGroup) getWindow().getDecorView();
	    // Inflated into the decor view, so the tips lie over the whole window, not just the
	    // content area.
	    getLayoutInflater().inflate(R.layout.tips_category_layout, mainView);
	    
	    tipsLayout = findViewById(R.id.category_top_layout);
        tipsButton = (Button) findViewById(R.id.ivNavigater_button2);  
	    // A true result means the tips were dismissed before. The overlay is hidden and the shared
	    // tips flag cleared, since DDListView checks that flag on every touch.
	    boolean shownBefore = showTipsIfFirstRun();
	    if(shownBefore){
	    	tipsLayout.setVisibility(View.INVISIBLE);
	    	TipsPreferences.setTipsVisible(false);
	    }
	    
	    categoryListView = getListView();
	    categoryListView.setVisibility(View.VISIBLE);
	    categoryListView.setFocusableInTouchMode(true);
	    categoryListView.setOnCreateContextMenuListener(this);
	    	
	    // Only a drop listener is set here, so the list reports drops but no moves during a drag.
	    categoryListView.setDropListener(dropHandler);
	    categories = CardRepository.getInstance(this).getCategories();
	    int i;
	    categoryNames = new String[categories.size()];
	    for (i = 0; i < categoryNames.length; i++) {
	    	categoryNames[i] = (String)categories.get(i);
	    	Log.i("DragMainActivity(EditCategory)", "The current category item number is: " + categoryNames[i]);
	    }
	    
	    // The adapter gets the same categories list object read above.
	    categoryAdapter = new CategoryListAdapter(this, getApplicationContext(), R.layout.rowexample, categories);
	    categoryListView.setAdapter(categoryAdapter);
	    categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Shows PasswordActivity whenever a password is set and the unlocked flag is off.
        if (PasswordInfo.getInstance().isPasswordSet() && !PasswordInfo.getInstance().isUnlocked()) {
            Intent intent = new Intent(this, PasswordActivity.class);
            startActivity(intent);
        }
    }
    
    @Override
    protected void onStart(){
		super.onStart();
		AnalyticsTracker.getInstance(getApplicationContext()).getGoogleAnalytics().a(this);
	}
	
	@Override
    protected void onStop(){
		super.onStop();
    	// Clearing unlocked when the app leaves the foreground makes the next onResume ask for the
    	// password.
    	if(!ForegroundUtils.isAppForeground(this)){
    		PasswordInfo.getInstance().setUnlocked(false);
    	}
    	AnalyticsTracker.getInstance(getApplicationContext()).getGoogleAnalytics().reportActivityStop(this);
    }

}
