/*
 * Passes a click on the login screen's help view to the host through loginListener, and the host
 * then shows the help screen.
 */
package com.wellaren.auth;

import android.view.View;

final class LoginHelpClickListener implements View.OnClickListener {
	private final AuthLoginFragment loginFragment;

	LoginHelpClickListener(AuthLoginFragment fragment) {
		loginFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		loginFragment.loginListener.onLoginHelpClicked();
	}
}
