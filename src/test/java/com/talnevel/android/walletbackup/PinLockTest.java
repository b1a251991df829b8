/*
 * Drives the PIN lock through Robolectric-built screens: turning protection on from the protection
 * screen, the inputs the setting screen refuses, the lock screen the card pager opens, turning
 * protection off, and changing the reminder e-mail after entering the current PIN. setPin writes a
 * PIN straight into the PasswordInfo instance and persists it, so tests that need an existing PIN
 * skip the UI, and passwordFile reads back what was persisted. flipSwitch, fillNewPin and agree
 * chain the steps in the order the app needs: the switch starts the setting screen for a result,
 * Save opens the dialog tagged "PIN", and only agreeing stores the PIN. Result codes 1 (set) and 2
 * (removed) are handed back with receiveResult to check the switch.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting, asking for, removing the PIN and changing its reminder e-mail.
 */
public class PinLockTest extends AppTestCase {

	/** Stores a PIN as PIN setup does: its salted hash, the salt and the reminder in password.json. */
	static void setPin(String pin, String reminder) {
		// The salt is digits only, which the first test checks in the saved file.
		String salt = HmacUtil.randomDigits();
		PasswordInfo.getInstance().setSalt(salt);
		// Only the HMAC of the PIN keyed by the salt is kept, so the stored value for "1234" is
		// never "1234" itself.
		PasswordInfo.getInstance().setPassword(HmacUtil.hmacSha256(salt, pin));
		PasswordInfo.getInstance().setReminder(reminder);
		// Writes the PasswordInfo state to password.json, the file passwordFile reads back.
		CardRepository.getInstance(RuntimeEnvironment.getApplication()).savePassword();
	}

	private static JSONObject passwordFile() throws Exception {
		// password.json sits in the app's private files directory.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "password.json");
		return new JSONObject(read(file));
	}

	/** Flips the protection switch and starts the setting screen it asks for. */
	private static PasswordSettingActivity flipSwitch(PasswordProtectionActivity protection) {
		protection.findViewById(R.id.enableButton).performClick();
		// The setting screen is built from the exact intent the switch started, so it opens in
		// whatever form the protection screen asked for: the new-PIN form when no PIN is set, the
		// current-PIN entry when one is.
		Intent setting = shadowOf(protection).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PasswordSettingActivity.class, setting).setup().get();
	}

	/** Fills the new-PIN form and saves it; answers the confirmation dialog that opens. */
	private static AlertDialog fillNewPin(PasswordSettingActivity setting, String pin) {
		type(setting, R.id.newPW_editText, pin);
		type(setting, R.id.confirmPW_editText, pin);
		type(setting, R.id.email_editText, "me@example.com");
		setting.findViewById(R.id.saveImageButton).performClick();
		// Runs pending main-thread work so the confirmation dialog fragment has been added before
		// it is looked up by its tag.
		idle();
		return (AlertDialog) ((EnablePinConfirmDialogFragment)
				setting.getSupportFragmentManager().findFragmentByTag("PIN")).getDialog();
	}

	private static void agree(AlertDialog dialog) {
		((CheckBox) dialog.findViewById(R.id.agree)).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void switchOnSetsPinAsSaltedHashAfterConfirmation() throws Exception {
		PasswordProtectionActivity protection =
				Robolectric.buildActivity(PasswordProtectionActivity.class).setup().get();
		Switch enable = (Switch) protection.findViewById(R.id.enableButton);
		assertFalse(enable.isChecked());
		PasswordSettingActivity setting = flipSwitch(protection);

		AlertDialog dialog = fillNewPin(setting, "1234");
		// Without the agree box ticked the dialog cannot be confirmed.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		assertFalse("nothing stored before the dialog agrees", PasswordInfo.getInstance().isPasswordSet());
		agree(dialog);

		assertTrue(setting.isFinishing());
		// Result code 1 tells the caller a PIN was set; the same code is fed back below.
		assertEquals(1, shadowOf(setting).getResultCode());
		JSONObject saved = passwordFile();
		String salt = saved.getString("salt");
		assertTrue(salt.matches("\\d+"));
		assertNotEquals("1234", saved.getString("password"));
		// Recomputing the HMAC with the saved salt reproduces the saved value, so salt and hash
		// belong together.
		assertEquals(HmacUtil.hmacSha256(salt, "1234"), saved.getString("password"));
		assertEquals("me@example.com", saved.getString("email"));
		assertTrue(HmacUtil.verifyHmac("1234", PasswordInfo.getInstance().getPassword()));
		assertFalse(HmacUtil.verifyHmac("4321", PasswordInfo.getInstance().getPassword()));

		// Back on the protection screen the switch stays on.
		shadowOf(protection).receiveResult(setting.getIntent(), 1, null);
		// receiveResult delivers code 1 to the protection screen, which keeps the switch on.
		assertTrue(enable.isChecked());
	}

	@Test
	public void settingScreenRefusesBadPins() {
		// With this extra set to true the setting screen opens straight on the new-PIN form,
		// without the protection screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordSettingActivity.class)
				.putExtra("password status", true);
		PasswordSettingActivity setting = Robolectric.buildActivity(PasswordSettingActivity.class, intent).setup().get();
		TextView error = (TextView) setting.findViewById(R.id.emailErrorMsg);
		View save = setting.findViewById(R.id.saveImageButton);
		// Row 0, a three-digit PIN, is refused with emailErrorMSG; row 1, a confirmation that
		// differs, with emailErrorMSG_confirm; messages is indexed in step with refused.
		String[][] refused = {{"123", "123"}, {"1234", "1235"}};
		int[] messages = {R.string.emailErrorMSG, R.string.emailErrorMSG_confirm};
		for (int i = 0; i < refused.length; i++) {
			type(setting, R.id.newPW_editText, refused[i][0]);
			type(setting, R.id.confirmPW_editText, refused[i][1]);
			type(setting, R.id.email_editText, "me@example.com");
			save.performClick();
			idle();
			assertEquals(View.VISIBLE, error.getVisibility());
			assertEquals(setting.getString(messages[i]), error.getText().toString());
			// After a refusal the new-PIN field is cleared.
			assertEquals("", ((EditText) setting.findViewById(R.id.newPW_editText)).getText().toString());
			// No confirmation dialog is opened for a refused PIN.
			assertNull(setting.getSupportFragmentManager().findFragmentByTag("PIN"));
		}
		// An empty reminder keeps Save disabled, so the form cannot be sent.
		type(setting, R.id.newPW_editText, "1234");
		type(setting, R.id.confirmPW_editText, "1234");
		type(setting, R.id.email_editText, "");
		assertFalse(save.isEnabled());
		assertFalse(PasswordInfo.getInstance().isPasswordSet());
		// Nothing was ever saved, so password.json was never created.
		assertFalse(new File(setting.getFilesDir(), "password.json").exists());
	}

	@Test
	public void lockScreenOnResumeKeepsWrongPinAndOpensForRightOne() {
		// The PIN is set but the session is not marked unlocked, so the card pager has to ask for
		// it.
		setPin("1234", "me@example.com");
		CardPagerActivity main = Robolectric.buildActivity(CardPagerActivity.class).setup().get();
		// Starting the card pager with a PIN set starts PasswordActivity first.
		Intent lock = shadowOf(main).getNextStartedActivity();
		assertEquals(PasswordActivity.class.getName(), lock.getComponent().getClassName());
		PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, lock).setup().get();

		type(password, R.id.enter_password_editText, "0000");
		password.findViewById(R.id.enter).performClick();
		TextView reminder = (TextView) password.findViewById(R.id.password_reminder);
		assertEquals(View.VISIBLE, password.findViewById(R.id.currentErrorMsg).getVisibility());
		assertEquals(View.VISIBLE, reminder.getVisibility());
		// A wrong PIN shows the error and a reminder line ending with the stored e-mail.
		assertTrue(reminder.getText().toString().endsWith("me@example.com"));
		// Typing again keeps the error and reminder; Back does not uncover the cards.
		type(password, R.id.enter_password_editText, "1");
		assertEquals(View.VISIBLE, password.findViewById(R.id.currentErrorMsg).getVisibility());
		password.onBackPressed();
		// Back does not finish the lock screen, so the cards stay covered.
		assertFalse(password.isFinishing());

		type(password, R.id.enter_password_editText, "1234");
		password.findViewById(R.id.enter).performClick();
		assertTrue(password.isFinishing());
		// The right PIN finishes the lock screen and marks the session unlocked.
		assertTrue(PasswordInfo.getInstance().isUnlocked());
	}

	@Test
	public void switchOffWithRightPinRemovesPin() throws Exception {
		setPin("1234", "me@example.com");
		// Marks the session unlocked, as after passing the lock screen.
		PasswordInfo.getInstance().setUnlocked(true);
		PasswordProtectionActivity protection =
				Robolectric.buildActivity(PasswordProtectionActivity.class).setup().get();
		Switch enable = (Switch) protection.findViewById(R.id.enableButton);
		assertTrue(enable.isChecked());
		PasswordSettingActivity setting = flipSwitch(protection);

		// With a PIN set the setting screen asks for the current PIN rather than a new one.
		type(setting, R.id.enter_password_editText, "1234");
		setting.findViewById(R.id.enter).performClick();
		assertTrue(setting.isFinishing());
		// Result code 2 tells the caller the PIN was removed.
		assertEquals(2, shadowOf(setting).getResultCode());
		assertFalse(PasswordInfo.getInstance().isPasswordSet());
		// Removing the PIN empties the stored password rather than deleting password.json.
		assertEquals("", passwordFile().getString("password"));
		shadowOf(protection).receiveResult(setting.getIntent(), 2, null);
		assertFalse(enable.isChecked());
	}

	@Test
	public void settingScreenSwitchOffOnOffInOneVisitRemovesPin() {
		setPin("1234", "me@example.com");
		PasswordInfo.getInstance().setUnlocked(true);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) settings.findViewById(android.R.id.list);
		// Group 2 holds the PIN switch; expanding it creates the child views that findViewById
		// searches.
		list.expandGroup(2);
		// Off with the current PIN, on with a new one, then off again with that new one.
		String[] pins = {"1234", "5937", "5937"};
		for (int i = 0; i < pins.length; i++) {
			// Lets the list redraw after the previous result before its switch is looked up.
			idle();
			list.findViewById(R.id.switchButton).performClick();
			Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
			PasswordSettingActivity setting = Robolectric.buildActivity(PasswordSettingActivity.class, started).setup().get();
			if (i == 1) {
				// Only the second round turns protection on, so only it goes through the new-PIN
				// form and dialog.
				agree(fillNewPin(setting, pins[i]));
			} else {
				type(setting, R.id.enter_password_editText, pins[i]);
				setting.findViewById(R.id.enter).performClick();
			}
			// Hands back whatever code the setting screen finished with, so the next round starts
			// from the updated switch.
			shadowOf(settings).receiveResult(started, shadowOf(setting).getResultCode(), null);
		}
		// After off, on, off in one visit no PIN is left.
		assertFalse(PasswordInfo.getInstance().isPasswordSet());
	}

	@Test
	public void currentPinUnlocksChangingReminderEmail() throws Exception {
		setPin("1234", "old@example.com");
		PasswordInfo.getInstance().setUnlocked(true);
		EmailActivity email = Robolectric.buildActivity(EmailActivity.class).setup().get();
		View emailLayout = email.findViewById(R.id.emailLayout);

		// The current PIN is checked as it is typed, with no button; a wrong one keeps the e-mail
		// form hidden.
		type(email, R.id.currentPW_editText, "4321");
		assertEquals(View.VISIBLE, email.findViewById(R.id.currentErrorMsg).getVisibility());
		assertEquals(View.GONE, emailLayout.getVisibility());
		type(email, R.id.currentPW_editText, "1234");
		assertEquals(View.VISIBLE, emailLayout.getVisibility());
		// Once the right PIN is typed the current-PIN section is hidden and the e-mail form shown.
		assertEquals(View.GONE, email.findViewById(R.id.current_password).getVisibility());

		View save = email.findViewById(R.id.saveImageButton);
		// "new@" is not a full address, so Save stays disabled.
		type(email, R.id.currentEmail_editText, "new@");
		assertFalse(save.isEnabled());
		type(email, R.id.currentEmail_editText, "new@example.org");
		assertTrue(save.isEnabled());
		type(email, R.id.cfmEmail_editText, "new@example.org");
		save.performClick();
		assertTrue(email.isFinishing());
		assertEquals("new@example.org", PasswordInfo.getInstance().getReminder());
		// The new reminder is both held in PasswordInfo and written to password.json.
		assertEquals("new@example.org", passwordFile().getString("email"));
	}
}
