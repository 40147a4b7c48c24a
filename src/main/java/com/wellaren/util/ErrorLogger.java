/*
 * Writes caught exceptions, with their stack traces, to logcat under the tag ErrorLogger.
 */
package com.wellaren.util;

import android.util.Log;

/**
 * The app's one place for errors that are caught and not shown.
 */
public final class ErrorLogger {
	private ErrorLogger() {
	}

	public static void log(Exception ex) {
		// String.valueOf turns a null message into the text "null".
		Log.e("ErrorLogger", String.valueOf(ex.getMessage()), ex);
	}
}
