/*
 * Keeps static references set by initialize and onActivityResume, and openUrl uses them to fire an
 * ACTION_VIEW intent. The resumed activity is preferred over the application.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.wellaren.context.ApplicationContext;
import com.wellaren.util.ErrorLogger;

/**
 * Opens links outside the app, from the activity that was resumed last.
 */
public final class BrowserManager {
	private static ApplicationContext appContext;
	private static Activity currentActivity;

	private BrowserManager() {
	}

	public static void initialize(ApplicationContext context) {
		appContext = context;
	}

	public static void onActivityResume(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * Without a resumed activity the intent starts from the application, as a new task.
	 */
	public static void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			if (currentActivity != null) {
				currentActivity.startActivity(intent);
			} else {
				// Starting an activity from a context that is not an activity needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
			}
		} catch (Exception ex) {
			// Failures are logged and dropped: no app handling the link, or a NullPointerException
			// when appContext is still null because initialize was never called.
			ErrorLogger.log(ex);
		}
	}
}
