/*
 * Checks that MainActivity opens on the forum module's account menu, filled once a ForumServer has
 * answered. It also checks that menu item 2 swaps in ExploreFragment with the title Explore.
 */
package com.wellaren.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trucos.para.geometry.dash.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.explore.ExploreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stub.forum.ForumServer;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {

	private static String texts(View view) {
		// Each TextView adds its text and a bar, depth first. An empty text adds just a bar, so
		// the string pins both the content and the order.
		String s = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			s += texts(((ViewGroup) view).getChildAt(i));
		}
		return s;
	}

	@Test
	public void startsOnForumAccountMenuAndSwitchesToExplore() throws Exception {
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		ForumServer server = new ForumServer(new File("stubs/forum-seed.json"));
		app.moduleManager.getModule(1).url = server.start();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View frame = activity.findViewById(R.id.main_content_frame);
		// Polls up to 200 rounds of 20 ms, about four seconds, idling the looper, until the Sign
		// up row appears.
		for (int i = 0; i < 200 && !texts(frame).contains("Sign up"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Stopped before the asserts, since this class has no @After to stop it.
		server.stop();
		// The extra bars come from empty TextViews between the labels; the exact string pins the
		// whole signed-out menu.
		assertEquals("Account|Sign in||Sign up||", texts(frame));

		shadowOf(activity).clickMenuItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ExploreFragment);
		assertEquals("Explore", activity.getTitle());
	}
}
