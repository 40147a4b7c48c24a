/*
 * Shows the forum account menu for the selected module and carries out the row actions.
 * onCreateView fixes the module id and session. onResume builds the menu at once when the session
 * has a forum config, and otherwise loads the config in the background first. A click reads the
 * row's AccountMenuCard from its tag and acts on its action.
 */
package com.wellaren.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.BrowserManager;
import com.wellaren.model.forum.UserSession;
import com.wellaren.task.AsyncTaskBase;
import com.wellaren.util.ErrorLogger;

/**
 * The forum module's account menu. It is rebuilt on each resume, so it follows a sign-in made in
 * ForumSignInActivity; the forum config, which some rows depend on, is fetched first.
 */
public final class ForumAccountFragment extends Fragment implements View.OnClickListener {
	UserSession forumSession;
	ApplicationContext appContext;
	private long moduleId;
	private ScrollView menuView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		appContext = (ApplicationContext) getActivity().getApplicationContext();
		// This is the forum's module, since MainActivity stores the selection before showing this
		// screen.
		moduleId = appContext.moduleManager.getSelectedModule().id;
		forumSession = appContext.forumManager.getSession(moduleId);
		menuView = new ScrollView(getActivity());
		return menuView;
	}

	/**
	 * A config that failed to load is fetched again on the next resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BrowserManager.onActivityResume(getActivity());
		if (forumSession.forumConfig != null) {
			showMenu();
			return;
		}
		new AsyncTaskBase() {
			@Override
			protected Object doInBackground() {
				try {
					// A failure is only logged; the menu is built either way.
					appContext.forumManager.loadConfig(moduleId);
				} catch (Exception ex) {
					ErrorLogger.log(ex);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				// The fragment may have been detached while loading, and showMenu needs
				// getActivity().
				if (isAdded()) {
					showMenu();
				}
			}
		}.execute();
	}

	private void showMenu() {
		menuView.removeAllViews();
		menuView.addView(new ForumAccountMenuCardArray(this, getActivity()).getView(this));
	}

	@Override
	public void onClick(View row) {
		String action = ((AccountMenuCard) row.getTag()).action;
		// Both go to the sign-in activity; sign-up is reached from its login screen.
		if (action.equals("SIGNIN") || action.equals("SIGNUP")) {
			startActivity(new Intent(getActivity(), ForumSignInActivity.class).putExtra("ARG_MODULE_ID", moduleId));
		} else if (action.equals("PROFILE")) {
			BrowserManager.openUrl(forumSession.user.profileUrl);
		} else if (action.equals("SIGNOUT")) {
			appContext.forumManager.logout(moduleId);
			showMenu();
		} else {
			// MESSAGE opens the inbox, and any other action opens the conversation box; a box list
			// gets no message id.
			ForumMessageListFragment.open(this, new ForumMessageListFragment(), moduleId,
					action.equals("MESSAGE") ? "inbox" : "conversation", null);
		}
	}
}
