/*
 * Edits one card, chosen by the "cardEditFragment.cardId" intent extra. onCreate loads the card,
 * the category list and the card's photos, and onCreateView fills the name, number, category
 * spinner and one row for each stored extra. Listener classes in their own files handle photo,
 * date, clear and add taps. Camera, preview, date-picker and custom-label screens report back
 * through onActivityResult, which updates frontImage, backImage, expirationDate and the
 * otherFields rows. Card fields are written only in saveCard. hasChanges compares the edited state
 * with the card so that leaving can ask whether to save.
 */
package com.talnevel.android.walletbackup;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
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
import android.view.inputmethod.EditorInfo;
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
import java.util.List;
import java.util.UUID;

public class CardEditFragment extends Fragment {
    /**
     * Working copy of the front photo: it starts as the card's photo, is replaced by each front
     * crop result, and saveCard compares it with the card's photo to delete a replaced file.
     */
    BackupFile frontImage;
    /**
     * Working copy of the back photo, handled the same way as frontImage.
     */
    BackupFile backImage;
    private Button otherAddButton;
    Button extraButton;
    private Spinner typeSpinner;
    private ImageView frontButton;
    private ImageView backButton;
    private EditText nameEditText;
    private EditText numberEditText;
    private TextView backTitle;
    private TextView frontTitle;
    /**
     * Category names from the repository; they back the spinner adapter, and indexOf on them picks
     * the card's initial selection.
     */
    private ArrayList cardTypes;
    /**
     * Category at load time; saveCard and hasChanges compare the spinner choice against it, and
     * saveCard sets it to null afterwards.
     */
    private String originalType;
    /**
     * Held Expiration date, parsed from the stored extra in onCreateView and replaced by the date
     * picker; saveOtherFields and hasChanges use it instead of the field's displayed text.
     */
    private Date expirationDate = null;

    EditText inputField;
    TextView customLabelView;
    /**
     * Name of the photo being captured or previewed, shared with the image click listeners and
     * overwritten by the camera result.
     */
    String photoFilename;
    /**
     * One entry per extra row, each a list of title TextView, value EditText, clear Button and row
     * LinearLayout at indexes 0 to 3; every reader casts by these indexes.
     */
    ArrayList otherFields;
    Card card;
    LinearLayout otherContainer;
    /**
     * Set by the back-photo listener and cleared by a back crop result or any non-OK result; the
     * front listener refuses to start while it is true.
     */
    boolean backPhotoPending = false;
    /**
     * Front counterpart of backPhotoPending; a crop result goes to the front side only when this
     * is true and backPhotoPending is false.
     */
    boolean frontPhotoPending = false;
    /**
     * Read by showKeyboard and cleared when a custom-label result removes a row.
     */
    boolean editingCustomLabel = false;
    /**
     * Path of the latest back photo accepted from a crop result; lastFrontPhoto does the same for
     * the front.
     */
    String lastFrontPhoto = "";
    String lastBackPhoto = "";

    /**
     * Rebuilds the card's extras from the rows in display order, so the saved extras keep the
     * on-screen order that hasChanges compares index by index. Titles are matched ignoring case.
     * An Expiration row stores the held Date formatted by WalletUtils.formatDate, not the localised text
     * shown in the field. It falls back to the raw text only when no date is held.
     */
    @SuppressLint("DefaultLocale")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void saveOtherFields(){
        // Clearing first means a row removed from the screen also drops out of the saved extras.
        card.clearExtras();
        for(Object o : otherFields){
            ArrayList single = (ArrayList) o;
            TextView textView = (TextView) single.get(0);
            EditText editText = (EditText) single.get(1);

            if(textView.getText().toString().equalsIgnoreCase("Notes")) {
                String s = editText.getText().toString();
                card.addExtra(textView.getText().toString(), s);
            }
            else if(textView.getText().toString().equalsIgnoreCase("Expiration")){
                if (expirationDate != null) {
                    String date = WalletUtils.formatDate(expirationDate);
                    card.addExtra(textView.getText().toString(), date);
                }
                else{
                    String s = editText.getText().toString();
                    card.addExtra(textView.getText().toString(), s);
                }
            }
            else{
                String s  = editText.getText().toString();
                card.addExtra(textView.getText().toString(), s);
            }
        }
    }

    /**
     * Called from onStart, so the thumbnails show photos chosen while the camera or preview screen
     * was in front; with no image, only the caption is reset.
     */
    private void updatePhotoButtons() {
        String picturePath;
        if (frontImage != null){
            picturePath = PictureStorage.getInstance().getInternalPicturePath(frontImage.getFileName());
            ImageLoaderManager.getInstance().displayImage(picturePath, frontButton);
            frontTitle.setText(R.string.edit_photo);
        } else {
            frontTitle.setText(R.string.front_title_button);
        }

        if (backImage != null){
            picturePath = PictureStorage.getInstance().getInternalPicturePath(backImage.getFileName());
            ImageLoaderManager.getInstance().displayImage(picturePath, backButton);
            backTitle.setText(R.string.edit_photo);
        } else {
            backTitle.setText(R.string.back_title_button);
        }
    }

    /**
     * Picks one of eight menus by which of the three localised titles (expiration, security code,
     * notes) already have a row, matched ignoring case. For example, expiration and notes present
     * without security code gives other_menu6. No such rows, or no rows at all, leaves other_menu.
     */
    final int getOtherMenuResource() {
        int menuResource = R.menu.other_menu;
        Log.i("::CardEditFragment", "display size is: " + otherFields.size());
        if(otherFields.size() != 0){
            String expiration = getResources().getString(R.string.popup_menu_expiration);

            if (hasOtherField(expiration)) {
                String securityCode = getResources().getString(R.string.popup_menu_security_code);
                if (hasOtherField(securityCode)){
                    String notes = getResources().getString(R.string.popup_menu_notes);
                    if (hasOtherField(notes))
                        menuResource = R.menu.other_menu8;
                    else
                        menuResource = R.menu.other_menu7;
                }
                else {
                    String notes = getResources().getString(R.string.popup_menu_notes);
                    if (hasOtherField(notes))
                        menuResource = R.menu.other_menu6;
                    else
                        menuResource = R.menu.other_menu4;
                }
            }else {
                String securityCode = getResources().getString(R.string.popup_menu_security_code);
                if (hasOtherField(securityCode)) {
                    String notes = getResources().getString(R.string.popup_menu_notes);
                    if (hasOtherField(notes))
                        menuResource = R.menu.other_menu5;
                    else
                        menuResource = R.menu.other_menu2;
                } else {
                    String notes = getResources().getString(R.string.popup_menu_notes);
                    if (hasOtherField(notes))
                        menuResource = R.menu.other_menu3;
                }
            }
        }
        return menuResource;
    }

    /**
     * Order matters: category move, selected category, name and number, extras, deletion of
     * replaced photo files, new photos, persistence, and then a RESULT_OK carrying the card id
     * before the activity finishes.
     */
    final void saveCard() {
        String newType = this.typeSpinner.getSelectedItem().toString();

        // The card is moved only when the spinner differs from the category it had at load time.
        if (!this.originalType.equals(newType)) {
            CardRepository.getInstance(getActivity()).moveCardToCategory(this.card, newType);
        }
        CardRepository.getInstance(getActivity()).setSelectedCategory(newType);
        this.originalType = null;
        this.card.setName(this.nameEditText.getText().toString());
        this.card.setNumber(this.numberEditText.getText().toString());
        saveOtherFields();

        /**
         * If the photo is edited, then delete the photo in the application storage
         */
        BackupFile originFrontPhoto = this.card.getFrontPhoto();
        BackupFile originBackPhoto = this.card.getBackPhoto();

        /**
         * Take new photo as the front photo or the back photo, and delete the
         * origin photo. If a photo did not change, it is not deleted.
         */
        if (originFrontPhoto != null) {
            // A file is deleted only when the working image names a different file, so a photo
            // that was opened but not replaced is kept.
            if (!originFrontPhoto.getFileName().equals(this.frontImage.getFileName())) {
                WalletUtils.deleteFile(getActivity(), originFrontPhoto.getFileName());
            }
        }

        if (originBackPhoto != null) {
            if (!originBackPhoto.getFileName().equals(this.backImage.getFileName())) {
                WalletUtils.deleteFile(getActivity(), originBackPhoto.getFileName());
            }
        }

        this.card.setFrontPhoto(this.frontImage);
        this.card.setBackPhoto(this.backImage);
        // Persists the repository only after every card field above has been set.
        CardRepository.getInstance(getActivity()).saveCards();
        Intent intent = new Intent();
        intent.putExtra("cardDetailFragment.cardId", this.card.getId().toString());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Case-insensitive match of fieldTitle against each row's title view; returns false for no
     * rows.
     */
    private Boolean hasOtherField(String fieldTitle){
        for(Object o : otherFields){
            List single = (List) o;
            TextView t = (TextView) single.get(0);
            if(fieldTitle.equalsIgnoreCase(t.getText().toString()))
                return true;
        }
        return false;
    }

    /**
     * With changes, a three-button dialog hands save, discard and keep to their listeners. Without
     * changes, the activity finishes the same way as saveCard but writes nothing.
     */
    public void confirmExit() {
        if (hasChanges()) {
            Log.i("::CardEditFragment", "Card changed");

            // track click on return back button ui view
            AnalyticsTracker.getTracker().sendEvent("EditCard_ReturnBackButton_action",
                    "click", "Return back button", 0L);

            /**
             * Allow user to make choice of whether save changes on existing card
             */
            new AlertDialog.Builder(this.getActivity())
                    .setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_to_save, null))
                    .setPositiveButton(R.string.image_preview_save, new SaveEditListener(this))
                    .setNeutralButton(R.string.image_preview_delete, new DiscardEditListener(this))
                    .setNegativeButton(R.string.image_preview_continue, new KeepEditListener(this))
                    .show();
        }
        else {
            WalletUtils.hideKeyboard(getActivity());

            Log.i("::CardEditFragment", "Card doesn't change");
            Intent intent = new Intent();
            intent.putExtra("cardDetailFragment.cardId",
                    this.card.getId().toString());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Shows the soft keyboard again while a custom label is being edited.
     */
    public void showKeyboard() {
        if (editingCustomLabel) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Needs card and cardTypes from onCreate. Each stored extra becomes one row in otherContainer
     * and one entry in otherFields, in the stored order that hasChanges relies on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_card_edit, container, false);

        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        otherContainer = (LinearLayout) v.findViewById(R.id.newContainer);
        nameEditText = (EditText) v.findViewById(R.id.cardNameEditText);
        nameEditText.setText(this.card.getName());
        // Moves the cursor to the end of the name; the guard skips this for a null name, which has
        // no length.
        if(this.card.getName()!=null)
        	nameEditText.setSelection(this.card.getName().length());
        numberEditText = (EditText) v.findViewById(R.id.cardNumberEditText);
        numberEditText.setText(this.card.getNumber());
        frontButton = (ImageView) v.findViewById(R.id.front_button);
        frontTitle = (TextView) v.findViewById(R.id.front_title);
        backButton = (ImageView) v.findViewById(R.id.back_button);
        backTitle = (TextView) v.findViewById(R.id.back_title);

        frontButton.setOnClickListener(new FrontImageClickListener2(this));
        backButton.setOnClickListener(new BackImageClickListener2(this));

        typeSpinner = ((Spinner) v.findViewById(R.id.Spinner01));

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, this.cardTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setSelection(this.cardTypes.indexOf(this.card.getCategory()), true);

        if(this.card.getExtras() != null){
    		for(int i = 0; i < this.card.getExtras().size(); i++){
    			LinearLayout ll = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.other_edit_attribute, container, false);
                TextView title = ((TextView) ll.findViewById(R.id.other_edit_title));
                title.setText(((List<String>) this.card.getExtras().get(i)).get(0));

                EditText et;
                String fieldTitle = ((List<String>) this.card.getExtras().get(i)).get(0);
                // For an Expiration row, the stored text is parsed into expirationDate and shown
                // in the local date format, so the field text is for display only.
                if ((fieldTitle != null) && (fieldTitle.equalsIgnoreCase("Expiration"))) {
                    et = (EditText)ll.findViewById(R.id.other_edit_value_editText);
                    this.expirationDate = WalletUtils.parseDate(((List<String>) this.card.getExtras().get(i)).get(1));
                    String dateStr = WalletUtils.toLocalDateFormat(((List<String>) this.card.getExtras().get(i)).get(1));
                    et.setText(dateStr);
                }
                else{
                    et = (EditText)ll.findViewById(R.id.other_edit_value_editText);
                    et.setText(((List<String>) this.card.getExtras().get(i)).get(1));
                }

    			// The Notes row, matched against the localised notes title, becomes multi-line,
    			// and Enter inserts a line instead of an editor action.
    			if(title.getText().equals(getResources().getString(R.string.popup_menu_notes))){
    				et.setSingleLine(false);
    				et.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
    			}

                if (((List<String>) this.card.getExtras().get(i)).get(0).equalsIgnoreCase("Expiration")) {
                    // Focusing the expiration value opens the date picker instead of accepting
                    // typed input.
                    et.setOnFocusChangeListener(new DateFocusListener(this));
                }

                Button clear_btn  = (Button)ll.findViewById(R.id.other_edit_clear_button);
                
                // The add order fixes the indexes every reader uses; the custom-label removal in
                // onActivityResult takes the layout from index 3.
                ArrayList row = new ArrayList();
                row.add(title);
                row.add(et);
                row.add(clear_btn);
                row.add(ll);
                otherFields.add(row);
                
                // for deletion of dynamically created views
                clear_btn.setOnClickListener(new ClearOtherClickListener2(this));
                otherContainer.addView(ll);
    		}
        }

        otherAddButton = (Button) v.findViewById(R.id.editOtherAddButton);
        otherAddButton.setOnClickListener(new AddOtherButtonListener(this));

        PackageManager pm = getActivity().getPackageManager();
        boolean hasCamera = false;
        // Any one of three checks counts as a camera; Camera.getNumberOfCameras is called only on
        // API 9 (Gingerbread) or newer.
        if ((pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) || (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && (Camera.getNumberOfCameras() > 0))) {
            hasCamera = true;
        }

        // With no camera, both photo buttons are disabled, which also blocks previewing photos
        // that already exist.
        if (!hasCamera) {
            this.frontButton.setEnabled(false);
            this.backButton.setEnabled(false);
        }

        return v;
    }

    /**
     * Request codes are CardFragment's: TAKE_BIG_PICTURE for camera capture, REQUEST_CROP for
     * picture preview, REQUEST_DATE for the expiration picker and REQUEST_CUSTOM for a custom
     * label. Any non-OK result only clears both pending flags, so every later
     * branch runs with RESULT_OK.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
	public void onActivityResult(int requestCode, int result, Intent data) {
        if (result != Activity.RESULT_OK) {
            Log.d("::CardEditFragment", String.format("onActivityResult requestCode:%d, resultCode: %d", new Object[]{Integer.valueOf(requestCode), Integer.valueOf(result)}));
            this.backPhotoPending = false;
            this.frontPhotoPending = false;
        }
        else if (requestCode == CardFragment.TAKE_BIG_PICTURE) {
            Log.i("::CardEditFragment", "Start camera to take a picture");

            // The camera returns the file name under its own key, which replaces the name the
            // click listener stored.
            this.photoFilename = data.getStringExtra("com.example.walletbackup.photo_filename");
            int orientation = data.getIntExtra("Orientation", 0);

            if (this.photoFilename != null){
                Intent picturePreviewIntent =  new Intent(getActivity(), PicturePreviousActivity.class);
                picturePreviewIntent.putExtra("filename", this.photoFilename);
                picturePreviewIntent.putExtra("degree", orientation);
                startActivityForResult(picturePreviewIntent, CardFragment.REQUEST_CROP);
            }
        } else if (requestCode == CardFragment.REQUEST_CROP){
            Log.i("::CardEditFragment", "Start to crop the picture");

            String photoPath = data.getStringExtra("data");

            // A preview result with no path means a retake, so the camera is opened again under a
            // new random name. The pending flags are left as they are, so the next photo still
            // goes to the same side.
            if (photoPath == null){ /** if no file name, that means no picture has been taken after retaking again*/
                Intent intent =  new Intent(getActivity(), CardCameraActivity.class);
                intent.putExtra("imageUri", UUID.randomUUID().toString());
                startActivityForResult(intent, CardFragment.TAKE_BIG_PICTURE);
            }else if (result != Activity.RESULT_CANCELED) {
                Log.d("::CardEditFragment", "Save card photo successfully!");

                // A back capture wins when back is pending or neither side is. For example,
                // reopening the front image sets only frontPhotoPending, so the front branch runs;
                // if both flags are false, the photo becomes the back image.
                if(this.backPhotoPending || !this.frontPhotoPending){
                    this.backPhotoPending = false;
                    this.backImage = new BackupFile(photoPath);

                    lastBackPhoto = photoPath;
                }
                else {
                    this.frontPhotoPending = false;
                    this.frontImage = new BackupFile(photoPath);

                    lastFrontPhoto = photoPath;
                }
            }
        }
        else if (requestCode == CardFragment.REQUEST_DATE) {
            // The picker's Date is stored in expirationDate and shown in the device's date format,
            // in the first row titled Expiration only.
            Date date = (Date)data.getSerializableExtra("com.talnevel.android.walletbackup.date");
            iterate:
            for(Object field: this.otherFields){
                List single = (List)field;
                TextView textView = (TextView) single.get(0);
                EditText editText = (EditText) single.get(1);
                String fieldLabel = textView.getText().toString();
                if(fieldLabel.equalsIgnoreCase("Expiration")) {
                    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity().getApplicationContext());
                    this.expirationDate = date ;
                    editText.setText(dateFormat.format(date));
                    break iterate;
                }
            }
        }
        else if (requestCode == CardFragment.REQUEST_CUSTOM) {
            String customLabel = data.getStringExtra("com.talnevel.android.walletbackup.custom");
            Log.i("::CardEditFragment", "Saved custom field is:" + customLabel);

            if(customLabel != null){
                List rowToRemove = null;
                // An empty label removes the row whose title view is customLabelView.
                if(customLabel.isEmpty()){
                    for (Object field : this.otherFields) {
                        List single = (List) field;
                        TextView textView = (TextView) single.get(0);

                        // an empty label discards the field being labelled
                        if (textView.equals(this.customLabelView)) {
                            rowToRemove = single;
                            editingCustomLabel = false;
                            break;
                        }
                    }
                }
                else {
                    for (Object field : this.otherFields) {
                        List single = (List) field;
                        TextView textView = (TextView) single.get(0);
                        // The duplicate check compares each row title with the new label,
                        // case-sensitively. On a match, the last row in otherFields, the most
                        // recently added one, is removed.
                        if (textView.getText().equals(customLabel)) {
                            Toast.makeText(this.getActivity(), R.string.custom_label_warning, Toast.LENGTH_LONG).show();

                            // a duplicate label discards the last added field
                            rowToRemove = (List) this.otherFields.get(this.otherFields.size() - 1);
                            editingCustomLabel = false;
                            break;
                        }
                    }
                }

                // delete the discarded field if any, otherwise set the field name
                if (rowToRemove != null) {
                    // The row's layout at index 3 is removed from the screen, and the entry from
                    // otherFields, so saveOtherFields and hasChanges no longer see it.
                    LinearLayout rowLayout = (LinearLayout)rowToRemove.get(3);
                    this.otherContainer.removeView(rowLayout);
                    this.otherFields.remove(rowToRemove);
                } else {
                    // With no duplicate and a non-empty label, the pending row's title takes the
                    // label.
                    this.customLabelView.setText(customLabel);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        String cardId = getActivity().getIntent().getStringExtra("cardEditFragment.cardId");
    	// UUID.fromString throws when the extra is missing or malformed.
    	this.card = CardRepository.getInstance(getActivity()).findCardById(UUID.fromString(cardId));
        this.cardTypes = CardRepository.getInstance(getActivity()).getCategories();
        this.otherFields = new ArrayList();

        this.originalType = this.card.getCategory();
        if (this.card != null) {
            // The working photos start as the card's photos; hasChanges and saveCard later compare
            // the two.
            this.frontImage = this.card.getFrontPhoto();
            this.backImage = this.card.getBackPhoto();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.edit_menu, menu);
    }

    /**
     * Empty means blank name and number, every extra value blank, and no photo stored on the card.
     * The working images are not checked, so a card whose only content is a photo just taken still
     * counts as empty.
     */
    public boolean isCardEmpty() {
        String name = this.nameEditText.getText().toString();
        String number = this.numberEditText.getText().toString();

        BackupFile originFrontPhoto = this.card.getFrontPhoto();
        BackupFile originBackPhoto = this.card.getBackPhoto();

        return (name.length() == 0) && (number.length() == 0) &&
                (originFrontPhoto == null) && (originBackPhoto == null) &&
                isOtherFieldsEmpty();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // hide the keyboard before handling the menu item
        WalletUtils.hideKeyboard(getActivity());

        // Every item hides the keyboard first; home goes through confirmExit, and save goes
        // through the empty-card check.
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("::CardEditFragment", "Click navigation back button");
                AnalyticsTracker.getTracker().sendEvent("EditCard_CancelBackButton_action",
                        "click", "Back button", 0L);
                confirmExit();
                break;

            case R.id.menu_save_card:
                Log.i("::CardEditFragment", "Click save card");

                // track click on save button in editCardFragment ui view
                AnalyticsTracker.getTracker().sendEvent("EditCard_SaveButton_action",
                        "click", "Save Card button", 0L);

                if (isCardEmpty()) {
                    Toast.makeText(getActivity(), R.string.empty_card_warning, Toast.LENGTH_LONG).show();
                    // An empty card is not saved; a toast is shown and the method returns false.
                    handled = false;
                    break;
                }
                saveCard();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
    
    /**
     * True when there are no rows or every value editor is blank; titles are ignored.
     */
    public boolean isOtherFieldsEmpty()
    {
    	if(otherFields.size() == 0)
    		return true;
    	
    	for(Object obj : otherFields)
		{
			List singleList =(List)obj;
			EditText recordText = (EditText) singleList.get(1);
			String s = recordText.getText().toString();
			
			if(s!=null && s.length()!=0)
				return false;
		}
    	return true;
    }

    /**
     * Checks run in order and return true at the first difference. Name and number are compared
     * ignoring case, so "abc" edited to "ABC" is not a change. A null stored value with an empty
     * field also counts as unchanged.
     */
    public boolean hasChanges() {
        String updatedName = this.nameEditText.getText().toString();
        String originalName = this.card.getName();

        if ((originalName != null) && (updatedName != null)) {
            if (!updatedName.equalsIgnoreCase(originalName)) {
                return true;
            }
        }
        else if ((originalName == null) && (updatedName.length() != 0)) {
            return true;
        }

        String updatedNumber = this.numberEditText.getText().toString();
        String originalNumber = this.card.getNumber();

        if ((originalNumber != null) && (updatedNumber != null)){
            if (!updatedNumber.equalsIgnoreCase(originalNumber))
                return true;
        }
        else if ((originalNumber == null) && (updatedNumber.length() != 0)){
            return true;
        }

        String newType = this.typeSpinner.getSelectedItem().toString();

        // The category is compared with the one at load time, ignoring case.
        if (!newType.equalsIgnoreCase(this.originalType))
            return true;
        BackupFile originFrontPhoto = this.card.getFrontPhoto();
        BackupFile originBackPhoto = this.card.getBackPhoto();


        // Photos are compared by file name. A side that had no photo but now has one counts as
        // changed.
        if (originFrontPhoto != null) {
            if (!this.frontImage.getFileName().equals(originFrontPhoto.getFileName()))
                return true;
        }
        else if (this.frontImage != null) {
            return true;
        }

        if (originBackPhoto != null) {
            if (!this.backImage.getFileName().equals(originBackPhoto.getFileName()))
                return true;
        }
        else if (this.backImage != null) {
            return true;
        }

        if ((otherFields.size() != 0) && (this.card.getExtras() != null)){
            /**
             * Because other name-value attributes are saved in the sequence as displayed,
             * So we can determine whether has any name-value change by referring to different index.
             */
            int cardExtrasSize = this.card.getExtras().size();
            int otherFieldsSize = this.otherFields.size();
            // A different row count is a change. For example, one extra added to a card with two
            // stored gives 3 against 2, so it returns true.
            if (otherFieldsSize != cardExtrasSize)
                return true;

            for (int index = 0; index < otherFieldsSize; index++){
                List storedExtra = (ArrayList) this.card.getExtras().get(index);
                List row = (ArrayList) this.otherFields.get(index);

                TextView titleView = (TextView) row.get(0);
                EditText valueEdit = (EditText) row.get(1);

                String storedLabel = (String) storedExtra.get(0);
                String storedValue = (String) storedExtra.get(1);

                // A stored Expiration row is compared only by parsed date against expirationDate;
                // its title and displayed text are not compared.
                if (storedLabel.equalsIgnoreCase("Expiration")) {//expiration date field
                    Date storedDate = WalletUtils.parseDate(storedValue);
                    if(!storedDate.equals(this.expirationDate))
                        return true;
                }else {
                    if (!titleView.getText().toString().equalsIgnoreCase(storedLabel))
                        return true;
                    if (!valueEdit.getText().toString().equalsIgnoreCase(storedValue))
                        return true;
                }
            }
        }
        else if (!(otherFields.size() == 0) || ((this.card.getExtras() != null) && this.card.getExtras().size() != 0)){
            return true;
        }

        return false;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Redisplays the thumbnails each time the fragment starts, including after the camera or
        // preview screen returns.
        updatePhotoButtons();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hands both photo buttons to WalletUtils.recycleImage when the fragment stops; onStart
        // redraws them through updatePhotoButtons.
        WalletUtils.recycleImage(this.frontButton);
        WalletUtils.recycleImage(this.backButton);
    }

    @Override
    public void onPause() {
        super.onPause();
        WalletUtils.hideKeyboard(getActivity());
        // Persists the repository on every pause; the card itself is changed only by saveCard, so
        // unsaved edits are not written here.
        CardRepository.getInstance(getActivity()).saveCards();
    }
}
