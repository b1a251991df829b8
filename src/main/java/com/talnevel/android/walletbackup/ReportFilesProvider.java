package com.talnevel.android.walletbackup;

import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Content uris for the files a report attaches, served by the support FileProvider that the
 * manifest declares under the app's package name, within its provider paths (xml/file_paths).
 */
class ReportFilesProvider {

    /**
     * Returns a content uri that a mail app may read for the report file at path. type is the
     * kind of file (2: the system log); every kind lies within the provider paths.
     */
    static Uri buildFileUri(int type, String path) {
        return FileProvider.getUriForFile(CrashReporter.appContext,
                "com.talnevel.android.walletbackup", new File(path));
    }
}
