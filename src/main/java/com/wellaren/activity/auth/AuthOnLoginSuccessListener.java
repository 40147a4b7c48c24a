/*
 * Implemented by the activity hosting the auth screens; AuthTask calls it when login or sign-up
 * succeeds.
 */
package com.wellaren.activity.auth;

public interface AuthOnLoginSuccessListener {
	void onLoginSuccess();
}
