/*
 * Starts sign-in from the Google button: it calls AuthLoginFragment.markResultPending and then
 * connects the fragment's apiClient, in that order.
 */
package com.wellaren.auth;

import android.view.View;

/**
 * Connects to Google Play services; the fragment's connection callbacks take it from there.
 */
final class GoogleLoginClickListener implements View.OnClickListener {
	private final AuthLoginFragment loginFragment;

	GoogleLoginClickListener(AuthLoginFragment fragment) {
		loginFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		AuthLoginFragment.markResultPending(loginFragment);
		loginFragment.apiClient.connect();
	}
}
