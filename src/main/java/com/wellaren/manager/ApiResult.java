/*
 * Mutable holder: ForumManager builds it from the reply's success and message, then sets data once
 * parsing succeeds.
 */
package com.wellaren.manager;

/**
 * A server's answer: success, the data it carries, and its message (the reason on failure).
 */
public final class ApiResult<T> {
	public boolean success;
	public T data;
	public String message;

	public ApiResult(boolean success, T data, String message) {
		this.success = success;
		this.data = data;
		this.message = message;
	}
}
