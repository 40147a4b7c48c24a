/*
 * Creates the app-wide managers once, in onCreate, as public fields that screens reach by casting
 * getApplicationContext().
 */
package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.analytics.Analytics;
import com.wellaren.manager.ConfigManager;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.SettingsManager;
import com.wellaren.manager.StorageManager;

/**
 * Builds the managers once, from assets/config.json, for every screen to share.
 */
public class ApplicationContext extends Application {
	public ConfigManager configManager;
	public ModuleManager moduleManager;
	public Analytics analytics;
	public ForumManager forumManager;
	public StorageManager storageManager;
	public SettingsManager settingsManager;
	public String userAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		// Fresco must be initialized before any SimpleDraweeView is inflated or built.
		Fresco.initialize(this);

		try {
			configManager = new ConfigManager(this);
		} catch (Exception ex) {
			// Without a readable config the app can't start, so the failure is rethrown and stops
			// it.
			throw new IllegalStateException("assets/config.json cannot be read", ex);
		}
		// Needs the parsed config, so it comes after ConfigManager.
		moduleManager = new ModuleManager(configManager.config.Modules);
		analytics = new Analytics();
		forumManager = new ForumManager(this);
		storageManager = new StorageManager(this);
		settingsManager = new SettingsManager(this);
		// For example, "PodcastForum/1.0 (Android 8.1.0)".
		userAgent = "PodcastForum/1.0 (Android " + android.os.Build.VERSION.RELEASE + ")";
	}
}
