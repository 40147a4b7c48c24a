/*
 * Puts one module's screen at a time into main_content_frame and lets the options menu switch
 * modules. onCreate shows the module that ModuleManager has selected. A menu pick stores the new
 * selection and then shows it. createScreen decides both which modules get a menu item and which
 * fragment fills the frame.
 */
package com.wellaren.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.ForumAccountFragment;
import com.trucos.para.geometry.dash.R;

/**
 * The start: shows the selected module's screen in main_content_frame. The options menu holds one
 * item per module that has a screen, with the module's id as the item id.
 */
public final class MainActivity extends AppCompatActivity {
	private ApplicationContext appContext;

	/**
	 * Null for modules without a screen of their own, such as the podcasts picked in explore.
	 */
	private static Fragment createScreen(Module module) {
		if ("forum".equals(module.type)) {
			return new ForumAccountFragment();
		} else if ("explore".equals(module.type)) {
			return new ExploreFragment();
		}
		return null;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		appContext = (ApplicationContext) getApplicationContext();
		// ActionBarBgColor is a colour string for Color.parseColor, such as "#3F51B5"; a string it
		// can't parse makes it throw IllegalArgumentException.
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(appContext.configManager.config.ActionBarBgColor)));

		// On recreation the fragment manager restores the screen already in the frame, so a screen
		// is added only on a fresh start.
		if (savedInstanceState == null) {
			showModule(appContext.moduleManager.getSelectedModule());
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		for (Module module : appContext.moduleManager.getModules()) {
			// The screen is built here only to test for null and is then dropped; modules without
			// one, like podcasts, get no item.
			if (createScreen(module) != null) {
				// Menu item ids are ints, so the module's long id is cast, and
				// onOptionsItemSelected looks the module up by that int.
				menu.add(Menu.NONE, (int) module.id, Menu.NONE, module.title);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Items this activity didn't add, such as Up, find no module and get the default handling.
		Module module = appContext.moduleManager.getModule(item.getItemId());
		if (module == null) {
			return super.onOptionsItemSelected(item);
		}
		// The selection is stored before the screen is built, because ForumAccountFragment reads
		// the selected module's id in onCreateView.
		appContext.moduleManager.setSelectedModule(module);
		showModule(module);
		return true;
	}

	/**
	 * Screens that the module's screen opened on the back stack are dropped first.
	 */
	private void showModule(Module module) {
		setTitle(module.title);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.main_content_frame, createScreen(module)).commit();
	}
}
