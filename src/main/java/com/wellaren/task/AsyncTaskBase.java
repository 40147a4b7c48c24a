/*
 * Routes AsyncTask's varargs doInBackground to a no-argument one; being final, the varargs form
 * cannot be overridden, and arguments passed to execute are ignored.
 */
package com.wellaren.task;

import android.os.AsyncTask;

/**
 * AsyncTask whose subclasses take no parameters: they read what they need from their owner.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Void, Object> {

	@Override
	protected final Object doInBackground(Object... params) {
		return doInBackground();
	}

	protected abstract Object doInBackground();
}
