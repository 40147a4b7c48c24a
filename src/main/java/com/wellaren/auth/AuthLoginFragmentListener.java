/*
 * Implemented by the host activity; the login screen's sign-up and help clicks go through it.
 */
package com.wellaren.auth;

public interface AuthLoginFragmentListener {
	void onSignUpClicked(String username, String password);

	void onLoginHelpClicked();
}
