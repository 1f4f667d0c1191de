package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentevio.beautiful.activity.CircleActivity;
import com.fentevio.beautiful.activity.CircleDetailsActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.horizaltalgridview.ScrollLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CircleTest extends ScreenTestBase {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The circle tab opened from the main screen, its banner and recommended circles loaded. */
	static Activity openCircles(String user) throws Exception {
		AppConfig.setUserId(user);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio3)).performClick();
		Activity circles = startNext();
		assertTrue(circles instanceof CircleActivity);
		ListView list = (ListView) circles.findViewById(R.id.lv_circle_addvise);
		ViewPager banner = (ViewPager) circles.findViewById(R.id.viewpager_circle);
		waitFor(() -> list.getAdapter() != null && banner.getAdapter() != null);
		return circles;
	}

	@Test
	public void theTabShowsBannerMyCirclesByFourAndRecommendedOnes() throws Exception {
		Activity circles = openCircles("1");
		assertEquals(3, ((ViewPager) circles.findViewById(R.id.viewpager_circle)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) circles.findViewById(R.id.viewGroup_circle)).getChildCount());
		ScrollLayout mine = (ScrollLayout) circles.findViewById(R.id.ScrollLayoutTest);
		waitFor(() -> mine.getChildCount() > 0);
		assertEquals("(5)", text(circles, R.id.tv_circle_my_total));
		assertEquals(2, mine.getChildCount());
		ListView list = (ListView) circles.findViewById(R.id.lv_circle_addvise);
		assertEquals(6, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("双眼皮交流圈", text(row, R.id.tv_circle_addvise_name));
		assertEquals("已加入", text(row, R.id.iv_circle_addvise_about));
		GridView first = (GridView) mine.getChildAt(0), second = (GridView) mine.getChildAt(1);
		first.performItemClick(null, 1, 1);
		assertEquals("2", next().getStringExtra("extra_bbsId"));
		second.performItemClick(null, 0, 0);
		assertEquals("5", next().getStringExtra("extra_bbsId"));
	}
}
