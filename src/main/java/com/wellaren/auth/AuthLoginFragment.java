/*
 * Runs the login screen: a username/password panel and optional Facebook, Twitter and Google
 * buttons, each shown only when its option is on and its views exist in the layout. onAttach
 * requires the host activity to implement three listener interfaces and keeps each one, and
 * onCreate builds a Google Plus client and registers on the default EventBus, which onDestroy
 * undoes. Once the Google client connects, it loads visible people and starts a GoogleLoginTask. A
 * connection failure with a resolution launches that resolution under request code 0, and the
 * matching ActivityResultEvent from the bus clears the in-progress flag and reconnects.
 */
package com.wellaren.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.trucos.para.geometry.dash.R;

import de.greenrobot.event.EventBus;

public final class AuthLoginFragment extends AuthFragment implements
		ConnectionCallbacks, OnConnectionFailedListener,
		ResultCallback {

	/**
	 * Package-visible so LoginClickListener can read isEmailAsUsername; it stays null until
	 * onCreateView has run.
	 */
	com.wellaren.activity.auth.AuthOptions authOptions;

	private View loginContainer;
	/**
	 * Read directly by LoginClickListener; the login panel is wired only when both fields exist in
	 * the layout.
	 */
	EditText usernameInput;
	EditText passwordInput;

	private TextView helpButton;
	private Button loginButton;
	private Button signupButton;
	private Button facebookButton;
	private Button twitterButton;
	private Button googleButton;

	AuthLoginFragmentListener loginListener;
	private com.wellaren.activity.auth.AuthOnLoginSuccessListener loginSuccessListener;

	ApplicationContext appContext;
	/**
	 * Stops onConnectionFailed from launching a second resolution while one is showing; it is
	 * cleared when the request-code-0 result arrives or when sending the intent fails.
	 */
	private boolean resolutionInProgress;

	GoogleApiClient apiClient;
	/**
	 * Set through markResultPending and cleared by onEventMainThread when the resolution returns
	 * anything other than RESULT_OK.
	 */
	boolean resultPending;

	public static AuthLoginFragment newInstance(Bundle configOptions) {
		AuthLoginFragment fragment = new AuthLoginFragment();
		fragment.setArguments(configOptions);
		return fragment;
	}

	/**
	 * Returns true so a caller in this package can set the flag inside a boolean expression.
	 */
	static boolean markResultPending(AuthLoginFragment fragment) {
		fragment.resultPending = true;
		return true;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		//
		// You must implement AuthLoginFragmentListener to get callbacks from
		// AuthLoginFragmentListener.
		//
		if (!(activity instanceof AuthLoginFragmentListener)) {
			// The three checks run in order, so an activity missing several interfaces is reported
			// for the first one only.
			throw new IllegalArgumentException("Activity must "
					+ "implemement AuthLoginFragmentListener");
		}
		loginListener = ((AuthLoginFragmentListener) activity);

		if (!(activity instanceof com.wellaren.activity.auth.AuthOnLoginSuccessListener)) {
			throw new IllegalArgumentException("Activity must "
					+ "implemement AuthOnLoginSuccessListener");
		}
		loginSuccessListener = ((com.wellaren.activity.auth.AuthOnLoginSuccessListener) activity);

		if (!(activity instanceof com.wellaren.activity.auth.AuthOnLoadingListener)) {
			throw new IllegalArgumentException("Activity must "
					+ "implemement AuthOnLoadingListener");
		}
		// loadingListener is not declared in this class; the assignment fills the field inherited
		// from AuthFragment.
		loadingListener = ((com.wellaren.activity.auth.AuthOnLoadingListener) activity);
	}

	@Override
	public final void onConnected(Bundle bundle) {
		// The people load reports to onResult, which does nothing with it, and GoogleLoginTask
		// starts right away without waiting for that load.
		Plus.PeopleApi.loadVisible(apiClient, null).setResultCallback(this);
		new GoogleLoginTask(this).execute();
	}
	


	/**
	 * EventBus calls this method on the main thread because of its onEventMainThread name. Only
	 * request code 0, the code passed in onConnectionFailed, is handled. A cancelled or failed
	 * resolution clears resultPending, and the in-progress flag is always reset so a later failure
	 * can start a new resolution.
	 */
	public final void onEventMainThread(com.wellaren.event.ActivityResultEvent event) {
		if (event.requestCode == 0) {
			if (event.resultCode != Activity.RESULT_OK) {
				this.resultPending = false;
			}
			this.resolutionInProgress = false;
			if (!apiClient.isConnected()) {
				apiClient.reconnect();
			}
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		// A failure that arrives while a resolution is showing, or that has no resolution, is
		// dropped without retrying.
		if (!this.resolutionInProgress) {
			if (result.hasResolution()) {
				try {
					this.resolutionInProgress = true;
					// The intent is started through the activity, so its result reaches the
					// activity rather than this fragment; it comes back here only as an
					// ActivityResultEvent.
					this.getActivity().startIntentSenderForResult(
							result.getResolution().getIntentSender(), 0, null,
							0, 0, 0);
				} catch (IntentSender.SendIntentException e) {
					// If the intent cannot be sent, the flag is reset and a plain connect is tried
					// instead.
					this.resolutionInProgress = false;
					apiClient.connect();
				}
			}
		}
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		// A suspended connection is reopened at once, whatever the cause code.
		apiClient.connect();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = (ApplicationContext) getActivity()
				.getApplicationContext();

		// Building the client does not connect it; connect is called only on suspension, a failed
		// resolution send, or reconnect after a result.
		apiClient = new GoogleApiClient.Builder(getActivity())
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_PROFILE).addScope(Plus.SCOPE_PLUS_LOGIN).build();
			
		// EventBus rejects registering the same subscriber twice, so the check keeps a second
		// onCreate from throwing.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The options are parsed again from the arguments on every view creation, so changes made
		// to them here do not outlive the view.
		authOptions = com.wellaren.activity.auth.AuthOptions.fromBundle(
				getArguments(), getActivity());

		// Auto-login and remember-me are forced off whatever the arguments say.
		authOptions.setAutoLogin(false);
		authOptions.setRememberMe(false);

		View view = inflater.inflate(R.layout.auth_login_fragment, container,
				false);

		ImageView appLogo = (ImageView) view.findViewById(R.id.app_logo);
		loginContainer = view.findViewById(R.id.auth_login);
		usernameInput = (EditText) view
				.findViewById(R.id.login_username_input);
		passwordInput = (EditText) view
				.findViewById(R.id.login_password_input);
		helpButton = (Button) view.findViewById(R.id.auth_login_help);
		loginButton = (Button) view.findViewById(R.id.auth_login_button);
		signupButton = (Button) view.findViewById(R.id.auth_signup_button);

		facebookButton = (Button) view.findViewById(R.id.facebook_login);
		twitterButton = (Button) view.findViewById(R.id.twitter_login);
		googleButton = (Button) view.findViewById(R.id.google_login);

		if ((appLogo != null) && (authOptions.appLogo != null)) {
			appLogo.setImageResource(authOptions.appLogo);
		}

		// A null option counts as disabled, so the panel appears only for an explicit TRUE.
		boolean loginEnabled = false;

		if (authOptions.loginEnabled != null) {
			loginEnabled = authOptions.loginEnabled;
		}

		if (!loginEnabled) {
			// Does nothing.
		} else {
			if (usernameInput == null) {
				getString(R.string.auth_login_warning_layout_missing_username_field);
			}

			if (passwordInput == null) {
				getString(R.string.auth_login_warning_layout_missing_password_field);
			}

			if (loginButton == null) {
				getString(R.string.auth_login_warning_layout_missing_login_button);
			}

			if (signupButton == null) {
				getString(R.string.auth_login_warning_layout_missing_signup_button);
			}

			if (helpButton == null) {
				getString(R.string.auth_login_warning_layout_missing_login_help_button);
			}

			// One missing view disables the whole panel: for example, a layout without
			// auth_login_help turns off username/password login even when the inputs and both
			// buttons exist.
			if ((usernameInput == null) || (passwordInput == null)
					|| (loginButton == null) || (signupButton == null)
					|| (helpButton == null)) {
				loginEnabled = false;
				getString(R.string.auth_login_warning_disabled_username_password_login);
			} else {
				loginEnabled = true;
			}
		}

		if (loginEnabled) {
			// loginContainer is not null-checked, so a layout that enables login must contain
			// auth_login.
			loginContainer.setVisibility(View.VISIBLE);

			// In email-as-username mode, the username field takes the email hint and an email
			// keyboard.
			if (this.authOptions.isEmailAsUsername()) {
				usernameInput.setHint(R.string.auth_email_input_hint);
				usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}

			if (this.authOptions.loginButtonText != null) {
				loginButton.setText(this.authOptions.loginButtonText);
			}

			loginButton.setOnClickListener(new LoginClickListener(this));

			if (this.authOptions.signupButtonText != null) {
				signupButton.setText(this.authOptions.signupButtonText);
			}

			signupButton.setOnClickListener(new SignupClickListener(this));

			if (this.authOptions.loginHelpText != null) {
				helpButton.setText(this.authOptions.loginHelpText);
			}

			helpButton.setOnClickListener(new LoginHelpClickListener(this));

		}

		// Each social button follows the same rule as the login panel: a null option means off,
		// and an enabled option with no button in the layout becomes off.
		boolean facebookEnabled = false;

		if (authOptions.facebookLoginEnabled != null) {
			facebookEnabled = authOptions.facebookLoginEnabled;
		}

		if (!facebookEnabled) {
		} else {
			if ((facebookButton == null)) {
				getString(R.string.auth_login_warning_disabled_facebook_login);
				facebookEnabled = false;
			} else {
				facebookEnabled = true;
			}
		}

		boolean twitterEnabled = false;

		if (authOptions.twitterLoginEnabled != null) {
			twitterEnabled = authOptions.twitterLoginEnabled;
		}

		if (!twitterEnabled) {
		} else {
			if ((twitterButton == null)) {
				getString(R.string.auth_login_warning_disabled_twitter_login);
				twitterEnabled = false;
			} else {
				twitterEnabled = true;
			}
		}

		boolean googleEnabled = false;

		if (authOptions.googleLoginEnabled != null) {
			googleEnabled = authOptions.googleLoginEnabled;
		}

		if (!googleEnabled) {
		} else {
			if ((googleButton == null)) {
				getString(R.string.auth_login_warning_disabled_google_login);
				googleEnabled = false;
			} else {
				googleEnabled = true;
			}
		}

		// Buttons are only ever made visible; a disabled button keeps whatever visibility the
		// layout gives it and gets no click listener.
		if (facebookEnabled) {
			facebookButton.setVisibility(View.VISIBLE);

			if (this.authOptions.facebookLoginButtonText != null) {
				facebookButton.setText(this.authOptions.facebookLoginButtonText);
			}

			facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
		}

		if (twitterEnabled) {
			twitterButton.setVisibility(View.VISIBLE);

			if (this.authOptions.twitterLoginButtonText != null) {
				twitterButton.setText(this.authOptions.twitterLoginButtonText);
			}

			twitterButton.setOnClickListener(new TwitterLoginClickListener(this));
		}

		if (googleEnabled) {
			googleButton.setVisibility(View.VISIBLE);

			if (this.authOptions.googleLoginButtonText != null) {
				googleButton.setText(this.authOptions.googleLoginButtonText);
			}

			googleButton.setOnClickListener(new GoogleLoginClickListener(this));
		}

		return view;
	}
	

	@Override
	public final void onDestroy() {
		// Pairs with the registration in onCreate, so no events reach the fragment after it is
		// destroyed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public final void onResult(Result loadPeopleResult) {
	}


}
