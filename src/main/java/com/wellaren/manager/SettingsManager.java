/*
 * Reads flags from the private preferences file "settings". isWifiOnlyDownload returns false until
 * something writes the key.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's preferences, stored in the app's shared preferences.
 */
public final class SettingsManager {
	private final SharedPreferences preferences;

	public SettingsManager(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public boolean isWifiOnlyDownload() {
		return preferences.getBoolean("wifi_only_download", false);
	}
}
