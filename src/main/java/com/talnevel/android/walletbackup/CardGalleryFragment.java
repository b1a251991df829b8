/*
 * Shows one category's cards as a grid and handles the actions around it. onCreate reads the
 * category from the "current_page" argument and takes that category's list from CardRepository.
 * onCreateView binds the list to the grid through a new CardGalleryAdapter and attaches the click
 * and long-click listeners, which write selectedCard, selectedView and menuItemChosen back into
 * this fragment. Dialogs and activities started from the grid or the menu report back through
 * onActivityResult, which resets the highlight and then rebinds the list, notifies the adapter or
 * asks the host activity to switch category. The host is held as a GalleryCallback between
 * onAttach and onDetach.
 */
package com.talnevel.android.walletbackup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class CardGalleryFragment extends Fragment  {

    /**
     * Static, so every instance of this fragment shares it; it holds whichever adapter
     * refreshAdapter bound last.
     */
    public static CardGalleryAdapter galleryAdapter;
    /**
     * Static map from picture path to loaded drawable, filled by ThumbnailLoadTask on its
     * background thread.
     */
    public static Map thumbnailCache = new HashMap();

    /**
     * Request codes passed to setTargetFragment for the delete-confirm and move-category dialogs.
     * Any other code, such as 0 from the add-card activity or 1000 from the detail dialog, takes
     * the card-edit branch of onActivityResult.
     */
    static final Integer REQUEST_CONFIRM_DELETE = 1002;
    static final Integer REQUEST_MOVE_CATEGORY = 1003;

    GridView gridView;
    /**
     * Maps each category name to its card list as returned by CardRepository; currentCards is the
     * very list object stored under currentCategory.
     */
    public LinkedHashMap cardsByCategory;
    private Menu optionsMenu;

    GalleryCallback listener;

    public String currentCategory;
    public ArrayList currentCards;
    public ArrayList cards=null;
    /**
     * Set to true by PopupMenuItemClickListener when a popup action is picked, so
     * PopupDismissListener leaves the highlight alone. It is reset to false on each long press.
     */
    Boolean menuItemChosen=false;

    /**
     * The card and grid cell under the current long press or tap. selectedView keeps the
     * highlighted background until onActivityResult, ClearSelectionRunnable or
     * PopupDismissListener resets it.
     */
    Card selectedCard = null;
    View selectedView = null;

    // A method to find the Loading task already associated with an ImageView
    private ThumbnailLoadTask getLoadTask(ImageView imageView) {
        // The task is only reachable while the placeholder is still the view's drawable. Once a
        // loaded image replaces it, or the weak reference has been cleared, this returns null.
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof LoadingPlaceholderDrawable) {
                final LoadingPlaceholderDrawable downloadingDrawable = (LoadingPlaceholderDrawable) drawable;
                return downloadingDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * An extra field is a two-element list of label and value; only that shape yields a value, and
     * anything else gives null. A label equal to "Expiration", in any letter case, has its value
     * converted with WalletUtils.toLocalDateFormat.
     */
    private String formatCardField( ArrayList cardField ) {
        String fieldValue = null;
        if ( (cardField != null) && (cardField.size() == 2) ) {
            String property = (String)cardField.get(0);
            fieldValue = (String)cardField.get(1);

            // Check to see if we need to reformat the field value.
            if ( (property != null) && property.equalsIgnoreCase("Expiration") ) {
                fieldValue = WalletUtils.toLocalDateFormat(fieldValue);
            }
        }

        return fieldValue;
    }

    /**
     * Returns false only when the view's pending task already loads the same path, so rebinding a
     * recycled view to the same card keeps that task. A task for a different path is cancelled and
     * true is returned, and a view with no pending task also returns true. A null url can never
     * match, so it always returns true.
     */
    boolean needsImageLoad(String url, ImageView imageView){
        boolean needImage=true;
        ThumbnailLoadTask task = getLoadTask(imageView);
        if(task!=null) {
            String taskUrl = task.url;
            if (taskUrl != null && taskUrl.equals(url)) {
                needImage = false;
            } else {
                task.cancel(true);
            }
        }
        return needImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Retaining the instance keeps currentCards and the other fields across configuration
        // changes, so only the view is rebuilt here.
        setRetainInstance(true);
        View v = inflater.inflate(R.layout.fragment_gallery, container, false);

        gridView = (MyGridView) v.findViewById(R.id.gridView);
        // refreshAdapter right after this replaces the adapter with a fresh one and records it in
        // galleryAdapter, or removes it when currentCards is null.
        gridView.setAdapter(new CardGalleryAdapter(this, currentCards));
        refreshAdapter();

        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));

        return v;
    }

    /**
     * Does nothing before the fragment is attached or before onCreateView has found the grid.
     * Otherwise it binds a new adapter over currentCards, or removes the adapter when the category
     * has no list.
     */
    void refreshAdapter(){
        if(getActivity()==null){
            return;
        }
        if(gridView==null){
            return;
        }
        if(currentCards!=null) {
            gridView.setAdapter(new CardGalleryAdapter(this, currentCards));
            galleryAdapter = (CardGalleryAdapter)gridView.getAdapter();
        }else{
            gridView.setAdapter(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If we were in delete confirm mode, we need to turn off the
        // selection box and put the selected view back to it's original
        // state.
        if ((requestCode == REQUEST_CONFIRM_DELETE) || (requestCode == REQUEST_MOVE_CATEGORY)) {
            // selectedView is non-null only while a highlight is showing, so a result that arrives
            // after ClearSelectionRunnable or an earlier reset leaves the views alone.
            if (selectedView != null) {
                selectedView.setBackgroundResource(R.drawable.gallery_drawable_shap);
                selectedView = null;

                // Switch back to the selection visible state.
                if (listener != null) {
                    listener.setSelectionVisible(true);
                }
            }
        }

        // Only OK results change data. A delete confirm falls through to notifyDataSetChanged. A
        // move clears the host's selection and returns, but falls through to the notify when there
        // is no listener.
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode == REQUEST_CONFIRM_DELETE) || (requestCode == REQUEST_MOVE_CATEGORY)) {
                if ((requestCode == REQUEST_MOVE_CATEGORY) && (listener != null)) {
                    // If we are simply popping up the move category dialog box, we return without updating anything.
                    listener.clearSelection();
                    return;
                }
            } else {
                // Any other request code is a card edit or add, and the result names the card's
                // category. The same category rereads the list from cardsByCategory. Another
                // non-empty category makes the host switch pages instead. A null or empty category
                // that differs from this page falls through to the notify.
                String newCategory = data.getStringExtra("cardFragment.category");
                if (currentCategory.equals(newCategory)) {
                    currentCategory = newCategory;
                    currentCards = (ArrayList) cardsByCategory.get(currentCategory);
                    // A page that showed no list has no adapter to notify: bind the reloaded one.
                    if (gridView.getAdapter() == null) {
                        refreshAdapter();
                        return;
                    }
                } else if ((newCategory != null) && (newCategory.length() > 0)) {
                    listener.showCategory(newCategory);
                    return;
                }
            }
            ((CardGalleryAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        // The host activity must implement GalleryCallback, or this cast throws
        // ClassCastException. onDetach drops the reference so the fragment does not hold it after
        // detach.
        listener = (GalleryCallback)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Get the category of this gallery page and the set of
        // cards for the active category.
        currentCategory = getArguments().getString("current_page");

        setRetainInstance(true);
        // The list is fetched once here; with the instance retained, it is not fetched again on
        // rotation. currentCards is null when the map has no entry for the category, which leaves
        // the grid without an adapter.
        cardsByCategory = CardRepository.getInstance(getActivity()).getCardsByCategory();
        currentCards = (ArrayList) cardsByCategory.get(currentCategory);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.wallet_main_menu, menu);
        optionsMenu = menu;

        // The overflow submenu group is shown only when the "ifClick" preference is true; the
        // menu_tips handler sets it to false and hides the group.
        MenuItem item = menu.findItem(R.id.action_more);
        if(item!=null) {
            SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            boolean isClicked = prefs.getBoolean("ifClick", false);
            item.getSubMenu().setGroupVisible(Menu.NONE, isClicked);
        }

        for(int i = 0; i<item.getSubMenu().size(); i++) {
            Drawable drawable =item.getSubMenu().getItem(i).getIcon();
            if(drawable != null) {
                // mutate gives this icon its own state, so the orange SRC_ATOP tint and the alpha
                // of 195 out of 255 do not change the drawable shared elsewhere.
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
                // partial opacity
                drawable.setAlpha(195);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Menu actions are ignored while CardViewPager reports the pager as not scrollable, yet
        // result stays true, so the item is still consumed. Otherwise the current category is
        // recorded in CardRepository before any action runs.
        if(CardViewPager.isScrollable()) {
            CardRepository.getInstance(getActivity()).setSelectedCategory(currentCategory);

            // Handle item selection
            switch (item.getItemId()) {
                case R.id.action_search:
                    Log.i("CardGalleryFragment", "Click search button to do search from current category: " + currentCategory);
                    AnalyticsTracker.getTracker().sendEvent("CardGallery_SearchCardButton_action", "click", "Search card button", Long.valueOf(0));
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    Log.i("CardGalleryFragment", "Click to search a card");
                    break;
                case R.id.menu_new_card:
                    Log.i("CardGalleryFragment", "Click to Add a new card within category-" + currentCategory);
                    AnalyticsTracker.getTracker().sendEvent("CardGallery_AddCardButton_action", "click", "Add card button", Long.valueOf(0));
                    Intent intent = new Intent(getActivity(), CardActivity.class);
                    intent.putExtra("cardFragment.category", currentCategory);
                    // Request code 0 sends the result into the card-edit branch of
                    // onActivityResult, which reads the "cardFragment.category" extra back.
                    startActivityForResult(intent, 0);
                    break;
                case  R.id.action_more:
                    SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
                    boolean isClicked = prefs.getBoolean("ifClick", false);
                    item.getSubMenu().setGroupVisible(Menu.NONE, isClicked);

                    break;
                case R.id.menu_new:
                    listener.setTipsVisible(false);
                    break;
                case R.id.menu_tips:
                    Log.i("CardGalleryFragment", "Click Show TIps button");
                    AnalyticsTracker.getTracker().sendEvent("CardGallery_ShowTipsButton_action", "click", "Show tips button", Long.valueOf(0));
                    // Writing false to "ifClick" hides the submenu group now and keeps it hidden
                    // when onCreateOptionsMenu runs again.
                    SharedPreferences prfs = getActivity().getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prfs.edit();
                    editor.putBoolean("ifClick", false);
                    editor.commit();
                    MenuItem menuItem = optionsMenu.findItem(R.id.action_more);
                    menuItem.getSubMenu().setGroupVisible(Menu.NONE, false);
                    listener.setTipsVisible(true);
                    Log.i("CardGalleryFragment", "Click Tips");

                    break;

                case R.id.menu_about:
                    Log.i("CardGalleryFragment", "Click About button to see About screen");
                    AnalyticsTracker.getTracker().sendEvent("CardGallery_AboutButton_action", "click", "About button", Long.valueOf(0));
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    Log.i("CardGalleryFragment", "Click about");

                    break;
                case R.id.menu_edit_category:
                    Log.i("CardGalleryFragment", "Click Edit Category button");
                    AnalyticsTracker.getTracker().sendEvent("CardGallery_EditCategoryButton_action", "click", "Edit categorybutton", Long.valueOf(0));
                    startActivity(new Intent(getActivity(), DragMain.class));
                    Log.i("CardGalleryFragment", "Click to edit categories");

                    break;
                case R.id.menu_security:
                    Log.i("CardGalleryFragment", "Click security setting button");
                    AnalyticsTracker.getTracker().sendEvent("CardGallery_SecuritySettingButton_action", "click", "Security setting button", Long.valueOf(0));
                    startActivity(new Intent(getActivity(), PasswordProtectionActivity.class));
                    Log.i("CardGalleryFragment", "Click to SecuritySetting");

                    break;
                default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return result;
    }

    /**
     * Fills two display lines in priority order: name, then number, then the first one or two
     * extra fields. With a name and a number, the extras are ignored. With no name and number
     * "1234", the result is {"1234", first extra}. With a name only, the result is {name, first
     * extra}. With neither, it is {first extra, second extra}.
     */
    public String[] getCardLabels(Card card) {
        String[] labels = { "", "" };
        if ( (card.getName() != null) && (card.getName().length() > 0) ) {
            labels[0] = card.getName();
        }

        if ( (card.getNumber() != null) && (card.getNumber().length() > 0) ) {
            if (labels[0] == "") {
                labels[0] = card.getNumber();
            } else {
                labels[1] = card.getNumber();
            }
        }

        if ( (card.getExtras() != null) && (card.getExtras().size() > 0) && (labels[1] == "") ) {
            if (labels[0] == "") {
                labels[0] = formatCardField((ArrayList)card.getExtras().get(0));

                if (card.getExtras().size() > 1) {
                    labels[1] = formatCardField((ArrayList)card.getExtras().get(1));
                }
            } else {
                labels[1] = formatCardField((ArrayList)card.getExtras().get(0));
            }
        }

        return labels;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Clearing the reference makes later callbacks skip the listener through the null checks
        // in onActivityResult, the long-click listener and PopupDismissListener.
        listener = null;
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
