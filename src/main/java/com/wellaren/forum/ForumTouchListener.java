/*
 * Moves focus to the touched view and returns false, so the WebView still gets the touch for
 * scrolling and taps.
 */
package com.wellaren.forum;

import android.view.MotionEvent;
import android.view.View;

/**
 * Focuses the touched WebView, so that its form fields get the keyboard.
 */
final class ForumTouchListener implements View.OnTouchListener {

	ForumTouchListener(ForumMessageFragment fragment) {
	}

	public final boolean onTouch(View view, MotionEvent event) {
		view.requestFocus();
		return false;
	}
}
