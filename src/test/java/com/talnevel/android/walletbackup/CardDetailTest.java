/*
 * Drives the card details screen on cards saved to card.json before the screen starts. Most tests
 * start the main screen, dismiss the tips and tap the first card, then find the details dialog
 * fragment by its tag; one starts CardDetailActivity directly with the card's id. Edit is followed
 * through the CardEditActivity that the main screen starts, and the editor's result is delivered
 * back by hand between the main screen's restart and resume. Delete goes through a confirm dialog,
 * and the photo test writes an image file before the tap. Assertions check both the views and the
 * text of card.json.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Card details: opened by a tap on the main screen or hosted by CardDetailActivity, with photo
 * view, Edit and Delete.
 */
public class CardDetailTest extends AppTestCase {

	/**
	 * Saves the card, adds one extra field and saves again, so card.json holds the extra as well;
	 * the first test expects it as the first two children of the extras layout.
	 */
	private Card seed(String name, String category) {
		Card card = saveCard(category, name, "4000 1234");
		card.addExtra("Member", "A100");
		CardRepository.getInstance(RuntimeEnvironment.getApplication()).saveCards();
		return card;
	}

	/** Starts the main screen, dismisses the tips and taps the first card of the first page. */
	private CardPagerActivity tapFirstCard() {
		return tapFirstCard(Robolectric.buildActivity(CardPagerActivity.class).setup());
	}

	/**
	 * Tests that need the controller later, to pause and restart the main screen around another
	 * activity, call this overload. The tips button is clicked first, and idle after each click
	 * runs posted work on the main looper before the grid is read.
	 */
	private CardPagerActivity tapFirstCard(ActivityController<CardPagerActivity> controller) {
		CardPagerActivity pager = controller.get();
		pager.findViewById(R.id.ivNavigater_button).performClick();
		idle();
		GridView grid = (GridView) pager.findViewById(R.id.gridView);
		// Clicks the first grid cell; the details then show under the tag CardGalleryFragment.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		idle();
		return pager;
	}

	/**
	 * Gives null when no fragment has that tag, which the tests use to check that the details have
	 * closed.
	 */
	private static CardDetailFragment details(FragmentActivity activity, String tag) {
		return (CardDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static String text(CardDetailFragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void tapOnCardShowsItsDetails() {
		seed("Library", "Credit cards");
		CardDetailFragment fragment = details(tapFirstCard(), "CardGalleryFragment");

		// The details fragment is shown as a dialog.
		assertTrue(fragment.getDialog().isShowing());
		assertEquals("Library", text(fragment, R.id.card_name));
		assertEquals("4000 1234", text(fragment, R.id.card_number));
		LinearLayout extras = (LinearLayout) fragment.getView().findViewById(R.id.card_extras);
		// Extras render as alternating label and value TextViews: "Member" is child 0 and "A100"
		// is child 1.
		assertEquals("Member", ((TextView) extras.getChildAt(0)).getText().toString());
		assertEquals("A100", ((TextView) extras.getChildAt(1)).getText().toString());
	}

	@Test
	public void editFromDetailsShowsAndSavesNewNameAndCategory() throws Exception {
		seed("Library", "Credit cards");
		ActivityController<CardPagerActivity> controller = Robolectric.buildActivity(CardPagerActivity.class).setup();
		CardPagerActivity pager = tapFirstCard(controller);
		CardDetailFragment fragment = details(pager, "CardGalleryFragment");
		fragment.getView().findViewById(R.id.detail_edit_button).performClick();

		// The edit button starts CardEditActivity for a result; the test takes that intent and
		// hosts the editor itself, pausing and stopping the main screen as a covering activity
		// would.
		Intent edit = shadowOf(pager).getNextStartedActivityForResult().intent;
		controller.pause().stop();
		CardEditActivity editor = Robolectric.buildActivity(CardEditActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.cardNameEditText)).setText("City library");
		Spinner category = (Spinner) editor.findViewById(R.id.Spinner01);
		// Picks the spinner row by the category's index in the repository's list.
		category.setSelection(CardRepository.getInstance(editor).getCategories().indexOf("Other cards"));
		shadowOf(editor).clickMenuItem(R.id.menu_save_card);
		// Saving finishes the editor; its result code and intent then reach the main screen while
		// it is started but not yet resumed.
		assertTrue(editor.isFinishing());
		controller.restart().start();
		shadowOf(pager).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		controller.resume();
		idle();

		// The dialog that is already open shows the new name and category without being reopened.
		assertEquals("City library", text(fragment, R.id.card_name));
		assertEquals("Other cards", text(fragment, R.id.card_category));
		assertTrue(cardFile().contains("City library"));

		// Cancelling removes the details fragment, and the pager has then moved to the card's new
		// category, whose grid holds the one card.
		fragment.getDialog().cancel();
		idle();
		assertNull(details(pager, "CardGalleryFragment"));
		CardViewPager pages = (CardViewPager) pager.findViewById(R.id.pager);
		assertEquals("Other cards", pages.getAdapter().getPageTitle(pages.getCurrentItem()));
		// Gets the page fragment for the current position through the adapter in order to read its
		// grid.
		CardGalleryFragment page = (CardGalleryFragment) ((CardPagerAdapter) pages.getAdapter()).instantiateItem(pages, pages.getCurrentItem());
		assertEquals(1, ((GridView) page.getView().findViewById(R.id.gridView)).getAdapter().getCount());
	}

	@Test
	public void deleteFromDetailsRemovesCardFromPageAndFile() throws Exception {
		Card card = seed("Library", "Credit cards");
		CardPagerActivity pager = tapFirstCard();
		// Delete opens a ConfirmDeleteCardDialog tagged CardDetailFragment; the card goes only on
		// its positive button.
		details(pager, "CardGalleryFragment").getView().findViewById(R.id.detail_delete_button).performClick();
		idle();

		ConfirmDeleteCardDialog confirm = (ConfirmDeleteCardDialog) pager.getSupportFragmentManager()
				.findFragmentByTag("CardDetailFragment");
		((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertNull(details(pager, "CardGalleryFragment"));
		assertEquals(0, ((GridView) pager.findViewById(R.id.gridView)).getChildCount());
		// card.json no longer contains the card's id string.
		assertFalse(cardFile().contains(card.getId().toString()));
	}

	@Test
	public void detailActivityShowsCardAndReturnsItsCategoryOnBack() {
		Card card = seed("Passport", "Identification");
		// The activity takes the card as its id in string form under current_card.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class)
				.putExtra("current_card", card.getId().toString());
		CardDetailActivity activity = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
		assertEquals("Passport", ((TextView) activity.findViewById(R.id.card_name)).getText().toString());

		// Back finishes with RESULT_OK and returns the card's category under
		// cardFragment.category.
		activity.onBackPressed();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("Identification", shadowOf(activity).getResultIntent().getStringExtra("cardFragment.category"));
	}

	@Test
	public void tapOnPhotoShowsItFullScreen() throws Exception {
		Card card = seed("Library", "Credit cards");
		// Writes a 40 by 20 PNG named front.png into the internal pictures folder; a width of 40
		// in the full-screen view shows that this file was decoded.
		File dir = new File(PictureStorage.getInstance().getInternalPicturesDir());
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "front.png"))) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		card.setFrontPhoto(new BackupFile("front.png"));
		details(tapFirstCard(), "CardGalleryFragment").getView().findViewById(R.id.detail_front_image).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		// The photo opens in a CustomDialog whose image_content layout holds a TouchZoomImageView
		// as its first child.
		assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
		TouchZoomImageView image = (TouchZoomImageView) ((LinearLayout) dialog.findViewById(R.id.image_content)).getChildAt(0);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
