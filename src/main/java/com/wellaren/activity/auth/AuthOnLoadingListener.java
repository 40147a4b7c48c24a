/*
 * The auth screens call these around each server call, so the host can show and hide progress.
 */
package com.wellaren.activity.auth;

public interface AuthOnLoadingListener {
	void onLoadingStart();

	void onLoadingFinish();
}
