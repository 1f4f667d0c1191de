package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.ProductDetailsActivity;
import com.fentevio.beautiful.activity.SerachActivity;
import com.fentevio.beautiful.adapter.TimeBuyAdapter;
import com.fentevio.beautiful.respose.TimeBuyRespose;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends ScreenTestBase {

	private static ListView search(Activity s, String word) throws Exception {
		ListView list = (ListView) s.findViewById(R.id.list_search);
		list.setAdapter(null);
		((EditText) s.findViewById(R.id.et_serach)).setText(word);
		s.findViewById(R.id.tv_serach_makesure).performClick();
		waitFor(() -> list.getAdapter() instanceof TimeBuyAdapter || s.findViewById(R.id.ll_no_serach).isShown());
		return list;
	}

	private static Activity open() {
		return Robolectric.buildActivity(SerachActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SerachActivity.class).putExtra("extra_serachtype", "01")).setup().get();
	}

	@Test
	public void aSearchFromTheProjectTabListsMatchesThatOpenTheirProduct() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.filter_edit_project).performClick();
		Activity s = startNext();
		assertTrue(s instanceof SerachActivity);
		ListView list = search(s, "玻尿酸");
		assertEquals(2, list.getAdapter().getCount());
		TimeBuyRespose row = (TimeBuyRespose) list.getAdapter().getItem(1);
		assertEquals("玻尿酸丰唇", row.getTitle());
		list.performItemClick(null, 1, 1);
		Intent next = next();
		assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(row.getMeitaoId(), next.getStringExtra("extra_meiTaoID"));
	}

	@Test
	public void noMatchShowsTheNoResultView() throws Exception {
		Activity s = open();
		assertEquals(View.GONE, search(s, "不存在的项目").getVisibility());
		assertTrue(s.findViewById(R.id.ll_no_serach).isShown());
	}

	@Test
	public void theHistoryKeepsEachSearchNewestFirstAndClears() throws Exception {
		Activity s = open();
		search(s, "双眼皮");
		search(s, "眼皮");
		Activity again = open();
		ListView history = (ListView) again.findViewById(R.id.list_search);
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("眼皮", history.getAdapter().getItem(0));
		assertEquals("双眼皮", history.getAdapter().getItem(1));
		again.findViewById(R.id.iv_serach_detele).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(0, ((ListView) open().findViewById(R.id.list_search)).getAdapter().getCount());
	}
}
