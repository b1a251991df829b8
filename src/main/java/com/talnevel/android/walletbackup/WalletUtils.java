/*
 * Gathers static helpers used across the app. It samples bitmaps down to a fraction of the display
 * size, formats and parses dates in dd/MM/yyyy form, hides the keyboard, recycles an ImageView's
 * bitmap, zips a file or folder tree, and deletes a stored picture. The methods are independent
 * and share no state.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WalletUtils {
	
	/**
	 * Returns the cached thumbnail when present. On a miss it decodes at a sample size aimed at a
	 * tenth of the display, and the result is not put into the cache here.
	 */
	public static BitmapDrawable loadDrawable(Activity activity, String fileName) {
		
		BitmapDrawable d = (BitmapDrawable) CardGalleryFragment.thumbnailCache.get(fileName);
		if (d == null) {
			
			final int REQUIRED_SIZE_X = activity.getWindowManager().getDefaultDisplay().getWidth() / 10;
			final int REQUIRED_SIZE_Y = activity.getWindowManager().getDefaultDisplay().getHeight() / 10;
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);
			
			// The actual width
			int width = options.outWidth;
			int height = options.outHeight;
			// Decide how exact the resized image should be
			int inSample = 1;
			// The sample uses the shorter side against its target: a 1080x1920 display gives
			// 108x192, and a 4000x3000 image gives round(3000/192) = 16. A very thin image can
			// round to 0, which the decoder treats as 1.
			if (height > REQUIRED_SIZE_Y || width > REQUIRED_SIZE_X) { // check if we need to resize at all
				
				if (width > height) {
					inSample = Math.round((float) height / (float) REQUIRED_SIZE_Y);
				}
				else {
					inSample = Math.round((float) width / (float) REQUIRED_SIZE_X);
				}
			}
			
			// Create the options
			options = new BitmapFactory.Options();
			options.inSampleSize = inSample;
			Bitmap thumbnail = BitmapFactory.decodeFile(fileName, options);
			d = new BitmapDrawable(activity.getResources(), thumbnail);
		}
		else {
			// A cache hit only prints the file name to standard output.
			System.out.println(fileName);
		}
		
		return d;
	}
	
	// String sanitization helper
	public static String sanitizeFileName(String fileName) {
		
		String sanitized;
		// Removes slash, colon, asterisk, question mark, angle brackets, pipe, double quote,
		// newline, tab and comma, e.g. "a/b:c" becomes "abc". The backslash escapes the colon in
		// the regex and so is not itself removed.
		Pattern p = Pattern.compile("[/\\:*?<>|\"\n\t,]");
		Matcher m = p.matcher(fileName);
		sanitized = m.replaceAll("");
		
		return sanitized;
	}
	
	/**
	 * Returns null for a null date, otherwise day, month and four-digit year with slashes, using
	 * US locale digits.
	 */
	public static String formatDate(Date date) {
		String toReturn = null;
		if (date != null) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"dd/MM/yyyy", Locale.US);
			toReturn = dateFormatter.format(date);
		}
		return toReturn;
	}
	
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// With nothing focused there is no window token, so the call is skipped.
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					0);
		}
	}
	
	/**
	 * Recycles the bitmap behind the view and clears the drawable so the view no longer draws a
	 * recycled bitmap; other drawables are left alone.
	 */
	public static void recycleImage(ImageView imageView){
		Drawable d = imageView.getDrawable();
		if(d instanceof BitmapDrawable){
			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			if(bd != null){
				Bitmap b = bd.getBitmap();
				if(b != null){
					b.recycle();
					imageView.setImageDrawable(null);
				}
			}
		}
	}
	
	public static void zipFile(String filename, String zipFilename)
			throws IOException {
		// create a ZipOutputStream to zip the data to
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
				zipFilename));
		File srcFile = new File(filename);
		// Entry names are relative to the source's parent, so zipping a folder "dir" yields
		// entries under "dir/".
		String path = srcFile.getParent() + File.separator;
		try {
			addToZip(path, srcFile.getName(), zos);
		} catch (IOException e) {
			// On failure the stream is closed before rethrowing, so the output file handle is
			// released.
			zos.close();
			throw e;
		}
		// close the zip file
		zos.finish();
		zos.close();
	}
	
	/**
	 * Recurses through folders: files become entries with their bytes copied, and folders add
	 * their children with the separator-joined relative name.
	 */
	private static void addToZip(String path, String srcFile,
			ZipOutputStream zip) throws IOException {
		
		if (zip == null)
			return;
		File folder = new File(path + srcFile);
		if (folder.isFile()) {
			ZipEntry zipEntry = new ZipEntry(srcFile);
			FileInputStream in = new FileInputStream(folder);
			try {
				zip.putNextEntry(zipEntry);
				// Data is copied in chunks of up to 100000 bytes until read returns -1.
				byte[] buf = new byte[100000];
				int len;
				while ((len = in.read(buf)) != -1) {
					zip.write(buf, 0, len);
				}
			} finally {
				in.close();
			}
			zip.closeEntry();
		}
		else {
			String fileList[] = folder.list();
			// A missing or unreadable folder can't be listed.
			if (fileList == null)
				throw new IOException("Can't list " + folder);
			
			// an empty folder still gets its own entry
			if (fileList.length <= 0) {
				// The trailing separator marks the entry as a directory.
				zip.putNextEntry(new ZipEntry(srcFile + File.separator));
				zip.closeEntry();
			}
			for (int i = 0; i < fileList.length; i++) {
				addToZip(path, srcFile + File.separator + fileList[i], zip);
			}
		}
	}
	
	/**
	 * Same sampling as loadDrawable, aimed at half the display size and without the cache, e.g. a
	 * 1080x1920 display gives a 540x960 target.
	 */
	public static BitmapDrawable loadHalfSizeDrawable(Activity activity, String fileName) {
		final int REQUIRED_SIZE_X = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
		final int REQUIRED_SIZE_Y = activity.getWindowManager().getDefaultDisplay().getHeight() / 2;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		
		// The actual width
		int width = options.outWidth;
		int height = options.outHeight;
		// Decide how exact the resized image should be
		int inSample = 1;
		if (height > REQUIRED_SIZE_Y || width > REQUIRED_SIZE_X) { // check if we need to resize at all
			
			if (width > height) {
				inSample = Math.round((float) height / (float) REQUIRED_SIZE_Y);
			}
			else {
				inSample = Math.round((float) width / (float) REQUIRED_SIZE_X);
			}
		}
		
		// Create the options
		options = new BitmapFactory.Options();
		options.inSampleSize = inSample;
		Bitmap thumbnail = BitmapFactory.decodeFile(fileName, options);
		return new BitmapDrawable(activity.getResources(), thumbnail);
	}
	
	public static String capitalize(String s) {
		// An empty string returns empty, and a null string throws NullPointerException. "visa"
		// becomes "Visa", and an already upper-case start is returned unchanged.
		if (s.length() == 0) // Check if String is empty
			return "";
		
		if (!Character.isUpperCase(s.charAt(0))) { // Capitalize first letter
			s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
		}
		
		return s;
	}
	
	/**
	 * Same sampling aimed at the full display size, so images no larger than the display decode at
	 * sample 1.
	 */
	public static BitmapDrawable loadFullSizeDrawable(Activity activity, String fileName) {
		final int REQUIRED_SIZE_X = activity.getWindowManager().getDefaultDisplay().getWidth();
		final int REQUIRED_SIZE_Y = activity.getWindowManager().getDefaultDisplay().getHeight();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		
		// The actual width
		int width = options.outWidth;
		int height = options.outHeight;
		// Decide how exact the resized image should be
		int inSample = 1;
		if (height > REQUIRED_SIZE_Y || width > REQUIRED_SIZE_X) { // check if we need to resize at all
			
			if (width > height) {
				inSample = Math.round((float) height / (float) REQUIRED_SIZE_Y);
			}
			else {
				inSample = Math.round((float) width / (float) REQUIRED_SIZE_X);
			}
		}
		
		// Create the options
		options = new BitmapFactory.Options();
		options.inSampleSize = inSample;
		Bitmap thumbnail = BitmapFactory.decodeFile(fileName, options);
		return new BitmapDrawable(activity.getResources(), thumbnail);
	}
	
	/**
	 * Transform a date in string of format dd/MM/yyyy to a string with the
	 * format of the current locale
	 * 
	 * @param date
	 *            a date in string with format: dd/MM/yyyy
	 * @return a date string with local date format
	 */
	public static String toLocalDateFormat(String date) {
		
		// Parses dd/MM/yyyy and reformats it with the device's locale date format from the
		// application context.
		Date d = parseDate(date);
		SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateFormat(AppGlobals.getContext());
		
		return sdf.format(d);
	}
	
	public static Date parseDate(String date) {
		
		// Expects day, month and year in that order. The deprecated Date constructor takes the
		// year minus 1900 and a zero-based month. Fewer than three parts throw
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		String tokens[] = date.split("/");
		return new Date(Integer.parseInt(tokens[2]) - 1900, Integer.parseInt(tokens[1]) - 1, Integer.parseInt(tokens[0]));
	}
	
	public static void deleteFile(Activity activity, String fileName) {
		// The pictures directory is created if missing before the named file inside it is deleted
		// when it exists.
		String path = PictureStorage.getInstance().getInternalPicturesDir();
		File file = new File(path);
		File imgFile;
		
		//if the directory does not exist, create it
		if(!file.exists()){
			file.mkdirs();
		}
		
		imgFile = new File (path,fileName);
		if(imgFile.exists()){
			imgFile.delete();
		}
	}
}
