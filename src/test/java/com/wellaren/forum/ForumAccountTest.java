/*
 * Exercises the forum account menu in MainActivity against one ForumServer per test: the menu
 * before and after sign-in, paging a message box, an empty box, and a rejected token. open builds
 * the activity, waits until a row label appears, clicks it through texts and returns the fragment
 * then shown. await keeps idling the main looper until a condition holds, and fails the test
 * otherwise.
 */
package com.wellaren.forum;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import com.trucos.para.geometry.dash.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import java.io.File;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stub.forum.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ForumAccountTest {
	private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
	private final ForumServer server = new ForumServer(new File("stubs/forum-seed.json"));
	private ActivityController<MainActivity> main;
	private View frame;

	public ForumAccountTest() throws Exception {
		// Started in the constructor; JUnit makes a fresh instance for each test, so every test
		// gets its own server, which stop shuts down.
		app.moduleManager.getModule(1).url = server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Up to 500 rounds of 10 ms, about five seconds, then asserts the condition once more so
		// that a timeout fails the test.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** All texts under view; clicks the row labelled label. */
	private static String texts(View view, String label) {
		if (view instanceof TextView) {
			// The click goes to the label's parent view, the row that contains it, and the walk
			// goes on collecting texts.
			if (((TextView) view).getText().toString().equals(label)) ((View) view.getParent()).performClick();
			return ((TextView) view).getText() + "|";
		}
		String s = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			s += texts(((ViewGroup) view).getChildAt(i), label);
		return s;
	}

	private <T> T open(String row) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		frame = main.get().findViewById(R.id.main_content_frame);
		await(() -> texts(frame, null).contains(row));
		// The first walk only waits for the label; this second walk, given the label, performs the
		// click.
		texts(frame, row);
		return screen();
	}

	private <T> T screen() {
		shadowOf(getMainLooper()).idle();
		// Unchecked cast: the caller's expected type decides T, so a different screen fails with
		// ClassCastException at the caller.
		return (T) main.get().getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	}

	@Test
	public void accountMenuFollowsSignIn() throws Exception {
		open("Sign in");
		assertEquals("Account|Sign in||Sign up||", texts(frame, null));
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName().endsWith("ForumSignInActivity"));
		assertEquals(1, intent.getLongExtra("ARG_MODULE_ID", 0));

		// Signing in straight through ForumManager and then pausing and resuming is expected to
		// rebuild the menu with the user's rows.
		app.forumManager.login(1, "alice", "secret1");
		main.pause().resume();
		assertEquals("alice|Messages||Conversations||Profile||Sign out||", texts(frame, "Profile"));
		// The Profile click must start a view intent whose data ends in the user's profile path.
		assertTrue(shadowOf(main.get()).getNextStartedActivity().getDataString().endsWith("/forum/profile/alice"));
		texts(frame, "Sign out");
		assertEquals("Account|Sign in||Sign up||", texts(frame, null));
	}

	@Test
	public void messageBoxPagesAndOpensMessage() throws Exception {
		app.forumManager.login(1, "alice", "secret1");
		ForumMessageListFragment list = open("Messages");
		await(() -> list.adapter != null);
		// The first page holds 10 messages. Scrolling loads more until there are 12, after which
		// no footer view remains.
		assertEquals(10, list.adapter.getCount());
		await(() -> {
			list.listView.scrollListBy(300);
			return list.adapter.getCount() == 12;
		});
		assertEquals(0, list.listView.getFooterViewsCount());

		// Position 1 is the second row, expected to open message 2 of the inbox box.
		list.listView.performItemClick(null, 1, 0);
		ForumMessageFragment message = screen();
		assertEquals("inbox", message.boxId);
		assertEquals("2", message.messageId);
	}

	@Test
	public void emptyBoxAndServerError() throws Exception {
		app.forumManager.login(1, "bob", "secret2");
		ForumMessageListFragment list = open("Conversations");
		await(() -> list.emptyView.getVisibility() == View.VISIBLE);
		assertNull(ShadowToast.getLatestToast());

		// With a token the server rejects, reopening Messages must show the server's message as a
		// toast.
		app.forumManager.getSession(1).token = "stale";
		main.get().onBackPressed();
		texts(frame, "Messages");
		await(() -> "Please sign in".equals(ShadowToast.getTextOfLatestToast()));
	}
}
