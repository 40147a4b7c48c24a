/*
 * Resolves download locations inside the app-specific external Downloads directory.
 * ensureDownloadDirectory creates that folder, and the name and Uri helpers then place files in
 * it.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Where downloads go: the app's own download folder.
 */
public final class StorageManager {
	private final Context context;

	public StorageManager(Context context) {
		this.context = context;
	}

	private File getDownloadDirectory() {
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	public void ensureDownloadDirectory() {
		// The boolean from mkdirs is ignored, so an existing folder is not an error.
		getDownloadDirectory().mkdirs();
	}

	public String getDownloadFileName(String contentDisposition, String url, String mimeType) {
		// URLUtil takes the url first, so the arguments are reordered from this method's own
		// order.
		return URLUtil.guessFileName(url, contentDisposition, mimeType);
	}

	public Uri getDownloadUri(String fileName) {
		// Only builds a file Uri; the file itself is not created.
		return Uri.fromFile(new File(getDownloadDirectory(), fileName));
	}
}
