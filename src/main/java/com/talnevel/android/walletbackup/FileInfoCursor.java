/*
 * One-row cursor that reports a file's display name and its current length in bytes under the
 * OpenableColumns name and size columns.
 */
package com.talnevel.android.walletbackup;

import android.database.MatrixCursor;
import android.provider.OpenableColumns;

import java.io.File;

class FileInfoCursor extends MatrixCursor {
	private static final String[] COLUMNS = { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };

	public FileInfoCursor(String name, File file) {
		super(COLUMNS, 1);
        RowBuilder builder = newRow();
        builder.add(name);
        builder.add(file.length());
	}
}
