/*
 * Hands what is typed in the login screen's username and password fields to the host's
 * onSignUpClicked, so the sign-up screen can start with them.
 */
package com.wellaren.auth;

import android.view.View;

final class SignupClickListener implements View.OnClickListener {
	private final AuthLoginFragment loginFragment;

	SignupClickListener(AuthLoginFragment fragment) {
		loginFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		loginFragment.loginListener.onSignUpClicked(loginFragment.usernameInput.getText().toString(),
				loginFragment.passwordInput.getText().toString());
	}
}
