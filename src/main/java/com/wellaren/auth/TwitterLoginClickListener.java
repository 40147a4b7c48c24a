/*
 * Handles the Twitter login button by always showing the auth_twitter_failed toast on the login
 * screen.
 */
package com.wellaren.auth;

import android.view.View;

import com.trucos.para.geometry.dash.R;

/**
 * No Twitter SDK here, so the login fails.
 */
final class TwitterLoginClickListener implements View.OnClickListener {
	private final AuthLoginFragment loginFragment;

	TwitterLoginClickListener(AuthLoginFragment fragment) {
		loginFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		loginFragment.showToast(R.string.auth_twitter_failed);
	}
}
