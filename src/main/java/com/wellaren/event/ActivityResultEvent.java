/*
 * Carries only the request and result codes of an activity result; the result Intent is not
 * included.
 */
package com.wellaren.event;

/**
 * An activity's onActivityResult, posted on the EventBus for the fragments that wait for it.
 */
public final class ActivityResultEvent {
	public final int requestCode;
	public final int resultCode;

	public ActivityResultEvent(int requestCode, int resultCode) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
	}
}
