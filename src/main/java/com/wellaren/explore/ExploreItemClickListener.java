/*
 * Toggles a search result on tap. Checking it adds a podcast module and remembers that module
 * under its feed URL; unchecking it removes that module.
 */
package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
	private final ExploreFragment fragment;

	ExploreItemClickListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExploreItem item = fragment.adapter.getItem(position);
		item.checked = !item.checked;
		if (item.checked) {
			fragment.modules.put(item.feedUrl, fragment.appContext.moduleManager.addModule("podcast", item.title, item.feedUrl));
		} else {
			// The module is looked up by feed URL in the map that SearchTask filled, so taps rely
			// on a search having run.
			fragment.appContext.moduleManager.removeModule(fragment.modules.remove(item.feedUrl));
		}
		fragment.refreshRequired = true;
		fragment.adapter.notifyDataSetChanged();
	}
}
