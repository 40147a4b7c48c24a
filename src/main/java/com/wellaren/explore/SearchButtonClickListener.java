/*
 * Runs the explore search when the search button is clicked, the same as the keyboard's search
 * action.
 */
package com.wellaren.explore;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
	private final ExploreFragment fragment;

	SearchButtonClickListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		ExploreFragment.startSearch(fragment);
	}
}
