package com.fentevio.beautiful;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * Runs the app's screens in Robolectric against the server stand-in, started once on a free port
 * for each sandbox (a graphics mode has its own); a test class points the app at its sandbox's one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = AppServer.start(0);
		}
		System.setProperty("beautiful.server", server.getUrl());
	}

	/** Idles the main looper until the condition holds: answers arrive from the client's threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The intent of the activity the app started last; null when none. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The activity the app started last, created and shown; null when none. */
	public static Activity startNext() {
		Intent next = next();
		return next == null ? null : build(next);
	}

	/** The activity that the intent names, created and shown. */
	public static Activity build(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The first view of the given type under root, depth first. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Binds row pictured, waits for its picture in image view id, then binds row bare into the same view, which must drop it; the view. */
	public static View pictureGoesWithItsRow(ListAdapter a, int pictured, int bare, int id) throws Exception {
		View row = a.getView(pictured, null, null);
		ImageView image = (ImageView) row.findViewById(id);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		a.getView(bare, row, null);
		assertFalse(image.getDrawable() instanceof BitmapDrawable);
		return row;
	}

	/** The server stand-in's rows of the table, for a test that changes them and puts them back. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> table(String name) throws Exception {
		Method table = AppServer.class.getDeclaredMethod("table", String.class);
		table.setAccessible(true);
		return (List<JsonObject>) table.invoke(server, name);
	}

	/** Adds n copies of the server stand-in's first row of the table, each under a new key; closing takes them back. */
	public static AutoCloseable pad(String table, String key, int n) throws Exception {
		List<JsonObject> all = table(table), added = new ArrayList<JsonObject>();
		for (int i = 0; i < n; i++) {
			added.add(all.get(0).deepCopy());
			added.get(i).addProperty(key, String.valueOf(900 + i));
		}
		all.addAll(added);
		return () -> all.removeAll(added);
	}

	/** Swipes the guide to its last page and taps its start button. */
	public static void finishGuide(Activity guide) {
		ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.button_start).performClick();
	}
}
