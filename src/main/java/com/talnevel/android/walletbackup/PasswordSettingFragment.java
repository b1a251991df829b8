/*
 * Collects a new four-digit PIN, its confirmation and a reminder, then stores them once a dialog
 * confirms the PIN. A single TextWatcher hides the error and recomputes whether Save is enabled,
 * which also controls whether the menu's next item is visible. A tap on Save or on next reaches
 * SavePasswordClickListener, which runs validateInput and then either shows the error or opens the
 * PIN dialog. PinSetupResultListener then calls saveCredentials or clears the fields.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordSettingFragment extends Fragment
{	
	TextView errorMsgText;	

	EditText newPasswordEditText;
	EditText confirmPasswordEditText;
	private EditText emailEditText;
	Button saveButton;

	final String logTag="PasswordFragment";
	PasswordSettingActivity activity;
	/**
	 * Mirrors the save button's enabled state and decides whether onPrepareOptionsMenu shows the
	 * next item.
	 */
	private boolean saveEnabled=false;
	private TextWatcher textWatcher = new TextWatcher()
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			// Any edit hides a visible error, so a validateInput message lasts only until the user
			// types again.
			if(errorMsgText.getVisibility()==View.VISIBLE)
				errorMsgText.setVisibility(View.GONE);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			updateSaveButtonState();
		}

	};

	final void saveCredentials()//final指的是不能被overwrite
	{
		saveButton.setEnabled(true);
		saveEnabled = true;
		// The salt is stored first and the same value is passed to hmacSha256, so the saved hash
		// and salt match each other.
		String salt = HmacUtil.randomDigits();
		PasswordInfo.getInstance().setSalt(salt);
		PasswordInfo.getInstance().setPassword(HmacUtil.hmacSha256(salt,newPasswordEditText.getText().toString()));
		PasswordInfo.getInstance().setReminder(emailEditText.getText().toString());
		// Persists the values just set in PasswordInfo; result 1 then tells
		// PasswordProtectionFragment to switch protection on.
		CardRepository.getInstance(getActivity()).savePassword();
		getActivity().setResult(1);
		// The user who just set the PIN stays unlocked, so no PIN entry follows.
		PasswordInfo.getInstance().setUnlocked(true);
		getActivity().finish();
	}

	final void updateSaveButtonState()
	{

		// True only when all three fields have text; e.g. PIN "1234", confirmation "12" and an
		// empty reminder give false. Length and match are left to validateInput.
		saveEnabled = (newPasswordEditText.getText().length() > 0) &&
				(confirmPasswordEditText.getText().length() > 0) &&
				(emailEditText.getText().length() > 0);  
		saveButton.setEnabled(saveEnabled);
		saveButton.setTextColor(getResources().getColor(saveEnabled?R.color.black:R.color.dim_grey));
		// Invalidating the menu re-runs onPrepareOptionsMenu so the next item follows saveEnabled.
		getActivity().invalidateOptionsMenu();
	}

	void showToast(String text)
	{
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
	
	final boolean validateInput()
	{
		boolean result=false;
		// Only the first failing check sets its message. A PIN whose length is not 4, such as
		// "123", fails before the match is tested; next the confirmation must equal the PIN, then
		// the reminder must be non-empty. The caller makes the label visible.
		if(newPasswordEditText.getText().length()!=4)
		{
			errorMsgText.setText(getString(R.string.emailErrorMSG));
		}
		else if(!(confirmPasswordEditText.getText().toString().equals(newPasswordEditText.getText().toString())))
		{
			errorMsgText.setText(getString(R.string.emailErrorMSG_confirm));
		}
		else if(emailEditText.getText().length()==0)
		{
			errorMsgText.setText(getString(R.string.emailErrorMSG_reminder));
		}
		else
		{
			result=true;
		}
		return result;
	}

	
	final void showPinDialog()
	{
		FragmentManager fm = getActivity().getSupportFragmentManager();
		EnablePinConfirmDialogFragment pinConfirmDialogFragment = new EnablePinConfirmDialogFragment();
		// Not cancelable, so Back cannot dismiss it; it ends through PinSetupResultListener.
		pinConfirmDialogFragment.setCancelable(false);
		pinConfirmDialogFragment.show(fm, "PIN");
		pinConfirmDialogFragment.setListener(new PinSetupResultListener(this,pinConfirmDialogFragment));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{					
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		View v = inflater.inflate(R.layout.fragment_passwordsetting, container, false);
		v.findViewById(R.id.back).setOnTouchListener(new PasswordSettingTouchListener(this));

		GlobalText.value="NewPassword";			
		emailEditText = (EditText) v.findViewById(R.id.email_editText);        			    	
		errorMsgText = (TextView) v.findViewById(R.id.emailErrorMsg);
		newPasswordEditText = (EditText) v.findViewById(R.id.newPW_editText);
		confirmPasswordEditText = (EditText) v.findViewById(R.id.confirmPW_editText);

		CheckBox newPW_btnShowPW = (CheckBox) v.findViewById(R.id.newCheckBox);
		CheckBox confirmPW_btnShowPW = (CheckBox) v.findViewById(R.id.confirmCheckBox);

		newPW_btnShowPW.setOnCheckedChangeListener(new NewPasswordVisibilityListener(this));
		confirmPW_btnShowPW.setOnCheckedChangeListener(new ConfirmPasswordVisibilityListener(this));

		// One watcher serves all three fields, so a change in any of them re-evaluates Save.
		confirmPasswordEditText.addTextChangedListener(textWatcher);					
		newPasswordEditText.addTextChangedListener(textWatcher);   
		emailEditText.addTextChangedListener(textWatcher);
		saveButton = (Button) v.findViewById(R.id.saveImageButton);					
		// Save starts disabled and grey until every field has text.
		saveButton.setEnabled(false);
		saveButton.setTextColor(getResources().getColor(R.color.dim_grey));

		saveButton.setOnClickListener(new SavePasswordClickListener(this));

		Button cancelPassword = (Button) v.findViewById(R.id.cancelImageButton);
		cancelPassword.setOnClickListener(new CancelPasswordClickListener(this));
		return v;										
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must be a PasswordSettingActivity, or this cast throws ClassCastException.
		this.activity = (PasswordSettingActivity)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this, the fragment's menu callbacks are not called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu m)
	{
		super.onPrepareOptionsMenu(m);
		m.findItem(R.id.next).setVisible(saveEnabled);
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.next, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId()==R.id.next)
		{
			// The next item reuses the Save button's listener, so both paths validate the same
			// way.
			saveButton.performClick();
		}
		return super.onOptionsItemSelected(item);
	}

}
