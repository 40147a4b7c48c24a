/*
 * Sets forum module 1 and the iTunes search URL to the URLs returned by ForumServer and
 * ITunesServer, started from JSON seed files, then builds MainActivity. It lets background tasks
 * answer and dumps the visible texts to stdout. Finally it renders the decor view into a PNG.
 */
package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.forum.ForumServer;
import stub.itunes.ITunesServer;

/**
 * Starts the app here: the stand-in servers on this machine, the settings pointed at them, and
 * MainActivity under Robolectric. Prints the texts on the screen and saves target/screenshot.png.
 * Not part of the test run: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		// start() returns the server's base URL. It must be set before the activity is built so
		// that the first forum calls go there.
		app.moduleManager.getModule(1).url = new ForumServer(new File("stubs/forum-seed.json")).start();
		app.configManager.config.ITunesSearchUrl = new ITunesServer(new File("stubs/itunes-catalogue.json")).start();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Fifty rounds of 100 ms give about five seconds for task threads to answer. Each round
		// idles the main looper so that their results get posted to the UI.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		View screen = activity.getWindow().getDecorView();
		System.out.println("Title: " + activity.getTitle());
		printTexts(screen);

		// NATIVE graphics mode makes this draw real pixels; the bitmap takes the decor view's
		// laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// Hidden or empty texts are skipped, and the recursion walks ViewGroups only.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
