package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Stand-in for Google Play services' Plus. PeopleApi refuses a client that is not connected, as
 * Plus does; the stand-in client never is.
 */
public final class Plus {
	/**
	 * These are plain markers here; in Play services they are an Api and Scopes.
	 */
	public static final Object API = new Object(), SCOPE_PLUS_PROFILE = new Object(), SCOPE_PLUS_LOGIN = new Object();
	public static final People PeopleApi = new People();

	public interface PendingResult {
		void setResultCallback(ResultCallback callback);
	}

	public static final class People {
		public PendingResult loadVisible(GoogleApiClient client, String pageToken) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}
}
