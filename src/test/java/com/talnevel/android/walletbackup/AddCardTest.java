/*
 * Robolectric tests that drive the add-card screen end to end and check the saved card file's
 * JSON, the gallery page and the stored photo. Each test builds the real activities itself and
 * passes each screen's result to its caller by hand with receiveResult. Helpers such as type,
 * idle, choosePopupItem, cardFile and galleryOf are inherited. The shadow camera info that one
 * test registers is cleared after every test.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a card from the main menu: typed fields, extra fields, a front photo taken through the
 * camera and preview screens, and the refusal of an empty card.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCardTest extends AppTestCase {

	@Test
	public void newCardWithFieldsIsSavedOnItsCategoryPage() throws Exception {
		CardPagerActivity pager = Robolectric.buildActivity(CardPagerActivity.class).setup().get();
		pager.findViewById(R.id.ivNavigater_button).performClick();
		idle();
		shadowOf(pager).clickMenuItem(R.id.menu_new_card);
		// The pager's request intent starts CardActivity with the extras the pager sent, and it is
		// used again later to route the result back to the pager.
		ShadowActivity.IntentForResult request = shadowOf(pager).getNextStartedActivityForResult();
		ActivityController<CardActivity> screen = Robolectric.buildActivity(CardActivity.class,
				request.intent).setup();
		CardActivity activity = screen.get();

		type(activity, R.id.cardNameEditText, "gym pass");
		type(activity, R.id.cardNumberEditText, "0042 77");
		((Spinner) activity.findViewById(R.id.Spinner01)).setSelection(1);
		idle();

		popupItem(activity, "Expiration");
		// DatePicker months count from 0, so updateDate(2031, 4, 9) picks 9 May 2031, which the
		// file stores day first as 09/05/2031.
		AlertDialog picker = (AlertDialog) ((android.support.v4.app.DialogFragment) activity
				.getSupportFragmentManager().findFragmentByTag("date")).getDialog();
		((DatePicker) picker.findViewById(R.id.date_dialog_datePicker)).updateDate(2031, 4, 9);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		popupItem(activity, "Notes");
		activity.cardFragment.otherEditText.setText("front desk");

		shadowOf(activity).clickMenuItem(R.id.add_save_card);
		assertTrue(activity.isFinishing());
		screen.pause().stop().destroy();
		// Destroying the screen must leave the empty-card bitmap from resources unrecycled. Other
		// screens, such as the card details, still draw that drawable.
		assertFalse(((BitmapDrawable) activity.getResources().getDrawable(
				R.drawable.coney_gray_emptycard_512_512)).getBitmap().isRecycled());
		// The finished screen's code and data are handed to the pager, which saves nothing new
		// itself but shows the card's category.
		shadowOf(pager).receiveResult(request.intent, shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
		idle();

		String json = cardFile();
		// "Credit cards" is empty and comes first. The typed name "gym pass" is saved capitalised
		// as "Gym pass", the number keeps its space, and the date's slashes appear escaped as \/
		// in the JSON.
		assertTrue(json, json.startsWith("{\"Credit cards\":[],\"Identification\":[{"));
		assertTrue(json, json.contains("\"name\":\"Gym pass\"")
				&& json.contains("\"number\":\"0042 77\""));
		assertTrue(json, json.contains(
				"[\"Expiration\",\"09\\/05\\/2031\"],[\"Notes\",\"front desk\"]"));

		// The pager switches to the new card's category page.
		assertEquals(1, CardPagerActivity.viewPager.getCurrentItem());
		GridView grid = galleryOf(pager, "Identification").gridView;
		assertEquals(1, grid.getChildCount());
		View item = grid.getChildAt(0);
		assertEquals("Gym pass", ((TextView) item.findViewById(R.id.card_name)).getText().toString());
		assertEquals("0042 77", ((TextView) item.findViewById(R.id.card_number)).getText().toString());
	}

	@Test
	public void frontPhotoTakenAndCroppedIsStoredWithTheCard() throws Exception {
		// A back camera mounted at 90 degrees is registered. That is why the picture result later
		// carries Orientation 90.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		info.orientation = 90;
		ShadowCamera.addCameraInfo(0, info);
		ActivityController<CardActivity> screen = Robolectric.buildActivity(CardActivity.class).setup();
		CardActivity activity = screen.get();
		// The camera's back button returns no photo, and then the other photo button works again.
		activity.findViewById(R.id.back_button).performClick();
		ShadowActivity.IntentForResult toCamera = shadowOf(activity).getNextStartedActivityForResult();
		CardCameraActivity camera = Robolectric.buildActivity(CardCameraActivity.class, toCamera.intent)
				.setup().get();
		camera.findViewById(R.id.card_camera_backButton).performClick();
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
		// A cancelled camera result carries no data, so null is passed here.
		shadowOf(activity).receiveResult(toCamera.intent, Activity.RESULT_CANCELED, null);

		activity.findViewById(R.id.front_button).performClick();
		toCamera = shadowOf(activity).getNextStartedActivityForResult();
		// The camera screen appends "_temp.jpg" to this base name when it writes the picture.
		String imageUri = toCamera.intent.getStringExtra("imageUri");
		camera = Robolectric.buildActivity(CardCameraActivity.class, toCamera.intent).setup().get();
		CardCameraFragment cameraFragment = camera.cameraFragment;
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(
				R.id.card_camera_surfaceView)).getFakeSurfaceHolder();
		// Destroying the surface stops the preview, so the next size change starts a fresh preview
		// with the new parameters.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertFalse(shadowOf(cameraFragment.camera).isPreviewing());
		// The preview takes the largest preview size, which is no picture size here.
		Camera.Parameters parameters = cameraFragment.camera.getParameters();
		shadowOf(parameters).addSupportedPreviewSize(1280, 720);
		cameraFragment.camera.setParameters(parameters);
		// The size change stores 320 by 470 as the view size and starts the preview for it.
		holder.emitSurfaceChanged(0, 320, 470);
		assertTrue(shadowOf(cameraFragment.camera).isPreviewing());
		parameters = cameraFragment.camera.getParameters();
		assertEquals(1280, parameters.getPreviewSize().width);
		// The picture size is taken from the supported picture sizes, not copied from the 1280 by
		// 720 preview size.
		assertTrue(parameters.getSupportedPictureSizes().contains(parameters.getPictureSize()));
		final Camera.PictureCallback taken = cameraFragment.pictureCallback;
		final byte[] jpeg = jpeg();
		// The shadow camera hands over no bytes; a real camera hands over a JPEG.
		cameraFragment.pictureCallback = (data, cam) -> taken.onPictureTaken(jpeg, cam);
		camera.findViewById(R.id.card_camera_takePictureButton).performClick();
		// The take-picture button stays disabled after one shot, so a second press cannot start
		// another capture.
		assertFalse(cameraFragment.takePictureButton.isEnabled());
		assertTrue(camera.isFinishing());
		Intent photo = shadowOf(camera).getResultIntent();
		assertEquals(imageUri + "_temp.jpg",
				photo.getStringExtra("com.example.walletbackup.photo_filename"));
		assertEquals(90, photo.getIntExtra("Orientation", -1));

		// The camera's result leads CardActivity to open the preview screen, whose clip action
		// returns the stored file name under "data".
		shadowOf(activity).receiveResult(toCamera.intent, Activity.RESULT_OK, photo);
		ShadowActivity.IntentForResult toPreview = shadowOf(activity).getNextStartedActivityForResult();
		PicturePreviousActivity preview = Robolectric.buildActivity(PicturePreviousActivity.class,
				toPreview.intent).setup().get();
		shadowOf(preview).clickMenuItem(R.id.action_clip);
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		String saved = shadowOf(preview).getResultIntent().getStringExtra("data");
		// Clipping removes the camera's temporary file from external storage.
		assertFalse(new File(PictureStorage.getInstance().getExternalPicturePath(
				imageUri + "_temp.jpg")).exists());
		shadowOf(activity).receiveResult(toPreview.intent, Activity.RESULT_OK,
				shadowOf(preview).getResultIntent());

		shadowOf(activity).clickMenuItem(R.id.add_save_card);
		screen.pause().stop().destroy();
		String json = cardFile();
		// The key is "fontPhoto" as the card file spells it, and the front photo lives in internal
		// storage as a decodable image.
		assertTrue(json, json.contains("\"fontPhoto\":{\"filename\":\"" + saved + "\"}"));
		File picture = new File(PictureStorage.getInstance().getInternalPicturePath(saved));
		assertTrue(picture.length() > 0);
		assertNotNull(android.graphics.BitmapFactory.decodeFile(picture.getPath()));
	}

	@Test
	public void emptyCardIsRefused() {
		CardActivity activity = Robolectric.buildActivity(CardActivity.class).setup().get();
		// Saving hides the keyboard also while a button holds the focus, as with a keypad.
		shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.otherAddButton));
		shadowOf(activity).clickMenuItem(R.id.add_save_card);
		assertEquals(activity.getString(R.string.empty_card_warning),
				ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The refused save stores nothing, so every category list stays empty.
		for (Object cards : CardRepository.getInstance(activity).getCardsByCategory().values()) {
			assertTrue(((ArrayList) cards).isEmpty());
		}

		// One filled extra value is enough, beside a blank one.
		popupItem(activity, "Security code");
		popupItem(activity, "Notes");
		activity.cardFragment.otherEditText.setText("front desk");
		shadowOf(activity).clickMenuItem(R.id.add_save_card);
		assertTrue(activity.isFinishing());
	}

	/** The shadow camera's list outlives the test; later tests start without a camera again. */
	@After
	public void removeCamera() {
		ShadowCamera.clearCameraInfo();
	}

	/** Opens the add-field popup and picks the item with that title. */
	private static void popupItem(Activity activity, String title) {
		activity.findViewById(R.id.otherAddButton).performClick();
		choosePopupItem(title);
		// Lets the work the chosen item queued run before the caller goes on.
		idle();
	}

	private static byte[] jpeg() {
		// A 640 by 480 blue bitmap compressed at quality 90 gives real JPEG bytes that the preview
		// screen and BitmapFactory can decode.
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
