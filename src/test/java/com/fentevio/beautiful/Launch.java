/*
 * Starts at the launcher intent and follows each screen that the previous one starts, then clicks
 * the four main tabs, saving a PNG after each step. Every step idles the main looper before the
 * capture, so pending work has been drawn. The counter n runs across both loops, so file names
 * sort in the order the screens were reached.
 */
package com.fentevio.beautiful;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): opens the app from its launcher activity against the server stand-in and
 * saves a picture of each screen it reaches under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends ScreenTestBase {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// main keeps the last screen of the chain, and the tab loop clicks on it.
		Activity activity = build(launcher), main = null;
		int n = 1;
		// The chain stops when startNext returns null; n grows by one per screen saved.
		for (; activity != null; n++) {
			idle();
			save(activity, n, "");
			main = activity;
			Activity next = startNext();
			// A screen that starts nothing but holds the guide pager is the guide; finishGuide
			// gets past it so the chain can reach the main screen.
			if (next == null && activity.findViewById(R.id.abSlidingPlayView) != null) {
				finishGuide(activity);
				next = startNext();
			}
			activity = next;
		}
		// then each tab of the main screen; the circle tab opens a screen of its own
		int[] tabs = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4 };
		// t and n advance together, one saved picture per tab.
		for (int t = 0; t < tabs.length; t++, n++) {
			main.findViewById(tabs[t]).performClick();
			idle();
			// A tab that starts its own screen is saved as that screen; otherwise the main screen
			// is saved with a tab suffix.
			Activity next = startNext();
			if (next != null) {
				idle();
			}
			// For example t = 0 with n = 5 and no new screen gives "5-MainActivity-tab2.png".
			save(next != null ? next : main, n, next != null ? "" : "-tab" + (t + 2));
		}
	}

	private static void idle() throws InterruptedException {
		// 50 rounds of 200 ms move the looper clock by 10 s, while the 20 ms real sleeps, about 1
		// s in all, give work on other threads time to post back.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
		}
	}

	private static void save(Activity activity, int n, String tab) throws Exception {
		View view = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; with the class in native graphics mode,
		// draw fills it with real pixels.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens", n + "-" + activity.getClass().getSimpleName() + tab + ".png");
		// Creates target/screens under the working directory on first use.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + file.getAbsolutePath());
	}
}
