/*
 * Gives the auth screens toasts, from a string resource or from text, and routes their progress to
 * the host's AuthOnLoadingListener.
 */
package com.wellaren.auth;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthOnLoadingListener;

/**
 * Base of the auth screens: toasts, and progress shown by the host.
 */
public abstract class AuthFragment extends Fragment {
	/**
	 * Must be set before showLoading or hideLoading runs, since both call it directly.
	 */
	AuthOnLoadingListener loadingListener;

	final void showToast(int id) {
		showToast(getText(id));
	}

	final void showToast(CharSequence text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	final void showLoading() {
		loadingListener.onLoadingStart();
	}

	final void hideLoading() {
		loadingListener.onLoadingFinish();
	}
}
