/*
 * Robolectric tests for ForumMessageFragment in MainActivity, run against a ForumServer on
 * localhost that is seeded from a JSON file. open() starts the server, signs in as alice, attaches
 * the fragment for one message in her conversation box and waits until it loads or shows an error.
 * Each test then checks the page, the menu actions, the WebView's lifecycle, video and downloads.
 * tearDown() stops the server that open() created, so every test must call open() first.
 */
package com.wellaren.forum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.trucos.para.geometry.dash.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.context.ApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import stub.forum.ForumServer;

@RunWith(RobolectricTestRunner.class)
public final class ForumMessageFragmentTest {
	private ForumServer server;
	/**
	 * Robolectric gives each test a fresh application, so the module url and the sign-in set here
	 * do not carry over between tests.
	 */
	private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private ForumMessageFragment fragment;

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle() throws Exception {
		// The sleep gives background requests time to reach the server and post back; idle() then
		// runs whatever was posted to the paused main looper.
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens alice's message as her list does. */
	private void open(String id) throws Exception {
		server = new ForumServer(new File("stubs/forum-seed.json"));
		// The url must be set before the activity and fragment exist, so that their requests go to
		// this server.
		app.moduleManager.getModule(1).url = server.start();
		activity = Robolectric.setupActivity(MainActivity.class);
		app.forumManager.login(1, "alice", "secret1");
		Bundle args = new Bundle();
		args.putLong("ARG_MODULE_ID", 1);
		args.putString("ARG_BOX_ID", "conversation");
		args.putString("ARG_MESSAGE_ID", id);
		fragment = new ForumMessageFragment();
		fragment.setArguments(args);
		// commitNow() attaches the fragment synchronously, so its views exist before the loop
		// below reads them.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).commitNow();
		// The loop makes at most 400 rounds of at least 10 ms each, which is about 4 s, and stops
		// once a message or an error is showing.
		for (int i = 0; i < 400 && fragment.message == null && !fragment.errorView.isShown(); i++)
			idle();
	}

	@Test
	public void showsRepliesSends() throws Exception {
		open("2");
		ShadowWebView.LoadDataWithBaseURL load = shadowOf(fragment.webView).getLastLoadDataWithBaseURL();
		// This compares references, so the page must be loaded with the fragment's own baseUrl
		// string.
		assertTrue(load.baseUrl == fragment.baseUrl && load.data.contains("Video clip <a"));
		shadowOf(activity).clickMenuItem(R.id.menu_new_message);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// For message 2, the reply intent carries its sender and subject from the seed.
		assertEquals("carol: Video clip", intent.getStringExtra("ARG_USER_NAME") + ": " + intent.getStringExtra("ARG_SUBJECT"));

		Activity reply = Robolectric.buildActivity(ForumNewMessageActivity.class, intent).setup().get();
		((EditText) reply.findViewById(R.id.recipient)).setText("bob");
		reply.findViewById(R.id.send).performClick();
		for (int i = 0; i < 400 && !reply.isFinishing(); i++)
			idle();
		assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
		app.forumManager.login(1, "bob", "secret2");
		// The reply keeps the subject from ARG_SUBJECT unchanged.
		assertEquals("Video clip", app.forumManager.getMessages(1, "inbox", 0, 10).data.get(0).subject);
	}

	@Test
	public void errorAndSignIn() throws Exception {
		// Message 99 is not in the box, so the server answers "No such message" and the fragment
		// shows that text.
		open("99");
		assertEquals("No such message", fragment.errorView.getText().toString());
		app.forumManager.logout(1);
		// After logout, the new-message action sends the user to sign in instead of opening the
		// editor.
		shadowOf(activity).clickMenuItem(R.id.menu_new_message);
		assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("ForumSignInActivity"));

		WebView first = fragment.webView;
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		// Refresh replaces the WebView: the old one is destroyed and the new one stays alive until
		// the fragment is removed.
		assertTrue(shadowOf(first).wasDestroyCalled() && !shadowOf(fragment.webView).wasDestroyCalled());
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		assertTrue(shadowOf(fragment.webView).wasDestroyCalled());
	}

	@Test
	public void videoAndDownload() throws Exception {
		open("2");
		WebChromeClient client = shadowOf(fragment.webView).getWebChromeClient();
		client.onShowCustomView(new View(activity), new WebChromeClient.CustomViewCallback() {
			public void onCustomViewHidden() {
			}
		});
		View content = activity.findViewById(R.id.main_content_frame);
		// While a custom view is shown, the content frame and the action bar are both hidden.
		assertFalse(content.isShown() || activity.getSupportActionBar().isShowing());
		client.onHideCustomView();
		idle();
		assertTrue(content.isShown() && activity.getSupportActionBar().isShowing());

		// The arguments are the url, the user agent, the content disposition, the mime type and
		// the length; the file name clip.mp4 comes from the url's last segment.
		shadowOf(fragment.webView).getDownloadListener().onDownloadStart("http://localhost/clip.mp4", "", null, "video/mp4", 1);
		DownloadManager downloads = (DownloadManager) app.getSystemService("download");
		assertEquals(app.storageManager.getDownloadUri("clip.mp4"), shadowOf(shadowOf(downloads).getRequest(0)).getDestination());
		assertEquals("Downloading: clip.mp4", ShadowToast.getTextOfLatestToast());
	}
}
