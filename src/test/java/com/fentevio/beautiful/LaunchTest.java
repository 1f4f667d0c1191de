/*
 * Checks WelcomeActivity's two start paths. A first run with a location fix stores the city and
 * goes through the guide to main. A later run without a fix keeps the stored city and goes
 * straight to main. The fix comes from the "amap.location" system property as comma-separated
 * fields, and the main looper clock is moved by hand so that the welcome delay passes.
 */
package com.fentevio.beautiful;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fentevio.beautiful.activity.GuidanceActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.WelcomeActivity;
import com.fentevio.beautiful.global.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends ScreenTestBase {

	@After
	public void unsetLocation() {
		// System properties are JVM-wide, so the fix is cleared after each test to keep it out of
		// others.
		System.clearProperty("amap.location");
	}

	@Test
	public void firstStartStoresTheCityAndGoesThroughTheGuide() {
		System.setProperty("amap.location", "长沙市,0731,28.19,112.97");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		// The stored city is the first field without its trailing 市, so "长沙市" becomes "长沙", and
		// the second field becomes the city code.
		assertEquals("长沙", AppConfig.getCurrCity());
		assertEquals("0731", AppConfig.getCurrCityCode());
		// Nothing is started before the clock moves; after 5 s of looper time the welcome screen
		// has started the guide and is finishing.
		assertNull(startNext());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		Activity guide = startNext();
		assertTrue(guide instanceof GuidanceActivity);
		assertTrue(welcome.isFinishing());
		// isLocSuc true marks a successful fix and is passed on from the guide to main.
		assertTrue(guide.getIntent().getBooleanExtra("isLocSuc", false));
		finishGuide(guide);
		Activity main = startNext();
		assertTrue(main instanceof MainActivity);
		assertTrue(main.getIntent().getBooleanExtra("isLocSuc", false));
		// Getting through the guide clears the first-run flag.
		assertFalse(AppConfig.isFirstInApp(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void laterStartWithoutAFixKeepsTheCityAndOpensMain() {
		// With the first-run flag off and no property set, welcome skips the guide and opens main
		// without a fix.
		AppConfig.putBoolean(RuntimeEnvironment.getApplication(), AppConfig.CONF_ISFIRST_APP, false);
		AppConfig.setCurrCity("北京");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		Activity main = startNext();
		assertTrue(main instanceof MainActivity);
		// The default of true means this passes only when the extra is present and false.
		assertFalse(main.getIntent().getBooleanExtra("isLocSuc", true));
		assertEquals("北京", AppConfig.getCurrCity());
		// Empty city and code fields with zero numbers also count as no fix and leave the stored
		// city as it was.
		System.setProperty("amap.location", ",,0,0");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(startNext().getIntent().getBooleanExtra("isLocSuc", true));
		// Runs any work still queued before the city is checked again.
		shadowOf(getMainLooper()).idle();
		assertEquals("北京", AppConfig.getCurrCity());
	}
}
