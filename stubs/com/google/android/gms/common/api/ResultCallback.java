package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ResultCallback.
 */
public interface ResultCallback {
	/**
	 * This takes any Result, while the library's ResultCallback is generic in its result type.
	 */
	void onResult(Result result);
}
