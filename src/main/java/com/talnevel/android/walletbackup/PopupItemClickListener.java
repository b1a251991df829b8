/*
 * Turns a chosen popup entry into a new extra field row. It inflates the row layout, points the
 * fragment's current-row fields at its widgets and sets input behaviour by label. Security code
 * gets a numeric keyboard, Notes a multi-line field and Expiration a date picker instead of
 * typing. Custom gets a title dialog whose result CardFragment.onActivityResult applies later.
 * Every row is appended both to fieldRows as a four-item list and to the container layout.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

//Popup other menu listener
class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener{
    final AddOtherClickListener addListener;
    PopupItemClickListener(AddOtherClickListener addListener){
        this.addListener=addListener;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.i("tag","selected popup Menu is:" + item.getTitle());
        // The row is inflated without a parent and added to containerLayout only at the end, after
        // all its widgets are configured.
        LinearLayout newEditField = (LinearLayout)LayoutInflater.from(addListener.cardFragment.
                getActivity()).inflate(R.layout.other, null, false);  
        addListener.cardFragment.otherTitle = (TextView) newEditField.
                findViewById(R.id.other_title);
        // For Custom the label stays unset here, and the dialog result under REQUEST_CUSTOM later
        // sets it or removes the row. Every other entry uses the menu title as its label.
        if(item.getTitle().equals("Custom")) {
            FragmentManager fm = addListener.cardFragment.getActivity().
                    getSupportFragmentManager();
            CustomTitleDialogFragment customTitleDialog = new CustomTitleDialogFragment();
            customTitleDialog.setTargetFragment(addListener.cardFragment,
            				CardFragment.REQUEST_CUSTOM);
            customTitleDialog.show(fm, "custom");         
        } else
            addListener.cardFragment.otherTitle.setText(item.getTitle());
                                    
        addListener.cardFragment.otherEditText = 
                (EditText) newEditField.findViewById(R.id.other_editText);
        // The default is capitalized sentence text. The branches below override it for numeric,
        // multi-line and date rows.
        addListener.cardFragment.otherEditText.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        if (item.getTitle().equals("Security code")) {
            addListener.cardFragment.otherEditText.requestFocus();
            addListener.cardFragment.otherEditText.requestFocusFromTouch();
            addListener.cardFragment.otherEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // After focusing and switching to numeric input, the keyboard is forced open so the
            // code can be typed at once.
            InputMethodManager mgr = (InputMethodManager) addListener.cardFragment.
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);           
            //force the keyboard to show
            mgr.showSoftInput(addListener.cardFragment.otherEditText, 
                    InputMethodManager.SHOW_FORCED);
            mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }else if (item.getTitle().equals("Notes")) {
        
            addListener.cardFragment.otherEditText.requestFocus();
            addListener.cardFragment.otherEditText.requestFocusFromTouch();
            // setSingleLine(false) together with IME_FLAG_NO_ENTER_ACTION lets the Enter key
            // insert line breaks instead of acting as a done key.
            addListener.cardFragment.otherEditText.setSingleLine(false);  
            addListener.cardFragment.otherEditText.setImeOptions(EditorInfo.
                    IME_FLAG_NO_ENTER_ACTION);    
            InputMethodManager mgr = (InputMethodManager) addListener.cardFragment.
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(addListener.cardFragment.otherEditText, 
                    InputMethodManager.SHOW_FORCED);
            mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        else if (item.getTitle().equals("Expiration")) {
            // TYPE_NULL stops the soft keyboard from editing the field, so its text is filled by
            // the picker result.
            addListener.cardFragment.otherEditText.setInputType(InputType.TYPE_NULL);
            // open dialog
            FragmentManager fm = addListener.cardFragment.getActivity().
                    getSupportFragmentManager();
            ExpirationDatePickerFragment dialog = ExpirationDatePickerFragment.
                        newInstance(new Date());
            dialog.setTargetFragment(addListener.cardFragment,
            				CardFragment.REQUEST_DATE);
            dialog.show(fm, "date");                
            addListener.cardFragment.otherEditText.requestFocus();
            addListener.cardFragment.otherEditText.requestFocusFromTouch();
            // Tapping the field later reopens the picker through ExpirationClickListener.
            addListener.cardFragment.otherEditText.setOnClickListener(
                    new ExpirationClickListener(this));  
                                                                
        }
        else if(item.getTitle().equals("Custom")) {
            addListener.cardFragment.otherEditText.requestFocus();
            addListener.cardFragment.otherEditText.requestFocusFromTouch();
            // focusPending makes CardFragment.showKeyboardIfNeeded force the keyboard onto this
            // row. It stays set unless onActivityResult removes the row.
            addListener.cardFragment.focusPending = true;
        }
        
        //find clear button
                addListener.cardFragment.otherClearButton = 
                        (Button) newEditField.findViewById(R.id.other_clear_button);            

        //store title, editText, button and field layout
        ArrayList <Object> list=new ArrayList<Object>();
        // The order here (label, value, clear button, layout) is relied on by CardFragment and
        // ClearConfirmListener, which read the items by position.
        list.add(addListener.cardFragment.otherTitle);
        list.add(addListener.cardFragment.otherEditText);
        list.add(addListener.cardFragment.otherClearButton);
        list.add(newEditField);
        // The row is added before any dialog returns, so REQUEST_CUSTOM handling finds it as the
        // last entry.
        addListener.cardFragment.fieldRows.add(list);
        // Each row's clear button gets its own listener, which later finds the row by matching the
        // tapped button.
        addListener.cardFragment.otherClearButton.setOnClickListener(
                new ClearOtherClickListener(this));                 
        addListener.cardFragment.containerLayout.addView(newEditField);

        return true;
    }
}
