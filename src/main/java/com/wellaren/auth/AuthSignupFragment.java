/*
 * Runs the sign-up form, pre-filled with the username and password passed to newInstance. A click
 * validates the fields in a fixed order and shows a toast for the first problem only; when all
 * checks pass, it starts an AuthTask with username, password, email and name. The activity must
 * implement the login-success and loading listeners, and the first is kept as the sign-up
 * callback.
 */
package com.wellaren.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.trucos.para.geometry.dash.R;

public final class AuthSignupFragment extends AuthFragment implements
		View.OnClickListener {
	private com.wellaren.activity.auth.AuthOnLoginSuccessListener signupListener;
	private com.wellaren.activity.auth.AuthOptions authOptions;
	
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText emailInput;
	private EditText nameInput;
	private Button createAccountButton;

	/**
	 * Set in onCreateView: 6 unless the options supply a value, so onClick must not run before the
	 * view exists.
	 */
	private int minPasswordLength;

	public static AuthSignupFragment newInstance(Bundle configOptions,
			String username, String password) {
		final AuthSignupFragment fragment = new AuthSignupFragment();
		// The Bundle copy constructor copies the caller's mappings, so adding the two keys leaves
		// the caller's configOptions unchanged; onCreateView reads them back under the same names.
		Bundle bundle = new Bundle(configOptions);
		bundle.putString("com.parse.ui.AuthSignupFragment.USERNAME", username);
		bundle.putString("com.parse.ui.AuthSignupFragment.PASSWORD", password);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof com.wellaren.activity.auth.AuthOnLoginSuccessListener)) {
			throw new IllegalArgumentException("Activity must "
					+ "implemement AuthOnLoginSuccessListener");
		}
		signupListener = (com.wellaren.activity.auth.AuthOnLoginSuccessListener) activity;

		if (!(activity instanceof com.wellaren.activity.auth.AuthOnLoadingListener)) {
			throw new IllegalArgumentException("Activity must "
					+ "implemement AuthOnLoadingListener");
		}
		loadingListener = (com.wellaren.activity.auth.AuthOnLoadingListener) activity;
	}

	@Override
	public final void onClick(View view) {
		// Checks run in this order: username, password present, password length, confirmation
		// present, match, email, name. For example, with username "bob", password "abc" and a
		// minimum of 6, the too-short toast appears and the confirmation is never examined.
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();
		String email = null;
		String name = null;

		// In email-as-username mode the email is the username text, and the separate email field
		// is hidden. Otherwise email stays null when the layout has no email field, which skips
		// the email check.
		if (this.authOptions.isEmailAsUsername()) {
			email = usernameInput.getText().toString();
		} else if (emailInput != null) {
			email = emailInput.getText().toString();
		}

		// name stays null when the layout has no name field, so the name check is skipped rather
		// than failing.
		if (nameInput != null) {
			name = nameInput.getText().toString();
		}

		if (username.length() == 0) {
			if (authOptions.isEmailAsUsername()) {
				showToast(R.string.auth_no_email_toast);
			} else {
				showToast(R.string.auth_no_username_toast);
			}
		} else if (password.length() == 0) {
			showToast(R.string.auth_no_password_toast);
		} else if (password.length() < minPasswordLength) {
			// The minimum is passed both as the plural quantity and as the format argument, so a
			// minimum of 1 picks the singular wording.
			showToast(getResources()
					.getQuantityString(R.plurals.auth_password_too_short_toast,
							minPasswordLength, minPasswordLength));
		} else if (confirmPassword.length() == 0) {
			showToast(R.string.auth_reenter_password_toast);
		} else if (!password.equals(confirmPassword)) {
			showToast(R.string.auth_mismatch_confirm_password_toast);
			// On a mismatch, the confirmation text is selected and focused so the user can retype
			// it directly.
			confirmPasswordInput.selectAll();
			confirmPasswordInput.requestFocus();
		} else if (email != null && email.length() == 0) {
			showToast(R.string.auth_no_email_toast);
		} else if (name != null && name.length() == 0) {
			showToast(R.string.auth_no_name_toast);
		} else {
			new AuthTask(this, username, password, email, name).execute();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle arguments = getArguments();

		authOptions = com.wellaren.activity.auth.AuthOptions.fromBundle(arguments, getActivity());
		
		minPasswordLength = 6;

		if (this.authOptions.minPasswordLength != null) {
			minPasswordLength = this.authOptions.minPasswordLength;
		}

		// Both keys are missing when the fragment was not made through newInstance; getString then
		// returns null and setText shows an empty field.
		String username = arguments
				.getString("com.parse.ui.AuthSignupFragment.USERNAME");
		String password = arguments
				.getString("com.parse.ui.AuthSignupFragment.PASSWORD");

		View view = inflater.inflate(R.layout.auth_signup_fragment, container,
				false);

		final ImageView appLogo = (ImageView) view
				.findViewById(R.id.app_logo);
		// The username, password and confirmation fields and the create button are used without
		// null checks, unlike the optional email and name fields.
		usernameInput = (EditText) view
				.findViewById(R.id.signup_username_input);
		passwordInput = (EditText) view
				.findViewById(R.id.signup_password_input);
		confirmPasswordInput = (EditText) view
				.findViewById(R.id.signup_confirm_password_input);
		emailInput = (EditText) view
				.findViewById(R.id.signup_email_input);
		nameInput = (EditText) view
				.findViewById(R.id.signup_name_input);
		createAccountButton = (Button) view
				.findViewById(R.id.create_account);


		usernameInput.setText(username);
		passwordInput.setText(password);

		if ((appLogo != null) && (authOptions.appLogo != null)) {
			appLogo.setImageResource(authOptions.appLogo);
		}

		if (authOptions.isEmailAsUsername()) {
			usernameInput.setHint(R.string.auth_email_input_hint);
			usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

			if (emailInput != null) {
				emailInput.setVisibility(View.GONE);
			}
		}

		if (authOptions.createAccountButtonText != null) {
			createAccountButton.setText(authOptions.createAccountButtonText);
		}

		createAccountButton.setOnClickListener(this);

		return view;
	}

}
