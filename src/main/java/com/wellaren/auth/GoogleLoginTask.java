/*
 * Finishes a Google sign-in attempt. The background step does nothing, and the UI step always
 * shows auth_google_failed.
 */
package com.wellaren.auth;

import com.trucos.para.geometry.dash.R;
import com.wellaren.task.AsyncTaskBase;

/**
 * The forum server has no Google sign-in, so a Google account opens no forum session: the login
 * fails.
 */
final class GoogleLoginTask extends AsyncTaskBase {
	private final AuthLoginFragment loginFragment;

	GoogleLoginTask(AuthLoginFragment fragment) {
		loginFragment = fragment;
	}

	@Override
	protected final Object doInBackground() {
		// The null result is ignored; onPostExecute shows the same toast either way.
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		loginFragment.showToast(R.string.auth_google_failed);
	}
}
