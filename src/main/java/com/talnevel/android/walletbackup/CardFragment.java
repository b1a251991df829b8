/*
 * Drives the add-card screen: it builds the form, keeps the card being edited in cardData and
 * hands it to CardRepository on save. The helper listener classes hold a reference to this
 * fragment and write straight into its package-private fields, such as the pending photo flags,
 * the field rows and the current-row widgets. Camera, preview, date and custom-label results all
 * return through onActivityResult, told apart by the request codes. Extra fields live as rows in
 * fieldRows and in the container layout, and are copied into cardData only when saveCard calls
 * collectFields.
 */
package com.talnevel.android.walletbackup;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CardFragment extends Fragment {
	private static final String TAG = "CardFragment";
    /**
     * Request codes passed to startActivityForResult or setTargetFragment. onActivityResult
     * separates results by these values, so they must stay distinct.
     */
    static final int REQUEST_DATE = 2;
    static final int REQUEST_CUSTOM = 3;
    static final int TAKE_BIG_PICTURE = 4;
    static final int REQUEST_CROP = 5;

    
    /**
     * The card under construction. It is created in onCreateView and filled by CardNameWatcher,
     * CategorySpinnerListener, photo results and, on save, collectFields.
     */
    Card cardData;
    
	private ArrayList categories;
	private Spinner categorySpinner;
	/**
	 * Starts as the category from the launching intent and is then overwritten by
	 * CategorySpinnerListener. saveCard returns it to the caller.
	 */
	String selectedCategory;

	private Button otherAddButton; 
	/**
	 * These widget fields point at the row most recently built by PopupItemClickListener. Each new
	 * row replaces them, so they only ever describe the current row.
	 */
	Button otherClearButton;
    EditText otherEditText;
    TextView otherTitle;
	LinearLayout containerLayout;
	/**
	 * One entry per extra field. Each entry is an ArrayList of four items in this order: label
	 * TextView, value EditText, clear Button, row LinearLayout. Code here and in
	 * ClearConfirmListener reads these items by index.
	 */
	ArrayList fieldRows;
	
	private ImageView frontImageView;
	private ImageView backImageView;
    /**
     * Null until a crop result arrives. Whether a photo is set decides if an image button opens
     * the camera or the preview.
     */
    BackupFile frontPhoto;
    BackupFile backPhoto;

	private EditText cardNameEditText;
	private EditText cardNumberEditText;
	

	/**
	 * Date picked in the expiration dialog. When it is set, collectFields stores it formatted
	 * instead of the displayed text.
	 */
	private Date expirationDate;
	
	
	/**
	 * The category the screen opened with, which hasUnsavedChanges compares against.
	 */
	private String initialCategory;
	
	private TextView frontTitle;
	private TextView backTitle;
	/**
	 * These flags mark which photo flow is in progress. Each image listener ignores clicks while
	 * the other side is pending, and any non-OK result clears both.
	 */
	boolean backPending=false;
	boolean frontPending=false;
	/**
	 * File name handed to the camera. It is kept so that a retake from the preview reuses the same
	 * name.
	 */
	String photoFilename;
	
	//focus request is pending
	boolean focusPending=false;

	//helper method, calculate the correct spinner index of selected category
    private int getCategoryIndex() {
		// Returns 0 when the list is missing or lacks the category, so the spinner falls back to
		// its first entry.
		int index = 0;
		if (categories != null && categories.contains(selectedCategory)) {
			index = categories.indexOf(selectedCategory);
		}
		return index;
	}

    //helper method, refresh photos of the image views
	private void refreshPhotos() {
	    // display the photos on front and back button
        if (frontPhoto != null) {
            // Each side is shown only when its photo exists. The title then changes to the edit
            // text, since a tap now opens the preview instead of the camera.
            String photoPath= PictureStorage.getInstance().
                getInternalPicturePath(frontPhoto.getFileName());
            ImageLoaderManager.getInstance().displayImage(photoPath, frontImageView);
            frontTitle.setText(R.string.edit_photo);
            
        }
        if (backPhoto != null) {
            String photoPath= PictureStorage.getInstance().
                getInternalPicturePath(backPhoto.getFileName());
            ImageLoaderManager.getInstance().displayImage(photoPath, backImageView);
    		backTitle.setText(R.string.edit_photo);
        }
		
	}

	//helper method, bind field title and its corresponding value into the card
	@SuppressLint("DefaultLocale")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void collectFields() {
		// Copies each row into cardData as an extra keyed by its label, matching labels while
		// ignoring case. Notes is stored as typed. Expiration uses the picked date formatted by
		// WalletUtils, or the typed text if no date was picked. Every other label stores its typed
		// text.
		for (Object row: fieldRows) {
			//retrieve lable title
			TextView label=(TextView) ((ArrayList) row).get(0);
			//retrieve lable value
			EditText value=(EditText) ((ArrayList) row).get(1);
			
			String title=label.getText().toString();
			if(title.equalsIgnoreCase("Notes")){
				String content=value.getText().toString();
				cardData.addExtra(label.getText().toString(), content);
				continue;
			}
			if(title.equalsIgnoreCase("Expiration")) {
				if(expirationDate != null)
					cardData.addExtra(label.getText().toString(), 
						WalletUtils.formatDate(expirationDate));
				else
					cardData.addExtra(label.getText().toString(), value.getText().toString());
			} else {
			    cardData.addExtra(label.getText().toString(), value.getText().toString());
			}
		}
		
	}

	//Helper method, when same popup menu clicked more than once, selectively displayed menu based on existing labels. 
	final int getOtherMenuId(){
    	// Picks the menu resource from which of the three standard labels already have rows. For
    	// example, rows for Expiration and Notes without Security code give other_menu6, and
    	// Security code alone gives other_menu2. No rows, or rows with none of the three labels,
    	// keep other_menu.
    	int menuId = R.menu.other_menu;
    	Log.i(TAG, "display size is: "+ fieldRows.size());
    	if (fieldRows.size() == 0) return menuId;
		if (hasLabel(getResources().getString(R.string.popup_menu_expiration))) {
			if(hasLabel(getResources().getString(R.string.popup_menu_security_code))){
				if(hasLabel(getResources().getString(R.string.popup_menu_notes))){
					menuId = R.menu.other_menu8;
				}else{
					menuId = R.menu.other_menu7;
				}
			} else {
				if(hasLabel(getResources().getString(R.string.popup_menu_notes))){
					menuId = R.menu.other_menu6;
				}else{
					menuId = R.menu.other_menu4;
				}
			}
		}else  if (hasLabel(getResources().getString(R.string.popup_menu_security_code))) {
			if(hasLabel(getString(R.string.popup_menu_notes))){
				menuId = R.menu.other_menu5;
			}else{
				menuId = R.menu.other_menu2;
			}
		} else if (hasLabel(getResources().getString(R.string.popup_menu_notes))) {
			menuId = R.menu.other_menu3;
		} 		    		
    	return menuId;
	}
	
    //handle save card
	final void saveCard() {
		// Clears the repository's selected category, adds cardData and copies the field rows into
		// it. It then returns the chosen category under "cardFragment.category" with RESULT_OK and
		// finishes the activity.
		Log.d(TAG,"saveCard");
		CardRepository.getInstance(getActivity()).setSelectedCategory("");
		CardRepository.getInstance(getActivity()).addCard(cardData);
		collectFields();
		Intent intent=new Intent();
		intent.putExtra("cardFragment.category", selectedCategory);
		getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
	}
	

	//helper method, check if label is already existing
	private Boolean hasLabel(String name){
		// Compares the name against each row's label while ignoring case, and returns false for an
		// empty list.
		for (Object row: fieldRows) {
			String title = ((TextView)((ArrayList) row).get(0)).getText().toString();
			if(name.equalsIgnoreCase(title)){
				return true;
			}
		}
		return false;
	}
    
    //Initialize frame layout
    //Initialize category
    //Initialize card name and listener
    //Initialize card number and listener
    //Initialize front photo button
    //initilaize back photo button
    //initilaize other add button and listener
    //disable camera when there is no camera addon
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_card, container,
				false);

		// getActionBar needs API 11, hence @TargetApi(HONEYCOMB); the home arrow is handled in
		// onOptionsItemSelected.
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);

		selectedCategory = getActivity().getIntent().
		        getStringExtra("cardFragment.category");
		initialCategory = selectedCategory;
		containerLayout = (LinearLayout) view.findViewById(R.id.newContainer);
		
		// cardData must exist before the spinner and name listeners are attached below, because
		// both write into it.
		cardData = new Card();
		
	    backPending=false;

		categories = CardRepository.getInstance(getActivity()).getCategories();
        categorySpinner = (Spinner) view.findViewById(R.id.Spinner01);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), 
                android.R.layout.simple_spinner_item, categories);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
        categorySpinner.setAdapter(adapter);
        categorySpinner.setSelection(getCategoryIndex());
        
		cardNameEditText = (EditText) view.findViewById(R.id.cardNameEditText);
		cardNameEditText.addTextChangedListener(new CardNameWatcher(this));

		cardNumberEditText = (EditText) view.findViewById(R.id.cardNumberEditText);
		cardNumberEditText.addTextChangedListener(
		        new CardNumberWatcher(this));

        frontImageView = (ImageView) view.findViewById(R.id.front_button);
        frontTitle = (TextView) view.findViewById(R.id.front_title);
        frontImageView.setOnClickListener(new FrontImageClickListener(this));
		
		backImageView = (ImageView) view.findViewById(R.id.back_button);
		backTitle = (TextView) view.findViewById(R.id.back_title);
		backImageView.setOnClickListener(new BackImageClickListener(this));
	    otherAddButton = (Button) view.findViewById(R.id.otherAddButton);
	    otherAddButton.setOnClickListener(new AddOtherClickListener(this));
	    
	    //disable camera button if no camera present
	    PackageManager pm = getActivity().getPackageManager();
	    // The device counts as having a camera if it reports a back or front camera feature or,
	    // from Gingerbread on, Camera reports at least one. getNumberOfCameras needs API 9, hence
	    // the version check. If no camera is found, both photo buttons are disabled.
	    boolean hasCamera = 
	            pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
	            pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { 
	    	    hasCamera = hasCamera || (Camera.getNumberOfCameras()>0);	    	
	    }

	    if (!hasCamera) {
	    	frontImageView.setEnabled(false);
	    	backImageView.setEnabled(false);
	    }
		
		return view;
	}

	//override back button behavior in case unsaved data
	public void handleBackPressed() {
	    // When there are unsaved changes, a dialog offers save, discard or continue editing.
	    // Otherwise the keyboard is hidden and the activity finishes directly.
	    if (hasUnsavedChanges()) {
            Log.i(TAG, "Card changed");
            AnalyticsTracker.getTracker().sendEvent("AddCard_ReturnBackButton_action", 
                    "click", "Return back button", 0L);
            new AlertDialog.Builder(getActivity()).
                    setView(getActivity().getLayoutInflater().
                            inflate(R.layout.dialog_confirm_to_save, null)).
                    setPositiveButton(R.string.image_preview_save, 
                            new DialogOkClickListener(this)).
                    setNeutralButton(R.string.image_preview_delete, 
                            new DiscardListener(this)).
                    setNegativeButton(R.string.image_preview_continue, 
                            new KeepEditListener(this)).
                    show();
        } else {
            WalletUtils.hideKeyboard(getActivity());
            Log.i(TAG, "Card doesn't change");
            getActivity().finish();
        }
	}
    
	//handle results of camera, crop, date and custom label requests
	@Override
    @SuppressLint("SimpleDateFormat") 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.i(TAG, String.format("onActivityResult: requestCode: " +
	            "%d, resultCode: %d.", requestCode,	resultCode));
		 
		// A cancelled or failed result ends both pending photo flows, which makes the other image
		// button usable again.
		if (resultCode != Activity.RESULT_OK) {
		    backPending=false;	
		    frontPending=false;
			return;
		}
		
		if(requestCode == TAKE_BIG_PICTURE){
			Log.d(TAG, "TAKE_BIG_PICTURE: data = " +data);

			// The camera result carries the saved file name and the rotation in degrees, 0 if
			// absent. Both are passed to the preview, whose result comes back as REQUEST_CROP.
			String filename=data.getStringExtra("com.example.walletbackup.photo_filename");
			int degree = data.getIntExtra("Orientation", 0);

    		if(filename != null){
    		    Intent intent = new Intent(getActivity(), 
    		            PicturePreviousActivity.class);
    		    intent.putExtra("filename", filename);
    		    intent.putExtra("degree", degree);
    		    startActivityForResult(intent, REQUEST_CROP);
    		}
			
		} else if(requestCode == REQUEST_CROP) {
		    // A null path from the preview reopens the camera with the same photoFilename, so the
		    // retake reuses that name.
		    String filepath = data.getStringExtra("data");
			if(filepath==null){
			    Intent camera = new Intent(getActivity(), CardCameraActivity.class);
                camera.putExtra("imageUri", photoFilename);
                startActivityForResult(camera,TAKE_BIG_PICTURE);
			} else if(backPending||!frontPending){	//proceed with crop when post result back button pending or neither pending (edit)
				Log.d(TAG, "back photo " + filepath);

				backPending = false;
				// The photo is kept both in the field, for refreshPhotos, and on cardData, for
				// saving.
				backPhoto = new BackupFile(filepath);
				cardData.setBackPhoto(backPhoto);
			}			
			else{//frontPending is pending
                // This branch is reached only when frontPending is set and backPending is not. For
                // example, frontPending=true and backPending=false store the path as the front
                // photo and clear frontPending.
                frontPending=false;
                frontPhoto = new BackupFile(filepath);
                Log.d(TAG, "front photo " + filepath);
                cardData.setFrontPhoto(frontPhoto);
            }
		} else if (requestCode == REQUEST_DATE) {
			// Only the first row labelled Expiration, ignoring case, receives the date. It is
			// shown in the device date format and kept in expirationDate. If no such row exists,
			// the date is dropped.
			Date date = (Date) data.getSerializableExtra("com.talnevel.android." +
			        "walletbackup.date");
			for (Object row: fieldRows) {
				TextView label =(TextView) ((ArrayList) row).get(0);
				if(label.getText().toString().equalsIgnoreCase("Expiration")) {
					EditText otherField = (EditText) ((ArrayList) row).get(1);
					DateFormat format = android.text.format.DateFormat.
					        getDateFormat(getActivity().getApplicationContext());
					expirationDate = date;				
					otherField.setText(format.format(date));
					return;					
				}
			}
		}
		else if(requestCode == REQUEST_CUSTOM) {
		    // Null leaves everything as it is. An empty title removes the current custom row. A
		    // title matching an existing label shows a warning and removes the last row. Any other
		    // title becomes the current row's label.
		    String title = data.getStringExtra("com.talnevel.android." +
					"walletbackup.custom");
			Log.i(TAG, "Saved custom field is:" + title);
			//no previous focus needed to be handled
			if(title == null)
				return;
			ArrayList list = null;
			if (title.isEmpty()) {				
				//custom label is canceled by user
				//locate the row of the canceled label
				for (Object row: fieldRows) {
					TextView label =(TextView) ((ArrayList) row).get(0);
					if(label.equals(otherTitle)) {					    
						list = (ArrayList) row;
						// Clearing focusPending stops showKeyboardIfNeeded from forcing the
						// keyboard onto a row that is being removed.
						focusPending = false;
						break;
					}
				}
			} else {
				//custom label would be shown if it occures for the first time
				//check if label exists
				for (Object row: fieldRows) {
					TextView label =(TextView) ((ArrayList) row).get(0);
					if(label.getText().equals(title)) {
			            Toast.makeText(getActivity(), R.string.custom_label_warning, 
	                            Toast.LENGTH_LONG).show();
					    //delete custom row
						list = (ArrayList) fieldRows.get(fieldRows.size() - 1);
						focusPending = false;
						break;
					}
				}
			}
            if (list != null) {
                //remove the row out of edit field list
                LinearLayout ll = (LinearLayout) list.get(3);
                containerLayout.removeView(ll);
                fieldRows.remove(list);
            } else {
				//update label
				otherTitle.setText(title);
            }
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);// this is needed to generate menu option
		
		// onCreate runs before onCreateView, so every listener attached there finds this list
		// already created.
		fieldRows = new ArrayList();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.add_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean processed = true; 
	    WalletUtils.hideKeyboard(getActivity());

		switch (item.getItemId()) {
		case R.id.add_save_card:
		    Log.i(TAG, "Click Save button to save the card");
	        AnalyticsTracker.getTracker().sendEvent("AddCard_SaveButton_action", 
	        			"click", "Save Card button", 0L);
		    // Saving an empty card is refused with a warning toast, and the item is reported as
		    // not handled.
		    if (isCardEmpty()) {
		            Log.d(TAG, "card is empty");
		            Toast.makeText(getActivity(), R.string.empty_card_warning, 
		                    Toast.LENGTH_LONG).show();
		            processed = false;
		            break;
		    }            
			saveCard();
			break;
		case android.R.id.home:
			Log.i(TAG, "Click navigation back");
	        handleBackPressed();
			break;
		default:
		    processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}
	
	//show the keyboard when a custom label is waiting for focus
	public void showKeyboardIfNeeded() {
		// Acts only while a custom row waits for its title, and forces the soft keyboard onto the
		// current otherEditText.
		if( focusPending ){
	        InputMethodManager keyboard = (InputMethodManager)
	                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	        keyboard.showSoftInput(otherEditText, InputMethodManager.SHOW_FORCED);
	        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
	                InputMethodManager.HIDE_IMPLICIT_ONLY);
	    }
	}
	
	//check if all four (name, number, frontphoto,backphoto, field) is empty
	public boolean isCardEmpty() {
	    String name = cardNameEditText.getText().toString();
	    String number = cardNumberEditText.getText().toString();
	    // Empty only when name, number, both photos and every extra value are empty.
	    return name.length() == 0 && number.length() == 0
	            && frontPhoto == null && backPhoto == null && isOtherFieldsEmpty();
	}
	
	//check there is no filled label
	public boolean isOtherFieldsEmpty() {
		// True when no row holds a value; a single filled value is enough to return false.
		if (fieldRows.size() == 0) return true;
		for (Object row: fieldRows) {
			EditText field=(EditText) ((ArrayList) row).get(1);
			String val = field.getText().toString();
			if (val!=null && val.length()!=0) return false;
		}
		return true;
	}
	
	//check any change between card old and new data
    public boolean hasUnsavedChanges() {
       
        // Starts true and becomes false only when name and number are empty, the spinner still
        // shows initialCategory (ignoring case), cardData has no photos and no field rows exist. A
        // row with an empty value therefore still counts as a change. So does a null
        // initialCategory, since equalsIgnoreCase(null) is false.
        boolean ret = true;
        
        String name=cardNameEditText.getText().toString();
        if (name == null || name.length() == 0) {
            String number = cardNumberEditText.getText().toString();
             if (number == null || number.length() == 0) {
                if (categorySpinner.getSelectedItem().toString().
                        equalsIgnoreCase(initialCategory)) {
                    BackupFile front = cardData.getFrontPhoto();
                    BackupFile back = cardData.getBackPhoto();
                    if (front == null && back == null && fieldRows.size() == 0) {	                    
                        ret = false;
                    }
	                  
                }
            }
        }
	    return ret;
	}
	
	//refresh possible photo edits
	@Override
	public void onResume() {
	    // onPause recycles both photo images, so they are displayed again here. This also shows
	    // photos set by onActivityResult.
	    super.onResume();
	    refreshPhotos();
	}
	@Override
	 public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
	}
	
	//recycle the images of the photo buttons
    @Override
    public void onPause() {
        super.onPause();
        WalletUtils.recycleImage(frontImageView);
        WalletUtils.recycleImage(backImageView);
    }
    
    //store applied card edits
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // saveCards runs on every destroy, whether the card was saved, discarded or left
        // unfinished.
        CardRepository.getInstance(getActivity()).saveCards();
    }
}
