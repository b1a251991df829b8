/*
 * Lazily created singleton that holds the WBPictures folder paths in app-private file storage and
 * on external storage, and builds picture paths inside them. The paths are fixed on the first
 * getInstance call from AppGlobals.getContext(), so that context must be available by then.
 */
package com.talnevel.android.walletbackup;

import android.os.Environment;

import java.io.File;

public class PictureStorage {
	private static PictureStorage instance = null;
	private static String internalBasePath = null;
	private static String externalBasePath = null;
	private static String internalPicturesDir = null;
	private static String externalPicturesDir = null;

	private PictureStorage(){
		internalBasePath = AppGlobals.getContext().getFilesDir().getAbsolutePath();
		internalPicturesDir =  internalBasePath + File.separator
				+ "WBPictures";
		externalBasePath =  Environment.getExternalStorageDirectory().toString();
		externalPicturesDir =  externalBasePath + File.separator
				+ "WBPictures";
	}

	public static PictureStorage getInstance()
	{
		// The check is repeated inside the class lock before the constructor runs. The constructor
		// writes the static path fields.
		if (instance == null) {
			synchronized (PictureStorage.class) {
				if (instance == null) {
					instance = new PictureStorage();
				}
			}
		}
		return instance;
	}
	public String getInternalPicturePath(String fileName){
		// A null or empty name gives null, not the bare folder path; getExternalPicturePath
		// behaves the same way.
		return fileName != null && fileName.length() > 0 ? internalPicturesDir + File.separator + fileName : null;
	}

	public String getInternalPicturesDir(){
		return internalPicturesDir;
	}

	public String getExternalPicturePath(String fileName){
		return fileName != null && fileName.length() > 0 ? externalPicturesDir + File.separator + fileName : null;
	}

	public  Boolean isTempPicture(String fileName){
		// A picture counts as temporary when "_temp" appears anywhere in its name; null or empty
		// names give false.
		return fileName != null && fileName.length() > 0 ? fileName.contains("_temp") : false;
	}

}
