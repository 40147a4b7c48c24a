/*
 * ForumSignInActivity answers this by popping back to the login screen.
 */
package com.wellaren.auth;

public interface AuthOnLoginHelpSuccessListener {
	void onLoginHelpSuccess();
}
