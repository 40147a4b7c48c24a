/*
 * Lists one forum message box and opens a message on tap. The package-private fields and the
 * loading hooks are shared with ForumMessageLoadTask. onScroll starts a new load when the footer
 * comes into view, unless loading is set or hasMore is cleared.
 */
package com.wellaren.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.trucos.para.geometry.dash.R;
import com.wellaren.context.ApplicationContext;

/**
 * One message box, a page at a time (ForumMessageLoadTask). Scrolling to the footer spinner loads the
 * next page; a short page ends the box and drops the footer.
 */
public final class ForumMessageListFragment extends Fragment
		implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	ApplicationContext appContext;
	long moduleId;
	String boxId;
	int pageIndex;
	/**
	 * The number of messages asked per page. A page of, say, 7 is shorter than 10 and so is the
	 * last.
	 */
	final int pageSize = 10;
	View emptyView;
	ListView listView;
	View footerView;
	ForumMessageAdapter adapter;
	boolean hasMore;
	/**
	 * Keeps onScroll, which fires often, from starting a second load while one runs.
	 */
	private boolean loading;

	/**
	 * Shows screen in the main frame; Back returns to owner.
	 */
	static void open(Fragment owner, Fragment screen, long moduleId, String boxId, String messageId) {
		Bundle args = new Bundle();
		args.putLong("ARG_MODULE_ID", moduleId);
		args.putString("ARG_BOX_ID", boxId);
		args.putString("ARG_MESSAGE_ID", messageId);
		screen.setArguments(args);
		owner.getFragmentManager().beginTransaction().replace(R.id.main_content_frame, screen).addToBackStack(null)
				.commit();
	}

	/**
	 * Each new view starts again from the first page.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		appContext = (ApplicationContext) getActivity().getApplicationContext();
		moduleId = getArguments().getLong("ARG_MODULE_ID");
		boxId = getArguments().getString("ARG_BOX_ID");
		// These three together are the state before any page has loaded.
		pageIndex = -1;
		hasMore = true;
		adapter = null;
		View view = inflater.inflate(R.layout.forum_message_list, container, false);
		emptyView = view.findViewById(R.id.empty);
		footerView = new ProgressBar(getActivity());
		listView = (ListView) view.findViewById(R.id.list);
		// The footer spinner can't be selected and counts in totalItemCount, so its coming into
		// view is what triggers the next load.
		listView.addFooterView(footerView, null, false);
		listView.setOnItemClickListener(this);
		new ForumMessageLoadTask(this).execute();
		listView.setOnScrollListener(this);
		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, 10 rows plus the footer make 11 items. With rows 4 to 10 and the footer
		// showing, 4 + 7 >= 11 starts a load.
		if (hasMore && !loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
			new ForumMessageLoadTask(this).execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer sits after all rows and can't be selected, so position indexes the adapter
		// directly.
		open(this, new ForumMessageFragment(), moduleId, boxId, adapter.getItem(position).id);
	}

	void markLastPage() {
		// Stops onScroll from loading more pages.
		hasMore = false;
	}

	/**
	 * The task has shown the page already.
	 */
	void onPageLoaded() {
	}

	void showLoading() {
		loading = true;
	}

	void hideLoading() {
		loading = false;
	}
}
