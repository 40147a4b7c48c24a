/*
 * Handles clicks on the login button by reading the fragment's username and password fields. It
 * shows a toast for the first empty field, with wording that depends on email-as-username mode,
 * and otherwise starts an AuthTask with both strings.
 */
package com.wellaren.auth;

import android.view.View;

import com.trucos.para.geometry.dash.R;

final class LoginClickListener implements View.OnClickListener {
	final AuthLoginFragment loginFragment;

	LoginClickListener(AuthLoginFragment fragment) {
		loginFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		String username = loginFragment.usernameInput.getText().toString();
		String password = loginFragment.passwordInput.getText().toString();

		// Only emptiness is checked here; there is no password-length rule as the sign-up form
		// has.
		if (username.length() == 0) {
			if (loginFragment.authOptions.isEmailAsUsername()) {
				loginFragment.showToast(R.string.auth_no_email_toast);
			}
			else {
				loginFragment.showToast(R.string.auth_no_username_toast);
			}
		}
		else if (password.length() == 0) {
			loginFragment.showToast(R.string.auth_no_password_toast);
		}
		else {
			new AuthTask(loginFragment, username, password).execute();
		}
	}
}
