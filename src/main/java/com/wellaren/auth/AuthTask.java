/*
 * Runs one auth request for an auth screen. showLoading comes first, then the ForumManager call in
 * the background, then hideLoading and the outcome. The number of fields picks the request. Errors
 * show as toasts, and success either switches the help screen to its sent state or tells the host
 * activity that the user is signed in.
 */
package com.wellaren.auth;

import com.trucos.para.geometry.dash.R;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ApiResult;
import com.wellaren.manager.ForumManager;
import com.wellaren.task.AsyncTaskBase;
import com.wellaren.util.ErrorLogger;

/**
 * Sends a screen's input to the forum of its ARG_MODULE_ID: an email asks for a password reset,
 * a username and password log in, the four sign-up fields register.
 */
final class AuthTask extends AsyncTaskBase {
	private final AuthFragment fragment;
	private final String[] fields;
	private final ForumManager forum;

	AuthTask(AuthFragment fragment, String... fields) {
		this.fragment = fragment;
		this.fields = fields;
		// Resolved here, so the task must be created while the fragment is attached to an
		// activity.
		forum = ((ApplicationContext) fragment.getActivity().getApplicationContext()).forumManager;
	}

	@Override
	protected final void onPreExecute() {
		fragment.showLoading();
	}

	@Override
	protected final Object doInBackground() {
		long moduleId = fragment.getArguments().getLong("ARG_MODULE_ID");
		try {
			// One field resets the password, two log in, and any other count registers with four
			// fields. For example, (email) calls resetPassword and (user, pass) calls login.
			return fields.length == 1 ? forum.resetPassword(moduleId, fields[0])
					: fields.length == 2 ? forum.login(moduleId, fields[0], fields[1])
					: forum.register(moduleId, fields[0], fields[1], fields[2], fields[3]);
		} catch (Exception e) {
			ErrorLogger.log(e);
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		fragment.hideLoading();
		ApiResult<?> answer = (ApiResult<?>) result;
		if (answer == null) {
			fragment.showToast(R.string.standard_error_message);
		} else if (!answer.success) {
			fragment.showToast(answer.message);
		} else if (fragment instanceof AuthLoginHelpFragment) {
			AuthLoginHelpFragment help = (AuthLoginHelpFragment) fragment;
			// submitted and the new texts put the help screen into its done state, with the button
			// labelled to go back.
			help.submitted = true;
			help.instructions.setText(R.string.auth_help_sent);
			help.submitButton.setText(R.string.auth_help_back);
		} else {
			((AuthOnLoginSuccessListener) fragment.getActivity()).onLoginSuccess();
		}
	}
}
