/*
 * Searches podcasts for the explore screen. The query is read when the task is made and fetched
 * from the configured ITunesSearchUrl in the background. The results are shown as rows whose
 * checkbox is set when a module already has that feed URL. A progress dialog covers the request.
 */
package com.wellaren.explore;

import android.view.View;

import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.task.AsyncTaskBase;
import com.wellaren.util.ErrorLogger;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Scanner;

final class SearchTask extends AsyncTaskBase {
	private final ExploreFragment fragment;
	private final String query;

	SearchTask(ExploreFragment fragment) {
		this.fragment = fragment;
		query = fragment.queryInput.getText().toString();
	}

	@Override
	protected final void onPreExecute() {
		ExploreFragment.showProgressDialog(fragment);
	}

	/**
	 * A failure is logged and yields null, shown as no results.
	 */
	@Override
	protected final Object doInBackground() {
		try {
			// The query is URL-encoded, so "true crime" becomes term=true+crime. The \A delimiter
			// makes Scanner return the whole body as one token, and an empty body throws, which is
			// logged and yields null.
			return ITunesSearchResponse.fromJson(new Scanner(new URL(fragment.appContext.configManager.config.ITunesSearchUrl
					+ "?term=" + URLEncoder.encode(query, "UTF-8") + "&media=podcast").openStream(), "UTF-8").useDelimiter("\\A").next());
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		ExploreFragment.dismissProgressDialog(fragment);
		fragment.searchResponse = (ITunesSearchResponse) result;
		// Rebuilt from all current modules and keyed by url, so results for a feed that was
		// already added come in checked.
		fragment.modules = new Hashtable<String, Module>();
		for (Module module : fragment.appContext.moduleManager.getModules()) {
			fragment.modules.put(module.url, module);
		}
		fragment.adapter.clear();
		if (result != null) {
			for (ITunesSearchResponse.Result podcast : fragment.searchResponse.results) {
				fragment.adapter.add(new ExploreItem(podcast.collectionName, podcast.artworkUrl100, podcast.feedUrl,
						fragment.modules.containsKey(podcast.feedUrl)));
			}
		}
		fragment.listView.setAdapter(fragment.adapter);
		fragment.emptyView.setVisibility(fragment.adapter.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
