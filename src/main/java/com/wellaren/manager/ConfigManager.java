/*
 * Reads config.json from the app's assets in the constructor and copies its colours, the iTunes
 * search URL and the module list into config, which callers read and may overwrite.
 */
package com.wellaren.manager;

import android.content.Context;

import com.wellaren.data.Module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's settings, read once from assets/config.json.
 */
public final class ConfigManager {

	/**
	 * Field names follow the keys of config.json.
	 */
	public static final class Config {
		public String PrimaryBgColor;
		public String ActionBarBgColor;
		public String ITunesSearchUrl;
		public List<Module> Modules = new ArrayList<Module>();
	}

	public final Config config = new Config();

	public ConfigManager(Context context) throws Exception {
		InputStream in = context.getAssets().open("config.json");
		// The \A delimiter matches only the start of input, so next() returns the whole file as
		// one token; an empty file throws NoSuchElementException.
		String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();

		JSONObject json = new JSONObject(text);
		// Any missing key, here or in a module entry, throws JSONException and the constructor
		// fails.
		config.PrimaryBgColor = json.getString("PrimaryBgColor");
		config.ActionBarBgColor = json.getString("ActionBarBgColor");
		config.ITunesSearchUrl = json.getString("ITunesSearchUrl");
		JSONArray modules = json.getJSONArray("Modules");
		for (int i = 0; i < modules.length(); i++) {
			JSONObject m = modules.getJSONObject(i);
			// Each module entry needs id, type, title and url, and the modules keep their order in
			// the file.
			config.Modules.add(new Module(m.getLong("id"), m.getString("type"), m.getString("title"), m.getString("url")));
		}
	}
}
