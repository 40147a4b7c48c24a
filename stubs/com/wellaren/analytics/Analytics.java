package com.wellaren.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service: it only logs the screens that are viewed.
 */
public final class Analytics {
	public void trackView(String viewName) {
		Log.i("Analytics", "view " + viewName);
	}
}
