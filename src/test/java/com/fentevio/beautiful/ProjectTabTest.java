/*
 * Exercises the main screen's project tab: its paged deal list, its category grid before the
 * categories load, and its booking form with pop-up choices and a date picker. Each test starts
 * from openTheTab, which builds MainActivity and waits for a first page of exactly 10 deals. One
 * test points the app at a local HTTP server that holds every request until the screen is
 * destroyed and then answers 404, so both failures arrive after the tab is gone.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.fragment.ProjectFragment;
import com.fentevio.beautiful.global.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

public class ProjectTabTest extends ScreenTestBase {
	/**
	 * Both fields are set by openTheTab before each test.
	 */
	private MainActivity main;
	private ListView deals;

	@Before
	public void openTheTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		deals = (ListView) main.findViewById(R.id.lv_project);
		// A count of exactly 10 marks the first page; the paging test counts from it.
		waitFor(() -> deals.getAdapter() != null && deals.getAdapter().getCount() == 10);
	}

	private EditText field(int id) {
		return (EditText) main.findViewById(id);
	}

	/** Picks a row of the pop-up list that the tab shows last. */
	private void choose(int row) {
		// Searches the latest pop-up window, so it must come right after the field click that
		// opened that pop-up.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.list_choose_project);
		list.performItemClick(null, row, row);
	}

	@Test
	public void dealsComePageByPage() throws Exception {
		// The project tab is the first fragment; its refresh callbacks are called directly with a
		// null view.
		ProjectFragment tab = (ProjectFragment) main.getSupportFragmentManager().getFragments().get(0);
		tab.onPullUpToRefresh(null);
		waitFor(() -> deals.getAdapter().getCount() == 12);// 第二页接在第一页后
		tab.onPullDownToRefresh(null);
		// Pulling down reloads from the first page, so the 12 rows drop back to 10.
		waitFor(() -> deals.getAdapter().getCount() == 10);
	}

	@Test
	public void beforeTheCategoriesAnIconOpensNothingAndAFailureAfterTheTabIsGoneIsNoCrash() throws Exception {
		CountDownLatch gone = new CountDownLatch(1);
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);// 离开后才答404
		// Each request blocks on the latch, so no answer comes while the activity is alive.
		failing.createContext("/", ex -> {
			try {
				gone.await();
			} catch (InterruptedException e) {
			}
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		failing.start();
		// The current server URL is kept and put back in finally, so later tests reach the shared
		// server again.
		String server = AppConfig.getServer();
		System.setProperty("beautiful.server", "http://127.0.0.1:" + failing.getAddress().getPort());
		try {
			ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
			((AdapterView<?>) c.get().findViewById(R.id.gv_project)).performItemClick(null, 1, 1);
			assertNull(next());
			// The activity goes through pause, stop and destroy before the latch opens, so both
			// answers land on a destroyed screen.
			c.pause().stop().destroy();
			gone.countDown();
			waitFor(() -> ShadowToast.shownToastCount() == 2);// 分类和团购的失败
		} finally {
			System.setProperty("beautiful.server", server);
			// A second countDown has no effect on an open latch. If the test failed earlier, it
			// frees the blocked handler threads before the server stops.
			gone.countDown();
			failing.stop(0);
		}
	}

	@Test
	public void aBookingTakesCategoryProjectDateNameAndBudget() throws Exception {
		// Row 0 of the category pop-up fills the class field. The project field then fills itself
		// once that category's projects arrive, which the test waits for.
		field(R.id.et_project_choose_class).performClick();
		choose(0);
		assertEquals("眼部整形", field(R.id.et_project_choose_class).getText().toString());
		waitFor(() -> field(R.id.et_project_choose_project).length() > 0);
		field(R.id.et_project_choose_project).performClick();
		choose(1);
		String project = field(R.id.et_project_choose_project).getText().toString();
		field(R.id.et_project_line_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so month 0 shows as 01 in the field. Calling
		// onClick with the positive button runs the dialog's confirm path.
		picker.updateDate(2027, 0, 5);
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2027-01-05", field(R.id.et_project_line_date).getText().toString());
		field(R.id.et_project_line_nickname).setText("小美");
		field(R.id.et_project_line_phone).setText("13800000000");
		// Picks a budget option before saving.
		main.findViewById(R.id.tv_project_privce2).performClick();
		main.findViewById(R.id.btn_project_line_save).performClick();
		waitFor(() -> "预约成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful booking clears the project field. Because project was read nonempty before,
		// the clearing is actually observed.
		assertEquals("", field(R.id.et_project_choose_project).getText().toString());
		assertFalse(project.isEmpty());
	}

	@Test
	public void anIncompleteBookingIsNotSent() {
		// Both refusals happen on the phone without a request, so their toasts are read at once
		// without waiting.
		field(R.id.et_project_choose_project).performClick();
		assertEquals("请先选择分类!", ShadowToast.getTextOfLatestToast());
		field(R.id.et_project_line_nickname).setText("小美");
		main.findViewById(R.id.btn_project_line_save).performClick();
		assertEquals("信息未填完整！！", ShadowToast.getTextOfLatestToast());
	}
}
