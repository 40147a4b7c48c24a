/*
 * Filled by ForumManager; any field the server's JSON omits stays null.
 */
package com.wellaren.model.forum;

/**
 * A private message. The list pages carry no body; the body is HTML.
 */
public final class ForumMessage {
	public String id;
	public String senderName;
	public String subject;
	public String body;
}
