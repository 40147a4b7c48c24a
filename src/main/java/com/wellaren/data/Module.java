/*
 * MainActivity uses id as the menu item id and type to pick a screen, and the explore screen keys
 * modules by url.
 */
package com.wellaren.data;

/**
 * One entry of the app's menu: a forum, the explore screen, or a podcast feed picked in explore.
 */
public final class Module {
	public long id;
	public String type;
	public String title;
	public String url;

	public Module(long id, String type, String title, String url) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.url = url;
	}
}
