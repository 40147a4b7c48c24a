/*
 * Runs the explore search screen. onCreate takes the application context, initializes
 * BrowserManager and reads the selected module; onViewCreated binds the views, colours the query
 * box by theme, and attaches the listeners for the search button, the keyboard action and list
 * item clicks. The static helpers let those listeners and SearchTask set flags, hide the keyboard
 * and start a search, and show or dismiss the progress dialog.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.util.ErrorLogger;
import com.wellaren.manager.BrowserManager;
import com.trucos.para.geometry.dash.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {
	ApplicationContext appContext;
	TextView emptyView;
	ListView listView;
	ExploreAdapter adapter;
	AutoCompleteTextView queryInput;
	private FButton searchButton;
	ProgressDialog progressDialog;
	Hashtable<String, Module> modules;
	ITunesSearchResponse searchResponse;

	private List<Module> moduleList = null;
	private Module selectedModule = null;
	private ProgressBar progressBar;
	boolean searchStarted = false;
	boolean refreshRequired = false;

	/**
	 * Returns true so a caller can set the flag inside a boolean expression.
	 */
	static boolean markSearchStarted(ExploreFragment fragment) {
		fragment.searchStarted = true;
		return true;
	}

	/**
	 * The keyboard is hidden using the window token of the activity's current focus before
	 * SearchTask is executed.
	 */
	static void startSearch(ExploreFragment fragment) {
		// Hide the soft keyboard, then run the search
		((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
		new SearchTask(fragment).execute();
	}

	/**
	 * Any exception from dismissing is logged and swallowed, so callers need no error handling of
	 * their own.
	 */
	static void dismissProgressDialog(ExploreFragment fragment) {
		try {
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Each call creates a new dialog and replaces the stored reference; it can be cancelled with
	 * back but not by touching outside it.
	 */
	static void showProgressDialog(ExploreFragment fragment) {
		try {
			fragment.progressDialog = new ProgressDialog(fragment.getActivity());
			fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			fragment.progressDialog.setCancelable(true);
			fragment.progressDialog.setIndeterminate(true);
			fragment.progressDialog.setCanceledOnTouchOutside(false);
			fragment.progressDialog.setMessage(fragment.getString(R.string.progress_title));
			fragment.progressDialog.show();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// The cast requires the application object to be an ApplicationContext.
		appContext = (ApplicationContext) getActivity()
				.getApplicationContext();
		BrowserManager.initialize(this.appContext);

		selectedModule = this.appContext.moduleManager.getSelectedModule();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root view's layout attributes from the XML are not applied
		// against the container.
		return inflater.inflate(R.layout.explore_feed, null);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		emptyView = (TextView) view.findViewById(R.id.empty);
		listView = (ListView) view.findViewById(R.id.list);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		searchButton = (FButton) view.findViewById(R.id.search);
		queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);

		// Set color
		if (appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
			queryInput.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			queryInput.setHintTextColor(getActivity().getResources().getColor(
					R.color.gray));
		}
		else {
			queryInput.setTextColor(getActivity().getResources().getColor(
					R.color.black));
			queryInput.setHintTextColor(getActivity().getResources().getColor(
					R.color.dark_gray));
		}

		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		queryInput.setOnEditorActionListener(new QueryEditorActionListener(
				this));
	
		// A transparent cache hint and zero divider height keep the list drawing plain rows with
		// no separators.
		listView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new ExploreAdapter(this, this.appContext);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(itemClickListener);

		appContext.analytics.trackView("ExploreSource");
	}

	/**
	 * The initializer runs during construction, before onCreate, so the listener holds the
	 * fragment before its views exist.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);
}
