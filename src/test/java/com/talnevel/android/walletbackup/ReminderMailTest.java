package com.talnevel.android.walletbackup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import mailserver.MailServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The forgotten-PIN link asks the mail server (the stand-in, on the port of the app's
 * mail_server_url setting) to mail the reminder.
 */
public class ReminderMailTest extends AppTestCase {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Taps the link and waits for SendMailTask's toast, the task running on its own thread. */
	private static String tapForgetPassword(EmailActivity email) throws InterruptedException {
		ShadowToast.reset();
		email.findViewById(R.id.forget_password).performClick();
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void forgetPasswordMailsReminderOrSaysItFailed() throws Exception {
		PinLockTest.setPin("1234", "me@example.com");
		PasswordInfo.getInstance().setUnlocked(true);
		EmailActivity email = Robolectric.buildActivity(EmailActivity.class).setup().get();
		int port = new URL(email.getString(R.string.mail_server_url)).getPort();
		File outbox = temp.newFolder("outbox");
		MailServer server = new MailServer();
		server.start(port, outbox);
		try {
			assertEquals("email send successfully!", tapForgetPassword(email));
		} finally {
			server.stop();
		}
		File[] mails = outbox.listFiles();
		assertEquals(1, mails.length);
		assertTrue(read(mails[0]).startsWith("To: me@example.com\r\n"));

		assertEquals("email send failed.", tapForgetPassword(email));
	}
}
