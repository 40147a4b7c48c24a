/*
 * One search result row: the podcast title, artwork URL and feed URL, and whether a module already
 * exists for that feed.
 */
package com.wellaren.explore;

final class ExploreItem {
	final String title;
	final String iconUrl;
	final String feedUrl;
	boolean checked;

	ExploreItem(String title, String iconUrl, String feedUrl, boolean checked) {
		this.title = title;
		this.iconUrl = iconUrl;
		this.feedUrl = feedUrl;
		this.checked = checked;
	}
}
