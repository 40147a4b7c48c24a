/*
 * Tests ExploreFragment inside MainActivity against an ITunesServer seeded from
 * itunes-catalogue.json. It covers search by button and by keyboard, the result rows and the empty
 * view, and picking a result to add or remove a feed module. setUp sets the config's search URL to
 * the server before the activity is built and opens Explore through menu item 2. It also sets the
 * focus on the query field and keeps the fragment for the tests.
 */
package com.wellaren.explore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trucos.para.geometry.dash.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;

import stub.itunes.ITunesServer;

@RunWith(RobolectricTestRunner.class)
public final class ExploreTest {
	private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
	private ITunesServer server;
	private ExploreFragment fragment;

	@Before
	public void setUp() throws Exception {
		server = new ITunesServer(new File("stubs/itunes-catalogue.json"));
		app.configManager.config.ITunesSearchUrl = server.start();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(activity).clickMenuItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		fragment = (ExploreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
		// As after typing; Robolectric's getCurrentFocus reads it.
		shadowOf(activity).setCurrentFocus(fragment.queryInput);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Button, or keyboard search key 3 */
	private void search(String term, boolean key) throws Exception {
		fragment.queryInput.setText(term);
		if (key) {
			fragment.queryInput.onEditorAction(3);
		} else {
			fragment.getView().findViewById(R.id.search).performClick();
		}
		// Waits while the progress dialog shows, at most 100 rounds of 50 ms, about five seconds.
		for (int n = 0; n < 100 && fragment.progressDialog.isShowing(); n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private int image(int row, int id) {
		// Builds a fresh row view from the adapter and returns the drawable resource id of the
		// ImageView found under id.
		return shadowOf(((ImageView) fragment.adapter.getView(row, null, null).findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void search() throws Exception {
		search("WEEK", false);
		// The upper-case term is expected to match titles regardless of case: two of them.
		assertEquals(2, fragment.listView.getCount());
		assertEquals("Science & Nature Weekly", ((TextView) fragment.adapter.getView(0, null, null).findViewById(R.id.title)).getText().toString());
		// Row 0 starts with the empty check box; pick shows it checked once its feed has been
		// added.
		assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, image(0, R.id.checkbox));
		assertEquals(R.drawable.ic_app_menu_feed, image(1, R.id.icon));
		assertEquals(View.GONE, fragment.emptyView.getVisibility());
		search("xyz", true);
		// A search with no matches must show the empty view.
		assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
	}

	@Test
	public void pick() throws Exception {
		search("tech", false);
		fragment.listView.performItemClick(null, 0, 0);
		// Clicking a row adds a third module holding the result's feed URL and marks the fragment
		// for refresh.
		assertEquals("https://example.com/tech", app.moduleManager.getModules().get(2).url);
		assertTrue(fragment.refreshRequired);
		// Searching again shows the added feed as checked, and clicking it a second time removes
		// the module, leaving two.
		search("tech", true);
		assertEquals(R.drawable.ic_check_box_grey600_24dp, image(0, R.id.checkbox));
		fragment.listView.performItemClick(null, 0, 0);
		assertEquals(2, app.moduleManager.getModules().size());
	}
}
