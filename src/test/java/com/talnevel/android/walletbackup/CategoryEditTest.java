/*
 * Tests category editing on DragMain, which the main screen's menu starts, and on
 * CategoryActivity. openEditor keeps the main screen's controller in a field so that a test can
 * restart it after the editor returns. Row actions go through a click on a list row and then an
 * item of the popup; name dialogs go through the latest AlertDialog. Results are checked against a
 * new CardRepository built on card.json, and against the editor's list. A fresh install holds
 * three categories, in the order Credit cards, Identification, Other cards.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing categories on DragMain, opened from the main screen's menu, and on CategoryActivity.
 */
public class CategoryEditTest extends AppTestCase {
	/**
	 * Set by openEditor; a test restarts it to see the pages after back from the editor.
	 */
	private ActivityController<CardPagerActivity> main;

	/** Starts the main screen, opens "edit categories" from its menu and dismisses both tips. */
	private DragMain openEditor() {
		main = Robolectric.buildActivity(CardPagerActivity.class).setup();
		main.get().findViewById(R.id.ivNavigater_button).performClick();
		shadowOf(main.get()).clickMenuItem(R.id.menu_edit_category);
		// The menu item starts DragMain; the main screen is paused and stopped before the editor
		// is built, as happens when one activity covers another.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop();
		DragMain editor = Robolectric.buildActivity(DragMain.class, intent).setup().get();
		editor.findViewById(R.id.ivNavigater_button2).performClick();
		idle();
		return editor;
	}

	/** Clicks a row and then the popup's item with the given title. */
	private static void rowMenu(DragMain editor, int row, String title) {
		// The shadow's performItemClick by position shows the row's PopupMenu, and choosePopupItem
		// then picks from the latest popup.
		shadowOf(editor.categoryListView).performItemClick(row);
		choosePopupItem(title);
	}

	/** Types a name in the latest dialog's field and presses its positive button. */
	private static void confirm(int field, String name) {
		// Uses whichever dialog was shown last, so each call must follow the action that opened
		// its dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(field)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** card.json as a fresh process reads it. */
	private static CardRepository reload() {
		// Built directly rather than through getInstance, so the shared instance that the screens
		// use is left as it is.
		return new CardRepository(RuntimeEnvironment.getApplication());
	}

	private static void seedCards(String category, String... names) {
		for (String name : names) {
			// Saves cards with a null number one at a time; each saveCard call writes card.json.
			saveCard(category, name, null);
		}
	}

	@Test
	public void addedCategoryIsSavedAndBecomesAPageOfTheMainScreen() {
		DragMain editor = openEditor();
		shadowOf(editor).clickMenuItem(R.id.menu_new_category);
		// DONE on the keypad with a blank name adds nothing.
		EditText name = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.new_category);
		name.setText("  ");
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		// The count stays at the three default categories.
		assertEquals(3, editor.categoryListView.getAdapter().getCount());
		confirm(R.id.new_category, "Loyalty");
		assertEquals(4, editor.categoryListView.getAdapter().getCount());
		// The new category is appended last in card.json's order.
		assertEquals(Arrays.asList("Credit cards", "Identification", "Other cards", "Loyalty"),
				reload().getCategories());

		// Back from the editor starts CardPagerActivity explicitly, and the restarted main screen
		// then has Loyalty as page 3.
		editor.onBackPressed();
		assertEquals(CardPagerActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		main.restart().resume();
		CardPagerActivity.viewPager.setCurrentItem(3);
		idle();
		assertEquals("Loyalty", CardPagerActivity.viewPager.getAdapter().getPageTitle(3));
		boolean shown = false;
		// Passes if any attached page fragment was built for Loyalty, read from its current_page
		// argument.
		for (Fragment page : main.get().getSupportFragmentManager().getFragments()) {
			shown |= "Loyalty".equals(page.getArguments().getString("current_page"));
		}
		assertTrue(shown);
	}

	@Test
	public void renamedCategoryKeepsItsCardsUnderTheNewName() {
		seedCards("Identification", "Passport", "Driving licence");
		DragMain editor = openEditor();
		// Row 1 is Identification.
		rowMenu(editor, 1, "Rename");
		// DONE on the keypad with a blank name renames nothing; the dialog stays.
		EditText name = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.update_category);
		name.setText("  ");
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		// After the blank attempt the file still holds the old names.
		assertEquals(Arrays.asList("Credit cards", "Identification", "Other cards"), reload().getCategories());
		confirm(R.id.update_category, "Papers");

		CardRepository saved = reload();
		assertEquals(Arrays.asList("Credit cards", "Papers", "Other cards"), saved.getCategories());
		// Both seeded cards appear under Papers, the first carries the new category name, and the
		// editor's row 1 shows it too.
		ArrayList<Card> cards = (ArrayList<Card>) saved.getCardsByCategory().get("Papers");
		assertEquals(2, cards.size());
		assertEquals("Papers", cards.get(0).getCategory());
		assertEquals("Papers", ((TextView) editor.categoryListView.getChildAt(1).findViewById(R.id.text1)).getText());
	}

	@Test
	public void deletedCategoryGoesWithItsCardsAfterConfirming() {
		seedCards("Identification", "Passport", "Driving licence");
		DragMain editor = openEditor();
		rowMenu(editor, 1, "Delete");
		// The warning counts the cards the category holds, two here.
		assertTrue(editor.deleteWarningText.getText().toString().contains("2 cards"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		CardRepository saved = reload();
		assertEquals(Arrays.asList("Credit cards", "Other cards"), saved.getCategories());
		// The category's key is gone from the map, and an empty search returns nothing.
		assertNull(saved.getCardsByCategory().get("Identification"));
		assertTrue(saved.searchCards("").isEmpty());
		assertEquals(2, editor.categoryListView.getAdapter().getCount());
	}

	@Test
	public void dragFromFirstRowToLastReordersCardJson() {
		DragMain editor = openEditor();
		// Reposition mode lets rows be dragged.
		shadowOf(editor).clickMenuItem(R.id.menu_reposition_category);
		DDListView list = editor.categoryListView;
		View first = list.getChildAt(0);
		View last = list.getChildAt(list.getChildCount() - 1);
		// Touches fall at the row's horizontal centre and its vertical middle. The release lies
		// below the last row's middle by a quarter of normal_height plus one pixel; if
		// normal_height were 48 px, slack would be 12 and the drop y would be last.getTop() + grip
		// + 13.
		int x = first.getWidth() / 2;
		int grip = first.getHeight() / 2;
		int slack = editor.getResources().getDimensionPixelSize(R.dimen.normal_height) / 4;
		touch(list, MotionEvent.ACTION_DOWN, x, first.getTop() + grip);
		touch(list, MotionEvent.ACTION_MOVE, x, last.getTop() + grip + slack + 1);
		touch(list, MotionEvent.ACTION_UP, x, last.getTop() + grip + slack + 1);

		// The first row, Credit cards, moves to the end and the others shift up.
		assertEquals(Arrays.asList("Identification", "Other cards", "Credit cards"), reload().getCategories());
		// A drag that the system cancels takes its floating row off the screen.
		ShadowWindowManagerImpl windows = Shadow.extract(editor.getSystemService(Context.WINDOW_SERVICE));
		int shown = windows.getViews().size();
		touch(list, MotionEvent.ACTION_DOWN, x, first.getTop() + grip);
		assertEquals(shown + 1, windows.getViews().size());
		touch(list, MotionEvent.ACTION_CANCEL, x, first.getTop() + grip);
		assertEquals(shown, windows.getViews().size());
		assertEquals("Credit cards", ((TextView) list.getChildAt(2).findViewById(R.id.text1)).getText());
	}

	private static void touch(View view, int action, int x, int y) {
		// Down time, event time and meta state are all 0; idle after each event runs posted work
		// before the next one.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	@Test
	public void refusesADuplicateNameAndDeletingTheLastCategory() {
		DragMain editor = openEditor();
		shadowOf(editor).clickMenuItem(R.id.menu_new_category);
		// The duplicate check ignores case: "credit CARDS" matches Credit cards, a toast shows and
		// the list keeps 3 entries.
		confirm(R.id.new_category, "credit CARDS");
		assertEquals(editor.getString(R.string.same_category_warning), ShadowToast.getTextOfLatestToast());
		assertEquals(3, editor.categories.size());

		CardRepository repository = CardRepository.getInstance(editor);
		// Removes two categories straight through the repository and tells the adapter, which
		// leaves a single row.
		repository.removeCategory("Identification");
		repository.removeCategory("Other cards");
		editor.categoryAdapter.notifyDataSetChanged();
		idle();
		// Keeps the latest dialog so the check below shows that Delete on the only category opened
		// no new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		rowMenu(editor, 0, "Delete");
		assertEquals(editor.getString(R.string.category_empty_warning), ShadowToast.getTextOfLatestToast());
		// The delete is refused with a toast, and card.json keeps the one category.
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Arrays.asList("Credit cards"), reload().getCategories());
	}

	@Test
	public void categoryActivityAddsACategoryToCardJsonAndList() {
		CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)).setup().get();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		int rows = list.getChildCount();
		shadowOf(activity).clickMenuItem(R.id.menu_new_category);
		idle();
		// The new-category dialog is a fragment tagged "new category"; the test reaches its
		// EditText and AlertDialog through its fields.
		CategoryDialogFragment dialog = (CategoryDialogFragment)
				activity.getSupportFragmentManager().findFragmentByTag("new category");
		dialog.categoryEditText.setText("Gift cards");
		dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertTrue(reload().getCategories().contains("Gift cards"));
		assertFalse(dialog.dialog.isShowing());
		// A positive click saves the category, closes the dialog and appends one row at the end of
		// the list.
		assertEquals(rows + 1, list.getChildCount());
		assertEquals("Gift cards", ((TextView) list.getChildAt(rows).findViewById(R.id.category_list)).getText().toString());
	}
}
