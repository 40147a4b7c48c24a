/*
 * Runs the explore search when the keyboard's search action fires in the query field.
 */
package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class QueryEditorActionListener implements TextView.OnEditorActionListener {
	private final ExploreFragment fragment;

	QueryEditorActionListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			// Other actions are left to the TextView's default handling.
			return false;
		}
		ExploreFragment.startSearch(fragment);
		// The result of markSearchStarted tells the TextView whether the action was handled.
		return ExploreFragment.markSearchStarted(fragment);
	}
}
