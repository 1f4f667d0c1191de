/*
 * Checks city selection through the main screen's city label: the letter-grouped city list,
 * storing the picked city, locating again when the launch brought no city, and how
 * PinyinComparator orders index letters. The location system property set by one test is cleared
 * after every test so it cannot carry into another.
 */
package com.fentevio.beautiful;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.activity.LocationActivity;
import com.fentevio.beautiful.common.PinyinComparator;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.SortModelBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CityTest extends ScreenTestBase {

	@After
	public void unsetLocation() {
		// Cleared after each test, so a location set in one test never reaches the next.
		System.clearProperty("amap.location");
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row view for the position, without a convertView.
		return list.getAdapter().getView(position, null, list);
	}

	private static int position(ListView list, String city) {
		int i = 0;
		// The scan has no upper bound, so the city must be in the list.
		while (!city.equals(((TextView) row(list, i).findViewById(R.id.title)).getText().toString())) {
			i++;
		}
		return i;
	}

	@Test
	public void thePickedCityIsStoredAndShownOnTheTab() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView label = (TextView) main.findViewById(R.id.locText_project);
		assertEquals("长沙", label.getText().toString());
		label.performClick();
		Activity location = startNext();
		assertTrue(location instanceof LocationActivity);
		ListView list = (ListView) location.findViewById(R.id.country_lvcountry);
		// 北京 is the first row, and 上海's row shows the S header.
		assertEquals(0, position(list, "北京"));
		int shanghai = position(list, "上海");
		assertEquals("S", ((TextView) row(list, shanghai).findViewById(R.id.catalog)).getText());
		assertEquals(View.VISIBLE, row(list, shanghai).findViewById(R.id.catalog).getVisibility());
		// 深圳 also falls under S but its header is hidden, so the header shows only on the first
		// row of that letter.
		assertEquals(View.GONE, row(list, position(list, "深圳")).findViewById(R.id.catalog).getVisibility());
		// The click stores the city and its code, sets RESULT_OK and finishes the list; the test
		// then delivers that result to the main screen itself.
		list.performItemClick(row(list, shanghai), shanghai, shanghai);
		assertEquals("上海", AppConfig.getCurrCity());
		assertEquals("021", AppConfig.getCurrCityCode());
		assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
		assertTrue(location.isFinishing());
		shadowOf(main).receiveResult(location.getIntent(), Activity.RESULT_OK, null);
		assertEquals("上海", label.getText().toString());
	}

	private static Activity mainAfterASplashWithoutACity() {
		// The isLocSuc extra set to false makes the main screen locate again; idling the main
		// looper runs the work it posts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isLocSuc", false);
		Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return main;
	}

	@Test
	public void theTabLocatesAgainWhenTheSplashGotNoCity() {
		Context app = RuntimeEnvironment.getApplication();
		// With location off, the screen shows a failure toast and a dialog saying location
		// services are off.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		mainAfterASplashWithoutACity();
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertEquals("定位服务未开启", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The property holds city, code, latitude and longitude; "株洲市" shows on the label as "株洲"
		// and its code 0733 is stored.
		System.setProperty("amap.location", "株洲市,0733,27.83,113.13");
		Activity main = mainAfterASplashWithoutACity();
		assertEquals("株洲", ((TextView) main.findViewById(R.id.locText_project)).getText().toString());
		assertEquals("0733", AppConfig.getCurrCityCode());
	}

	@Test
	public void lettersSortWithAtFirstAndHashLast() {
		List<SortModelBase> items = new ArrayList<SortModelBase>();
		// Sorting "#", "B", "@", "A", "#" must give "@AB##": "@" goes first, letters stay in order
		// and both "#" go last.
		for (String letter : new String[] { "#", "B", "@", "A", "#" }) {
			items.add(new SortModelBase());
			items.get(items.size() - 1).setLetter(letter);
		}
		Collections.sort(items, new PinyinComparator());
		StringBuilder letters = new StringBuilder();
		for (SortModelBase item : items) {
			letters.append(item.getLetter());
		}
		assertEquals("@AB##", letters.toString());
	}
}
