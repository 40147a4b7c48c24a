/*
 * Parses the JSON text of an iTunes Search API reply into a list of results, kept in array order.
 * fromJson is the only builder and keeps three fields of each entry.
 */
package com.wellaren.itunes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The iTunes Search API's answer, with the fields the explore screen uses.
 */
public final class ITunesSearchResponse {
	public final List<Result> results = new ArrayList<Result>();

	public static final class Result {
		public String collectionName;
		public String feedUrl;
		public String artworkUrl100;
	}

	public static ITunesSearchResponse fromJson(String text) throws JSONException {
		ITunesSearchResponse response = new ITunesSearchResponse();
		JSONArray results = new JSONObject(text).getJSONArray("results");
		for (int i = 0; i < results.length(); i++) {
			JSONObject json = results.getJSONObject(i);
			Result result = new Result();
			// collectionName is required: a missing one throws JSONException, and the whole parse
			// fails.
			result.collectionName = json.getString("collectionName");
			// A missing feedUrl becomes the empty string, while a missing artwork URL on the next
			// line becomes null.
			result.feedUrl = json.optString("feedUrl");
			result.artworkUrl100 = json.optString("artworkUrl100", null);
			response.results.add(result);
		}
		return response;
	}
}
