package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the JPEG to the external temporary picture named from the "imageUri" extra and returns
 * its name and the display orientation to the caller.
 */
class PictureTakenCallback implements Camera.PictureCallback {
	final CardCameraFragment fragment;

	PictureTakenCallback(CardCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Activity activity = fragment.getActivity();
		// The "_temp" suffix marks it as the preview screen's own temporary file.
		String filename = activity.getIntent().getStringExtra("imageUri") + "_temp.jpg";
		File file = new File(PictureStorage.getInstance().getExternalPicturePath(filename));
		FileOutputStream out = null;
		boolean saved = false;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			out.write(data);
			saved = true;
		} catch (IOException e) {
			Log.e("CardCameraFragment", "Error writing picture " + filename, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e("CardCameraFragment", "Error closing picture " + filename, e);
					saved = false;
				}
			}
		}

		if (saved) {
			Intent result = new Intent();
			result.putExtra("com.example.walletbackup.photo_filename", filename);
			result.putExtra("Orientation", fragment.displayOrientation);
			activity.setResult(Activity.RESULT_OK, result);
		} else {
			fragment.progressContainer.setVisibility(View.INVISIBLE);
			Toast.makeText(activity, R.string.camera_open_fail, Toast.LENGTH_LONG).show();
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	}
}
