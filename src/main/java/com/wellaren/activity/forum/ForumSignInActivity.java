/*
 * Hosts the auth fragments in android.R.id.content and answers their callbacks. The login screen
 * is added first, and the sign-up and help screens replace it on the back stack. A finished help
 * request pops back to login, and a successful login or sign-up ends the activity. Loading
 * callbacks drive one ProgressDialog, and activity results are forwarded on the EventBus.
 */
package com.wellaren.activity.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.trucos.para.geometry.dash.R;
import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.auth.AuthLoginFragment;
import com.wellaren.auth.AuthLoginFragmentListener;
import com.wellaren.auth.AuthLoginHelpFragment;
import com.wellaren.auth.AuthOnLoginHelpSuccessListener;
import com.wellaren.auth.AuthSignupFragment;
import com.wellaren.event.ActivityResultEvent;

import de.greenrobot.event.EventBus;

/**
 * Signs in to the forum of ARG_MODULE_ID, then finishes with RESULT_OK. The intent's extras are
 * the screens' options, with username/password login on unless they turn it off.
 */
public final class ForumSignInActivity extends AppCompatActivity implements AuthLoginFragmentListener,
		AuthOnLoginSuccessListener, AuthOnLoadingListener, AuthOnLoginHelpSuccessListener {
	/**
	 * Passed to every auth screen this activity creates, so all of them see the same options.
	 */
	private final Bundle options = new Bundle();
	private ProgressDialog progressDialog;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Put before the extras, so an extra under the same key overrides it.
		options.putBoolean("loginEnabled", true);
		options.putAll(getIntent().getExtras());
		// After recreation the fragment manager brings the screens back, so the login screen is
		// added only on a fresh start.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, AuthLoginFragment.newInstance(options)).commit();
		}
	}

	private void show(Fragment fragment) {
		// Added to the back stack, so Back returns to the login screen.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
				.addToBackStack(null).commit();
	}

	@Override
	public final void onSignUpClicked(String username, String password) {
		show(AuthSignupFragment.newInstance(options, username, password));
	}

	@Override
	public final void onLoginHelpClicked() {
		show(AuthLoginHelpFragment.newInstance(options));
	}

	@Override
	public final void onLoginHelpSuccess() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public final void onLoginSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public final void onLoadingStart() {
		// An indeterminate dialog, replaced on each start; onLoadingFinish dismisses the latest
		// one.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_title), true);
	}

	@Override
	public final void onLoadingFinish() {
		progressDialog.dismiss();
	}

	/**
	 * AuthLoginFragment hears the Google sign-in resolution's result on the bus.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode));
	}
}
