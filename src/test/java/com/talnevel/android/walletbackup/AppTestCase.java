package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests. Robolectric keeps one class loader for many tests, so the app's
 * singletons would carry one test's files and PIN into the next: each test starts them anew, as a
 * fresh process would, and keeps the crash handler from ending the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@Before
	public void freshProcess() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(null);
		reset(CardRepository.class, "instance", null);
		reset(PasswordInfo.class, "instance", null);
		reset(PictureStorage.class, "instance", null);
		reset(SearchActivity.class, "instance", null);
		reset(CardPagerActivity.class, "refreshOnResume", false);
		CardViewPager.setScrollable(false);
		CardGalleryFragment.thumbnailCache.clear();
		AppGlobals.setApplication(RuntimeEnvironment.getApplication());
		AppGlobals.setContext(RuntimeEnvironment.getApplication());
	}

	private static void reset(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into a field as the user would: it takes the focus first. */
	static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.requestFocus();
		field.setText(text);
		idle();
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static String cardFile() throws Exception {
		return read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "card.json"));
	}

	/** Saves a card to card.json through the repository, as the app's screens do. */
	static Card saveCard(String category, String name, String number) {
		Card card = new Card();
		card.setCategory(category);
		card.setName(name);
		card.setNumber(number);
		CardRepository.getInstance(RuntimeEnvironment.getApplication()).addCard(card);
		CardRepository.getInstance(RuntimeEnvironment.getApplication()).saveCards();
		return card;
	}

	/** The main screen's page of a category. */
	static CardGalleryFragment galleryOf(CardPagerActivity pager, String category) {
		for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
			if (f instanceof CardGalleryFragment
					&& category.equals(((CardGalleryFragment) f).currentCategory)) {
				return (CardGalleryFragment) f;
			}
		}
		throw new AssertionError("no page " + category);
	}

	/** Picks the item with that title in the popup menu shown last. */
	static void choosePopupItem(String title) {
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < popup.getMenu().size(); i++) {
			if (popup.getMenu().getItem(i).getTitle().equals(title)) {
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
			}
		}
	}
}
