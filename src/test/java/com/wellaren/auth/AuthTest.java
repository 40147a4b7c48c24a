/*
 * Drives ForumSignInActivity for forum module 1 against a ForumServer seeded from forum-seed.json,
 * covering sign-in, sign-up, password help and the social buttons. Each test types into fields and
 * clicks through click, which waits out any dialog and compares the latest toast. Each then checks
 * the session that ForumManager holds.
 */
package com.wellaren.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.trucos.para.geometry.dash.R;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.forum.ForumServer;

@RunWith(RobolectricTestRunner.class)
public final class AuthTest {
	private ForumServer server;
	private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
	private ForumSignInActivity activity;

	private void start(boolean social) throws Exception {
		server = new ForumServer(new File("stubs/forum-seed.json"));
		app.moduleManager.getModule(1).url = server.start();
		// The extras pick the module and show or hide all three social buttons together.
		Intent intent = new Intent(app, ForumSignInActivity.class).putExtra("ARG_MODULE_ID", 1L)
				.putExtra("facebookLoginEnabled", social).putExtra("twitterLoginEnabled", social)
				.putExtra("googleLoginEnabled", social);
		activity = Robolectric.buildActivity(ForumSignInActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		// Each test starts its own server in start, and it is stopped here.
		server.stop();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks, waits for any server call, checks the last toast. */
	private void click(int id, Object toast) throws Exception {
		activity.findViewById(id).performClick();
		// A do-while, so the looper is idled at least once and a click with no server call still
		// posts its toast. The loop then keeps waiting while the latest dialog is showing.
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		if (toast != null) {
			// A String is compared as it is; an Integer is first resolved as a string resource.
			assertEquals(toast instanceof String ? toast : app.getString((Integer) toast), ShadowToast.getTextOfLatestToast());
		}
	}

	private void signedIn(String name) {
		assertEquals(name, app.forumManager.getSession(1).user.userName);
		// Besides storing the user, the activity must have set RESULT_OK.
		assertEquals(ForumSignInActivity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void login() throws Exception {
		start(false);
		assertFalse(activity.findViewById(R.id.facebook_login).isShown());
		click(R.id.auth_login_button, R.string.auth_no_username_toast);
		type(R.id.login_username_input, "alice");
		type(R.id.login_password_input, "wrong");
		click(R.id.auth_login_button, "Wrong user name or password");
		type(R.id.login_password_input, "secret1");
		click(R.id.auth_login_button, null);
		signedIn("alice");
	}

	@Test
	public void signup() throws Exception {
		start(false);
		type(R.id.login_username_input, "carol");
		type(R.id.login_password_input, "abc");
		click(R.id.auth_signup_button, null);
		// The test expects the password abc, typed on the login form, to carry over to the sign-up
		// form, so creating the account fails the 6-character rule.
		click(R.id.create_account, "The password must be at least 6 characters long");
		type(R.id.signup_password_input, "secret3");
		type(R.id.signup_confirm_password_input, "secret4");
		click(R.id.create_account, R.string.auth_mismatch_confirm_password_toast);
		type(R.id.signup_confirm_password_input, "secret3");
		type(R.id.signup_email_input, "carol@example.com");
		type(R.id.signup_name_input, "Carol");
		click(R.id.create_account, null);
		signedIn("carol");
	}

	@Test
	public void help() throws Exception {
		start(false);
		click(R.id.auth_login_help, null);
		click(R.id.login_help_submit, R.string.auth_no_email_toast);
		type(R.id.login_help_email_input, "nobody@example.com");
		click(R.id.login_help_submit, "No user has that email address");
		type(R.id.login_help_email_input, "bob@example.com");
		// After a successful reset the instructions show the sent text, and the next submit is
		// expected to bring back the login form.
		click(R.id.login_help_submit, null);
		assertEquals(app.getString(R.string.auth_help_sent),
				((TextView) activity.findViewById(R.id.login_help_instructions)).getText().toString());
		click(R.id.login_help_submit, null);
		assertTrue(activity.findViewById(R.id.auth_login_button).isShown());
	}

	@Test
	public void social() throws Exception {
		start(true);
		click(R.id.facebook_login, R.string.auth_facebook_failed);
		click(R.id.twitter_login, R.string.auth_twitter_failed);
		click(R.id.google_login, R.string.auth_twitter_failed);
		// After the three failures, the fragment's resultPending flag must be set and no token
		// stored.
		assertTrue(((AuthLoginFragment) activity.getSupportFragmentManager()
				.findFragmentById(android.R.id.content)).resultPending);
		assertFalse(app.forumManager.getSession(1).isSignedIn());
	}
}
