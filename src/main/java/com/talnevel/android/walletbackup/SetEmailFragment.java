/*
 * Fragment screen for changing the email. onCreateView inflates the layout, hides the email
 * section, keeps the password, email and error views in fields and attaches watcher and
 * click-listener objects that each receive this fragment. sendEmail runs a SendMailTask built with
 * the fragment, and isValidEmail checks an address against a fixed regular expression.
 */
package com.talnevel.android.walletbackup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetEmailFragment extends Fragment {
	final String tag = "EmailFragment";
	/**
	 * These fields are package-private, so listener classes in this package that hold the fragment
	 * can reach them.
	 */
	View currentPasswordView, emailLayout;
	EditText emailField, confirmEmailField,passwordField;
	TextView emailError, confirmEmailError,currentError;
	Button saveButton;
	
	final void sendEmail() {
		new SendMailTask(this).execute();
	}

	public static boolean isValidEmail(String emailAddress) {
		String  expression = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";   
		Pattern pattern = Pattern.compile(expression,   Pattern.CASE_INSENSITIVE); 
		Matcher matcher = pattern.matcher(emailAddress);  
		return matcher.matches();   
	}  
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_set_email, container, false);
		
		this.currentPasswordView = view.findViewById(R.id.current_password);
		this.emailLayout = view.findViewById(R.id.emailLayout);
		// Only the current-password section is visible when the view is first built.
		this.emailLayout.setVisibility(View.GONE);
		
		this.currentError = (TextView)view.findViewById(R.id.currentErrorMsg);
		this.confirmEmailError =  (TextView)view.findViewById(R.id.cfmEmailErrorMsg);  
		this.emailError = (TextView)view.findViewById(R.id.currEmailErrorMsg);
		
		this.passwordField = (EditText)view.findViewById(R.id.currentPW_editText);
		this.emailField = (EditText)view.findViewById(R.id.currentEmail_editText);
		this.confirmEmailField = (EditText)view.findViewById(R.id.cfmEmail_editText);
	
		CheckBox showPassword =  (CheckBox)view.findViewById(R.id.currentCheckBox);
		
		this.passwordField.addTextChangedListener(new PasswordTextWatcher(this));
		showPassword.setOnCheckedChangeListener(new ShowPasswordListener(this));
		this.confirmEmailField.addTextChangedListener(new ConfirmFieldWatcher(this));
		this.emailField.addTextChangedListener(new EmailFieldWatcher(this));
		// Set up "forget password" link
		TextView forgetPasswordLink = (TextView)view.findViewById(R.id.forget_password);
		forgetPasswordLink.setOnClickListener(new NextClickListener(this));
		this.saveButton = (Button)view.findViewById(R.id.saveImageButton);
		this.saveButton.setOnClickListener(new ConfirmClickListener(this));
		// Set up cancel button
		Button cancelButton = (Button)view.findViewById(R.id.cancelImageButton);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}
}
