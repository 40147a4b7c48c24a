/*
 * Handles the Facebook login button by always showing the auth_facebook_failed toast on the login
 * screen.
 */
package com.wellaren.auth;

import android.view.View;

import com.trucos.para.geometry.dash.R;

/**
 * No Facebook SDK here, so the login fails.
 */
final class FacebookLoginClickListener implements View.OnClickListener {
	private final AuthLoginFragment loginFragment;

	FacebookLoginClickListener(AuthLoginFragment fragment) {
		loginFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		loginFragment.showToast(R.string.auth_facebook_failed);
	}
}
