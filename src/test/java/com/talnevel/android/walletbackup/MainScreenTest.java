/*
 * Tests the launcher screen, starting from a clean files folder. launch builds CardPagerActivity
 * from a launcher intent and runs the main looper; cards are saved through the repository before
 * it, so the pages show them. Long-press actions go through the grid's long-click listener and a
 * popup item picked by id. Their results are checked in card.json read by a separate
 * CardFileStore, in toasts and on the clipboard. Whether the tips have been dismissed lives in the
 * activity's preferences and in CardViewPager's static scrollable switch, which the base class
 * resets before each test.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen: category pages, tips, the long-press actions on a card, About. */
public class MainScreenTest extends AppTestCase {
	private final Context app = RuntimeEnvironment.getApplication();

	private static CardPagerActivity launch() {
		CardPagerActivity activity = Robolectric.buildActivity(CardPagerActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		idle();
		return activity;
	}

	/** Saves one card under Credit cards through the repository, before the app starts. */
	private static Card saveCard() {
		// One Visa card numbered 4111 2222 under Credit cards; copy and the delete search both
		// check that number.
		return saveCard("Credit cards", "Visa", "4111 2222");
	}

	/** Dismisses the tips, long-presses the first card of the Credit cards page, picks itemId. */
	private static CardPagerActivity longPressAndChoose(int itemId) {
		CardPagerActivity activity = launch();
		activity.findViewById(R.id.ivNavigater_button).performClick();
		// galleryOf finds the page whose category is Credit cards, and its grid must hold exactly
		// the one saved card.
		GridView grid = galleryOf(activity, "Credit cards").gridView;
		assertEquals(1, grid.getChildCount());
		// The listener returns true when it handles the press, and the popup it shows is then the
		// latest one.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0));
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
		idle();
		return activity;
	}

	private ArrayList savedCards(String category) throws Exception {
		// A new CardFileStore reads card.json from disk, so these counts show what was saved
		// rather than what is in memory; it gives null for a category not in the file.
		LinkedHashMap saved = new CardFileStore(app, "card.json").loadCards();
		return (ArrayList) saved.get(category);
	}

	@Test
	public void freshInstallShowsThreeCategoryPagesAndDismissedTipsStay() {
		CardPagerActivity activity = launch();
		CardPagerAdapter pages = (CardPagerAdapter) CardPagerActivity.viewPager.getAdapter();
		// Three default category pages, in this order.
		assertEquals(3, pages.getCount());
		assertEquals("Credit cards", pages.getPageTitle(0));
		assertEquals("Identification", pages.getPageTitle(1));
		assertEquals("Other cards", pages.getPageTitle(2));
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.top_layout).getVisibility());
		// The pages do not scroll while the tips are shown.
		assertFalse(CardViewPager.isScrollable());
		// While the tips are up, a drag that no page view takes does not move the pages either.
		CardViewPager pager = CardPagerActivity.viewPager;
		// A drag from x 300 to x 100 over three events; with scrolling off, scrollX stays 0.
		pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		pager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
		pager.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
		assertEquals(0, pager.getScrollX());
		pager.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 100, 0));

		activity.findViewById(R.id.ivNavigater_button).performClick();
		assertTrue(CardViewPager.isScrollable());
		// The tips button turns scrolling on and stores ifClick as true in the preferences.
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("ifClick", false));

		// The next launch remembers it: no tips, pages move.
		CardViewPager.setScrollable(false);
		CardPagerActivity again = launch();
		assertEquals(android.view.View.INVISIBLE, again.findViewById(R.id.top_layout).getVisibility());
		assertTrue(CardViewPager.isScrollable());
	}

	@Test
	public void unreadableCardFileStartsWithNoPages() throws Exception {
		// Writes a truncated JSON array; the app then starts with zero pages and no cards.
		Files.write(new File(app.getFilesDir(), "card.json").toPath(), "{\"Credit cards\":[".getBytes());
		CardPagerActivity activity = launch();
		assertEquals(0, CardPagerActivity.viewPager.getAdapter().getCount());
		assertTrue(CardRepository.getInstance(activity).searchCards("").isEmpty());
	}

	@Test
	public void longPressMoveSavesCardInOtherCategory() throws Exception {
		Card card = saveCard();
		CardPagerActivity activity = longPressAndChoose(R.id.move_item_category);
		MoveCategoryDialogFragment move = (MoveCategoryDialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("move.category.tag");
		ListView list = (ListView) move.getDialog().findViewById(R.id.category_list);
		// Picks row 1 of the category list, Identification.
		list.performItemClick(null, 1, 1);
		idle();

		// The card leaves Credit cards in the file and appears under Identification with the same
		// id; scrolling is on again after the move.
		assertEquals(0, savedCards("Credit cards").size());
		assertEquals(card.getId(), ((Card) savedCards("Identification").get(0)).getId());
		assertEquals("Moved card to Identification", ShadowToast.getTextOfLatestToast());
		assertTrue(CardViewPager.isScrollable());
	}

	@Test
	public void longPressDeleteRemovesCardOnlyAfterConfirmation() throws Exception {
		saveCard();
		CardPagerActivity activity = longPressAndChoose(R.id.delete_item_category);
		ConfirmDeleteCardDialog confirm = (ConfirmDeleteCardDialog) activity.getSupportFragmentManager()
				.findFragmentByTag("delete.confirm.tag");
		// Until the delete is confirmed, the file still holds the card.
		assertEquals(1, savedCards("Credit cards").size());

		((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, savedCards("Credit cards").size());
		// The card is also gone from the repository in memory: a search for its number finds
		// nothing.
		assertEquals(0, CardRepository.getInstance(app).searchCards("4111").size());
	}

	@Test
	public void longPressCopyPutsNumberOnClipboard() {
		saveCard();
		longPressAndChoose(R.id.copy_item_category);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("4111 2222", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Number copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutFromMenuShowsManifestVersion() throws Exception {
		CardPagerActivity main = launch();
		main.findViewById(R.id.ivNavigater_button).performClick();
		// clickMenuItem returns true when the item was handled.
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_about));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		idle();
		// The About text must be "Version " followed by the package's versionName.
		String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertNotNull(versionName);
		assertEquals("Version " + versionName, ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());
	}
}
