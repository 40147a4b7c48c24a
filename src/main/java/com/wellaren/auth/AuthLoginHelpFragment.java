/*
 * Runs the password-help screen, which has one button with two roles. While submitted is false, a
 * click sends the entered email to an AuthTask, or shows a toast if the field is empty; once
 * submitted is true, the same click calls onLoginHelpSuccess so the activity can return to login.
 * onAttach requires the activity to provide both the loading listener and the help-success
 * listener.
 */
package com.wellaren.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.trucos.para.geometry.dash.R;

public final class AuthLoginHelpFragment extends AuthFragment implements
		View.OnClickListener {
	private AuthOnLoginHelpSuccessListener helpListener;
	TextView instructions;
	private EditText emailInput;
	Button submitButton;

	private com.wellaren.activity.auth.AuthOptions authOptions;

	/**
	 * Starts false and is only read in this file; it is package-visible, so the switch to the
	 * return-to-login role has to be set from elsewhere in the package.
	 */
	boolean submitted = false;

	public static AuthLoginHelpFragment newInstance(Bundle configOptions) {
		final AuthLoginHelpFragment fragment = new AuthLoginHelpFragment();
		fragment.setArguments(configOptions);
		return fragment;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		//
		// The activity must implement AuthOnLoadingListener and
		// AuthOnLoginHelpSuccessListener.
		//
		if (!(activity instanceof com.wellaren.activity.auth.AuthOnLoadingListener)) {
			throw new IllegalArgumentException("Activity must "
					+ "implemement AuthOnLoadingListener");
		}
		// Fills the loadingListener field inherited from AuthFragment.
		loadingListener = (com.wellaren.activity.auth.AuthOnLoadingListener) activity;
		
		if (!(activity instanceof AuthOnLoginHelpSuccessListener)) {
			throw new IllegalArgumentException("Activity must "
					+ "implemement AuthOnLoginHelpSuccessListener");
		}
		helpListener = (AuthOnLoginHelpSuccessListener) activity;
	}

	@Override
	public final void onClick(View view) {
		// An empty email shows a toast. Otherwise the reset request is sent.
		if (!submitted) {
			// Account recovery
			if (emailInput.getText().toString().length() == 0) {
				// The empty check looks only at length, so an email made of spaces is still sent.
				showToast(R.string.auth_no_email_toast);
			} else {
				new AuthTask(this, emailInput.getText().toString()).execute();
			}
		} else {
			// Return to login
			helpListener.onLoginHelpSuccess();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Read settings
		authOptions = com.wellaren.activity.auth.AuthOptions.fromBundle(getArguments(), getActivity());

		View view = inflater.inflate(R.layout.auth_login_help_fragment,
				container, false);

		final ImageView appLogo = (ImageView) view
				.findViewById(R.id.app_logo);
		instructions = (TextView) view
				.findViewById(R.id.login_help_instructions);
		emailInput = (EditText) view
				.findViewById(R.id.login_help_email_input);
		// submitButton is used without a null check, so the layout must contain login_help_submit;
		// instructions is bound here but not otherwise used in this file.
		submitButton = (Button) view.findViewById(R.id.login_help_submit);

		if ((appLogo != null) && (authOptions.appLogo != null)) {
			appLogo.setImageResource(authOptions.appLogo);
		}

		submitButton.setOnClickListener(this);
		return view;
	}

}
