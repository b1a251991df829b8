/*
 * Shows a picture for cropping and rotating, then returns the outcome to the hosting activity.
 * onCreateView resolves the intent's filename extra to a path, loads it through WalletUtils, turns
 * it by the degree extra and records the starting zoom. The menu then rotates by 90 degrees, saves
 * or backs out. Saving writes the cropped bitmap as a new UUID-named JPEG in internal storage and
 * returns that name under data with RESULT_OK. deleteOnBack and fromCache are set once in
 * onCreateView; they decide which source files get removed and whether closing asks first.
 */
package com.talnevel.android.walletbackup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

public class PicturePreviewFragment extends Fragment{
	private ClipImageView clipView;
	private Bitmap previewBitmap;
	private String fileName;
	/**
	 * Stays true only when onCreateView resolves a temp picture.
	 */
	private boolean deleteOnBack = true;
	public boolean backPressed = false;
	/**
	 * Set for a temp picture. It makes confirmClose always show the dialog and action_clip always
	 * save, and it lets deleteCachedFile remove the source.
	 */
	public boolean fromCache = false;
	// total degrees the preview has been rotated, starting from 0 for the original picture
	public Integer rotation = 0;
	/**
	 * Compared exactly with the current scale to tell whether the user has zoomed.
	 */
	private float initialScale;
	private String imagePath = null;
	
	/**
	 * A fresh UUID name means each save makes a new file and never overwrites the source. The temp
	 * source is deleted whether or not the save worked; on failure the activity stays open with no
	 * result set.
	 */
	final void saveAndFinish(){
		Bitmap croppedBitmap = clipView.getCroppedBitmap();
		String fileName = UUID.randomUUID().toString() + ".jpg";
		Boolean result = saveBitmap(croppedBitmap, fileName);
		if(result){
			Intent intent = new Intent();
			intent.putExtra("data", fileName);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
		deleteCachedFile();
	}
	
	/**
	 * Success is judged by a non-empty file on disk, not by the return value of compress. Write
	 * errors are printed and swallowed, so the size check decides the result.
	 */
	private Boolean saveBitmap(Bitmap bitmap, String fileName){
		Log.i("PicturePreviousFragment", "Save card image");
		File picturesDir = new File(PictureStorage.getInstance().getInternalPicturesDir());
		// Creates the pictures directory on the first save and does nothing if it already exists.
		picturesDir.mkdirs();
		File file = new File(picturesDir, fileName);
		
		OutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if(fout != null){
				try {
					fout.close();
				} catch(Exception e2){
					e2.printStackTrace();
				}
			}
		}
		return file.exists() && file.length() != 0;
	}
	
	/**
	 * Backs out. A direct path or a stored picture is never deleted here. Otherwise the temp
	 * source file is removed and the result is set to canceled. backPressed is already true while
	 * onBackPressed runs.
	 */
	final void discard(){
		Log.d("PicturePreviousFragment", "press back");
		if(deleteOnBack == true){
			File file = new File(imagePath);
			if(file.exists()){
				file.delete();
			}
			getActivity().setResult(Activity.RESULT_CANCELED);
		}
		backPressed = true;
		getActivity().onBackPressed();
	}
	
	/**
	 * Removes the source only for a temp picture with a non-empty path, so stored pictures and
	 * direct paths stay.
	 */
	private void deleteCachedFile(){
		if(fromCache == true && imagePath != null && imagePath.length() > 0){
			File file = new File(imagePath);
			if(file != null && file.exists()){
				file.delete();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance){
		View view = inflater.inflate(R.layout.picture_previous, parent, false);
		
		android.app.ActionBar actionBar = getActivity().getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		clipView = (ClipImageView)view.findViewById(R.id.clipImageView);
		
		fileName = getActivity().getIntent().getStringExtra("filename");
		int degree = getActivity().getIntent().getIntExtra("degree", 0);
		
		// A name with a slash is taken as a full path: dir/x.jpg, for example, is opened as it is
		// and kept on back.
		if(fileName.contains("/")){
			deleteOnBack = false;
			imagePath = fileName;
		} else if(PictureStorage.getInstance().isTempPicture(fileName)){
			// A temp picture is read from external storage and flagged as fromCache.
			imagePath = PictureStorage.getInstance().getExternalPicturePath(fileName);
			fromCache = true;
		} else {
			// A stored picture is kept too; only a temp picture goes on back.
			deleteOnBack = false;
			imagePath = PictureStorage.getInstance().getInternalPicturePath(fileName);
			fromCache = false;
		}
		Log.i("PicturePreviousFragment", "Image path: " + imagePath);
		
		BitmapDrawable bitmapDrawable = WalletUtils.loadHalfSizeDrawable(getActivity(), imagePath);
		previewBitmap = bitmapDrawable.getBitmap();
		
		// The degree extra is applied once at load and is not added to rotation, so an image that
		// arrives turned still counts as unrotated.
		Matrix matrix = new Matrix();
		matrix.setRotate(degree);
		previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
		
		clipView.setImageBitmap(previewBitmap);
		// Read after setImageBitmap, so it matches the scale the view chose for this bitmap.
		initialScale = clipView.getScale();
		return view;
	}
	
	public void confirmClose(){
		// Closes without asking only when the zoom is unchanged, the source is not a temp picture
		// and rotation is a whole turn. Four rotate taps, for example, give 360, and 360 % 360 =
		// 0, so there is no dialog.
		if(initialScale == clipView.getScale() && fromCache == false && rotation%360 == 0){
			discard();
		} else {
			// Save calls saveAndFinish, the neutral button calls discard, and the negative button
			// only dismisses the dialog.
			new AlertDialog.Builder(getActivity()).setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_to_save, null)).setPositiveButton(R.string.image_preview_save, new SaveListener(this)).setNeutralButton(R.string.image_preview_delete, new DiscardListener2(this)).setNegativeButton(R.string.image_preview_continue, new KeepEditingListener(this)).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		// Without this, onCreateOptionsMenu is never called and crop_menu is not shown.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.crop_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean consumed = true;
		int itemId = item.getItemId();
		if(itemId == android.R.id.home){
			getActivity().onBackPressed();
		} else if (itemId == R.id.action_clip){
			// The same unchanged test as in confirmClose: with nothing to save it backs out, while
			// any zoom, quarter turn or temp source leads to a save.
			if(initialScale == clipView.getScale() && fromCache == false && rotation%360 == 0){
				discard();
			} else {
				saveAndFinish();
			}
			
		} else if (itemId == R.id.action_rotate){
			Matrix matrix = new Matrix();
			Display currentDisplay = getActivity().getWindowManager().getDefaultDisplay();
			matrix.postRotate(90);
			// Each tap turns the current previewBitmap and replaces it, so turns add up on the
			// bitmap as well as in rotation: 90, then 180, and so on.
			rotation += 90;
			matrix.postTranslate(currentDisplay.getWidth()/2, currentDisplay.getHeight()/2);
			previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
			clipView.setImageBitmap(previewBitmap);
		} else if (itemId == R.id.action_camera){
			// Drops the temp source and returns RESULT_OK with a null data extra, unlike the file
			// name that saveAndFinish returns.
			deleteCachedFile();
			Intent intent = new Intent();
            intent.putExtra("data", (String) null);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
		} else {
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}
	
}
