/*
 * Shows the PIN entry screen in one of two modes chosen by the "message" argument: unlocking the
 * cards, or entering the PIN to disable protection. PasswordEntryClickListener checks the PIN on
 * enter-button taps, PasswordEntryEditorActionListener routes the Go key to that button, and
 * PasswordEntryTextWatcher watches the field. These listeners reach the views through the
 * package-private fields, so onCreateView must run before they fire. In reset mode, leaving the
 * screen ends the activity with result 3.
 */
package com.talnevel.android.walletbackup;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class PasswordEntryFragment extends Fragment
{
	EditText passwordEditText;
	TextView errorText;
	ImageView enterButton;
	boolean resetMode=false;
	private TextView reminderText;
	private TextView setupText;

	/**
	 * Stores resetMode under the key "message"; onCreateView reads it back and keeps false when no
	 * arguments are set.
	 */
	public static PasswordEntryFragment newInstance(boolean resetMode)
	{
		PasswordEntryFragment f = new PasswordEntryFragment();

		Bundle args = new Bundle();
		args.putBoolean("message",resetMode);
		f.setArguments(args);
		return f;
	}

	final void updateReminder()
	{
		// Appends the stored reminder to the reminder label, then shows the label together with
		// the error text after a wrong PIN.
		reminderText.setText(getString(R.string.password_reminder)+PasswordInfo.getInstance().getReminder());
		reminderText.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.VISIBLE);
	}
	
	final void updateEnterButtonTint()
	{
		// Orange when the field holds at least one character, dim grey when it is empty; e.g. ""
		// gives dim grey and "1" gives orange.
		boolean enabled = (passwordEditText.getText().length() > 0);					
		enterButton.getDrawable().setColorFilter(
				getResources().getColor(enabled?R.color.orange:R.color.dim_grey), 
				PorterDuff.Mode.SRC_ATOP);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		if (getArguments() != null)
		{
			resetMode = getArguments().getBoolean("message");
		}
		// The up arrow appears only in reset mode.
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(resetMode);
		if (resetMode)
			GlobalText.value="ResetPassword";
		
		View v = inflater.inflate(R.layout.fragment_password, container, false);
		passwordEditText = (EditText)v.findViewById(R.id.enter_password_editText);
		reminderText = (TextView) v.findViewById(R.id.password_reminder);
		errorText = (TextView) v.findViewById(R.id.currentErrorMsg);
		setupText = (TextView) v.findViewById(R.id.setupText);
		enterButton = (ImageView)v.findViewById(R.id.enter);	
		
		setupText.setText(resetMode?"Enter PIN to disable protection":"Enter PIN to access your cards");
		enterButton.setOnClickListener(new PasswordEntryClickListener(this));
		
		passwordEditText.setOnEditorActionListener(new PasswordEntryEditorActionListener(this));
		
		passwordEditText.addTextChangedListener(new PasswordEntryTextWatcher(this));
		
		return v;
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// In reset mode, stopping this fragment finishes the activity with result 3, which
		// PasswordProtectionFragment handles by turning its switch back on without reacting to the
		// change.
		if(resetMode)
		{
			getActivity().setResult(3);
			getActivity().finish();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Recomputes the tint because the field may already hold text when the fragment returns.
		updateEnterButtonTint();
		
		// Asks for the soft keyboard to stay visible while this screen is shown.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
