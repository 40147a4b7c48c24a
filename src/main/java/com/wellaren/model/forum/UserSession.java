/*
 * ForumManager keeps one per forum module. It fills forumConfig from /config and fills user and
 * token on login or register; logout clears user and token only.
 */
package com.wellaren.model.forum;

/**
 * The app's state with one forum: its config, and the user and token once signed in.
 */
public final class UserSession {

	public static final class User {
		public String userName;
		public String avatarUrl;
		public String profileUrl;
	}

	/**
	 * What the forum server allows. allowRegistration is "1" when sign-up is open.
	 */
	public static final class ForumConfig {
		public String allowRegistration;
		public boolean messageEnabled;
		public boolean conversationEnabled;
	}

	public User user;
	public ForumConfig forumConfig;
	public String token;

	/**
	 * Signed-in status rests on the token alone, so a user without a token counts as signed out.
	 */
	public boolean isSignedIn() {
		return token != null;
	}

	public boolean isMessageEnabled() {
		return forumConfig != null && forumConfig.messageEnabled;
	}

	public boolean isConversationEnabled() {
		return forumConfig != null && forumConfig.conversationEnabled;
	}
}
