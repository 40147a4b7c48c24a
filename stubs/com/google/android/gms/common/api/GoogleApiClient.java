package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' GoogleApiClient on a device without Google Play services:
 * connect() only ever reports a failure without resolution.
 */
public final class GoogleApiClient {
	private OnConnectionFailedListener failedListener;

	public interface ConnectionCallbacks {
		void onConnected(Bundle bundle);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	/**
	 * This stub fails at once inside connect() and throws NullPointerException if no failure
	 * listener was added; the real client reports asynchronously.
	 */
	public void connect() {
		failedListener.onConnectionFailed(new ConnectionResult());
	}

	public void reconnect() {
		connect();
	}

	public boolean isConnected() {
		return false;
	}
}
