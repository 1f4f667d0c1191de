/*
 * Checks the second-level category page, both opened from the main screen's category grid and
 * built straight from a category id and name. It covers the deal list, the two filter pop-ups and
 * the header buttons. waitForList finds the ListView inside the pull list and waits for an adapter
 * other than the one passed, since each answer installs a new adapter. Feeding each returned
 * adapter into the next wait keeps the steps in order. meitaoIds lists the shown deal ids
 * separated by spaces; two rows give "1 2".
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentevio.beautiful.activity.LocationActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.ProductDetailsActivity;
import com.fentevio.beautiful.activity.ProjectClassTwoActivity;
import com.fentevio.beautiful.activity.SerachActivity;
import com.fentevio.beautiful.respose.TimeBuyRespose;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class ProjectClassTwoTest extends ScreenTestBase {

	/** The page's deal list once its answer has replaced the adapter (null: wait for a new one). */
	private static ListView waitForList(Activity page, Object old) throws Exception {
		// find searches depth first, so it returns the first ListView under the pull list.
		ListView list = find(page.findViewById(R.id.pullListView_project_classtwo), ListView.class);
		// When old is null, the first adapter to appear ends the wait.
		waitFor(() -> list.getAdapter() != null && list.getAdapter() != old);
		return list;
	}

	private static String meitaoIds(ListView list) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.append(((TimeBuyRespose) list.getAdapter().getItem(i)).getMeitaoId()).append(' ');
		}
		// trim drops the space after the last id; an empty list gives the empty string.
		return ids.toString().trim();
	}

	/** Taps a filter tab and, once its pop-up shows, the row at position. */
	private static void choose(Activity page, int tab, int position) throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The previous pop-up is kept so the wait ends only once this tab's own pop-up is the
		// latest.
		PopupWindow old = app.getLatestPopupWindow();
		page.findViewById(tab).performClick();
		waitFor(() -> app.getLatestPopupWindow() != old);
		// The pop-up's content view is itself the ListView of choices.
		ListView rows = (ListView) app.getLatestPopupWindow().getContentView();
		rows.performItemClick(null, position, position);
	}

	@Test
	public void aGridCellOpensItsCategoryWhoseRowOpensTheProduct() throws Exception {
		FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Object tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
		// The fragment's private classResponses list is read by reflection because grid cells open
		// nothing until the categories arrive. The wait needs 12 of them plus the deal adapter.
		Field categories = tab.getClass().getDeclaredField("classResponses");
		categories.setAccessible(true);
		ListView deals = (ListView) main.findViewById(R.id.lv_project);
		waitFor(() -> ((List<?>) categories.get(tab)).size() >= 12 && deals.getAdapter() != null);
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_project);
		// Cell 0 opens this page named 眼部整形 with deals 1 and 2. Its row 1 then starts the product
		// screen for deal 2.
		grid.performItemClick(null, 0, 0);
		Activity page = startNext();
		assertTrue(page instanceof ProjectClassTwoActivity);
		assertEquals("眼部整形", ((TextView) page.findViewById(R.id.tv_project_classs_two_allclass)).getText().toString());
		ListView list = waitForList(page, null);
		assertEquals("1 2", meitaoIds(list));
		list.performItemClick(null, 1, 1);
		Intent product = next();
		assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra("extra_meiTaoID"));
	}

	@Test
	public void thePopUpsFilterByProjectAndSwitchTheCategory() throws Exception {
		// The category id and name go in as extras, so the page can be built without the grid.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectClassTwoActivity.class)
				.putExtra("extra_catid", "149").putExtra("extra_catname", "眼部整形");
		Activity page = Robolectric.buildActivity(ProjectClassTwoActivity.class, intent).setup().get();
		ListView list = waitForList(page, null);
		// 双眼皮 narrows the category to its deal; 祛眼袋 has none: 108002 empties the list and tells so
		choose(page, R.id.rl_project_classs_two_type, 0);
		// Passing the previous adapter makes this wait end on the answer to this choice, not on
		// the one before.
		list = waitForList(page, list.getAdapter());
		assertEquals("1", meitaoIds(list));
		assertEquals("双眼皮", ((TextView) page.findViewById(R.id.tv_project_classs_two_type)).getText().toString());
		choose(page, R.id.rl_project_classs_two_type, 2);
		list = waitForList(page, list.getAdapter());
		// The empty answer still installs a new adapter, with zero rows, and the page reports it
		// by toast.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		// another category drops the project choice and lists that category's deals
		choose(page, R.id.rl_project_classs_two_allclass, 1);
		list = waitForList(page, list.getAdapter());
		assertEquals("3", meitaoIds(list));
		assertEquals("全部项目", ((TextView) page.findViewById(R.id.tv_project_classs_two_type)).getText().toString());
		// the header opens the city list for a result and the project search
		page.findViewById(R.id.locText_project_classs_two).performClick();
		// The city list is started for a result, so it is read from the for-result record with
		// request code 1, not from next().
		ShadowActivity.IntentForResult city = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(LocationActivity.class.getName(), city.intent.getComponent().getClassName());
		assertEquals(1, city.requestCode);
		page.findViewById(R.id.iv_project_classtwo_serach).performClick();
		// The search icon starts the search screen with the search-type extra that the next
		// assertion checks.
		Intent search = next();
		assertEquals(SerachActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("01", search.getStringExtra("extra_serachtype"));
	}
}
