/*
 * Robolectric tests of the diary tab of MainActivity. Before each test the main screen is built as
 * user "1", the diary radio tab is clicked, and the test waits until the feed list has an adapter.
 * Tests then drive rows, pull-to-refresh, pop-ups and the activities started from them, and check
 * both the views and the DiaryRespose items behind them. The small helpers let tests address rows
 * by diary id rather than by index. Some tests edit the served data in place through table or pad
 * and put it back before they end.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentevio.beautiful.activity.DiaryDetailsActivity;
import com.fentevio.beautiful.activity.DiaryRecordActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.SerachActivity;
import com.fentevio.beautiful.adapter.DiaryAdapter;
import com.fentevio.beautiful.diary.choose.type.Area;
import com.fentevio.beautiful.fragment.DiaryFragment;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.DiaryRespose;
import com.fentevio.beautiful.respose.DiarySearchRespose;
import com.google.gson.JsonObject;
import com.kayak.android.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * main and feed are rebuilt for every test by openTheTab, so no test sees another test's scrolling
 * or clicks.
 */
public class DiaryTest extends ScreenTestBase {
	private MainActivity main;
	/**
	 * Holds the ListView inside the PullToRefreshListView, not the wrapper, so adapter positions
	 * here are plain list positions.
	 */
	private ListView feed;

	/**
	 * The user id is set before the activity is built so that it is already in place when setup
	 * runs. The list only exists after the radio click, and its adapter only after the first page
	 * arrives, which is why there are two waits.
	 */
	@Before
	public void openTheTab() throws Exception {
		AppConfig.setUserId("1");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio2)).performClick();
		waitFor(() -> main.findViewById(R.id.pullToRefreshListView_diary) != null);
		feed = list(main, R.id.pullToRefreshListView_diary);
		waitFor(() -> feed.getAdapter() != null);
	}

	/**
	 * Unwraps the PullToRefreshListView with this id to its inner ListView. A view of another type
	 * under the id fails with ClassCastException; DiaryWriteTest uses this helper too.
	 */
	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The feed's position of the diary. */
	static int at(ListView feed, String diarysId) {
		// Scans adapter positions in order and compares diary ids with equals, so the first match
		// wins. An id that is not on the loaded pages fails the test with an AssertionError
		// carrying that id.
		for (int i = 0; i < feed.getAdapter().getCount(); i++) {
			if (((DiaryRespose) feed.getAdapter().getItem(i)).getDiarysId().equals(diarysId)) {
				return i;
			}
		}
		throw new AssertionError(diarysId);
	}

	private View row(String diarysId) {
		// Child views exist only for laid-out rows, so the position is made relative to the first
		// visible one. For example, position 7 with first visible 5 gives child 2. The result is
		// null while the row is off screen, and tests wait on that.
		return feed.getChildAt(at(feed, diarysId) - feed.getFirstVisiblePosition());
	}

	@Test
	public void theFeedComesPageByPageNewestFirst() throws Exception {
		// The first page holds ten diaries. Ids are numeric strings compared as integers, each
		// strictly above the next, so this checks newest-first order and no repeats at once.
		assertEquals(10, feed.getAdapter().getCount());
		for (int i = 1; i < 10; i++) {
			assertTrue(Integer.valueOf(((DiaryRespose) feed.getAdapter().getItem(i - 1)).getDiarysId()) > Integer
					.valueOf(((DiaryRespose) feed.getAdapter().getItem(i)).getDiarysId()));
		}
		// A null convertView makes getView inflate a fresh row, so diary 12's binding is checked
		// whether or not it is on screen. Index 1 of the labels grid is its second label.
		View row = feed.getAdapter().getView(at(feed, "12"), null, feed);
		assertEquals("双眼皮一个月，完全恢复，很满意！", text(row, R.id.tv_diary_content));
		assertEquals("阿丽", text(row, R.id.tv_diary_name));
		assertEquals("开眼角", ((GridView) row.findViewById(R.id.gv_diary_label)).getAdapter().getItem(1));
		((DiaryFragment) main.getSupportFragmentManager().getFragments().get(1)).onPullUpToRefresh(null);
		// The fragment at index 1 of the support manager is the diary tab, and its pull-up handler
		// is called directly. A count above ten shows the second page was added, and id "1" in the
		// last slot shows it went after the first page.
		waitFor(() -> feed.getAdapter().getCount() > 10);// 第二页接在第一页后
		assertEquals("1", ((DiaryRespose) feed.getAdapter().getItem(feed.getAdapter().getCount() - 1)).getDiarysId());
	}

	@Test
	public void anEmptyFeedSaysSo() throws Exception {
		// table hands back the live list behind the feed, so clearing it empties what a refresh
		// gets. The finally block refills it from the copy even when the wait times out, keeping
		// the data whole for later tests.
		List<JsonObject> diaries = table("diaries");
		List<JsonObject> saved = new ArrayList<JsonObject>(diaries);
		diaries.clear();
		try {
			((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView_diary)).doPullRefreshing(true, 0);
			// A forced refresh over no diaries must end in the empty-feed toast rather than rows.
			waitFor(() -> "无日记记录！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			diaries.addAll(saved);
		}
	}

	/**
	 * The tall qualifier matters because row() only finds children that are laid out.
	 */
	@Test
	@Config(qualifiers = "h2000dp")// diaries 12 and 4 of one author on screen together
	public void aLikeCountsOnceAndAFollowMarksEveryDiaryOfTheAuthor() throws Exception {
		// setSelection only requests the scroll; layout comes later, so the row is awaited before
		// it is used.
		feed.setSelection(at(feed, "12"));
		waitFor(() -> row("12") != null);
		// Diary 12 starts at two likes. The first tap must make it three, and the second must not
		// count again but only show the already-liked toast.
		assertEquals("2", text(row("12"), R.id.tx_diary_privase));
		row("12").findViewById(R.id.ll_diary_privase).performClick();
		waitFor(() -> text(row("12"), R.id.tx_diary_privase).equals("3"));
		row("12").findViewById(R.id.ll_diary_privase).performClick();
		waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		row("12").findViewById(R.id.btn_diary_isclosely).performClick();
		waitFor(() -> text(row("12"), R.id.btn_diary_isclosely).equals("已关注"));
		waitFor(() -> text(row("4"), R.id.btn_diary_isclosely).equals("已关注"));// 同一作者
		// After the follow, the model must agree with the rows: exactly the diaries whose user id
		// is "2" or "4" have isAttention "1", and no other author got marked.
		for (int i = 0; i < feed.getAdapter().getCount(); i++) {
			DiaryRespose d = (DiaryRespose) feed.getAdapter().getItem(i);
			assertEquals(d.getUserID().equals("2") || d.getUserID().equals("4"), d.getIsAttention().equals("1"));
		}
	}

	@Test
	public void aLikeAndAFollowAnsweredAfterTheirRowLeftTheScreenShowWhenItComesBack() throws Exception {
		// The user is switched after setup, so a forced refresh reloads the feed. A new adapter
		// instance is what shows the reload has ended.
		AppConfig.setUserId("5");// 未赞第10篇，未关注其作者
		ListAdapter before = feed.getAdapter();
		((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView_diary)).doPullRefreshing(true, 0);
		waitFor(() -> feed.getAdapter() != before);
		feed.setSelection(at(feed, "10"));
		waitFor(() -> row("10") != null);
		row("10").findViewById(R.id.ll_diary_privase).performClick();
		row("10").findViewById(R.id.btn_diary_isclosely).performClick();
		// Scrolling away right after both taps puts diary 10 off screen before the replies come
		// back. The replies must then be stored on the DiaryRespose item itself, which the wait
		// checks.
		feed.setSelection(feed.getAdapter().getCount() - 1);// 回答到来前滚走
		DiaryRespose d = (DiaryRespose) feed.getAdapter().getItem(at(feed, "10"));
		waitFor(() -> d.getIsPraise().equals("1") && d.getIsAttention().equals("1"));
		// Bringing the row back binds it again from its item, so the count "1" and the followed
		// label prove the stored state is what gets shown.
		feed.setSelection(at(feed, "10"));
		waitFor(() -> row("10") != null);
		assertEquals("1", text(row("10"), R.id.tx_diary_privase));
		assertEquals("已关注", text(row("10"), R.id.btn_diary_isclosely));
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnDiary() {
		// One row view is passed back as convertView for three diaries, as ListView recycling
		// does. Whatever one diary set must be undone by the next bind: diary 8, the user's own,
		// hides the follow button, and diary 11 must show it again.
		View row = feed.getAdapter().getView(at(feed, "8"), null, feed);// 我的日记
		assertEquals(View.GONE, row.findViewById(R.id.btn_diary_isclosely).getVisibility());
		feed.getAdapter().getView(at(feed, "11"), row, feed);// 已赞过
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_diary_isclosely).getVisibility());
		// Diary 11 is already liked, so its like area must carry no click listener, even though a
		// fresh bind could have set one.
		assertFalse(row.findViewById(R.id.ll_diary_privase).hasOnClickListeners());
		feed.getAdapter().getView(at(feed, "9"), row, feed);// 无标签
		// Diary 9 has no labels, so the grid's adapter must be cleared rather than kept from diary
		// 11.
		assertNull(((GridView) row.findViewById(R.id.gv_diary_label)).getAdapter());
	}

	@Test
	public void aRowOpensTheDiaryPage() throws Exception {
		// Only the position matters to the item listener, so a null view is enough. startNext
		// returns the activity the click started.
		feed.performItemClick(null, at(feed, "11"), 0);
		Activity page = startNext();
		assertTrue(page instanceof DiaryDetailsActivity);
		// The details arrive asynchronously, so non-empty content text marks that the response has
		// been bound.
		waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_diary_details_content).length() > 0);
		View v = page.getWindow().getDecorView();
		assertEquals("玻尿酸一周，形状稳定。", text(v, R.id.tv_diary_details_content));
		assertEquals("芙蓉医疗美容医院", text(v, R.id.tv_diary_details_hospital));
		assertEquals("张医生", text(v, R.id.tv_diary_details_doctorname));
		assertEquals("1800元", text(v, R.id.tv_diary_details_privce));
		assertEquals(5f, ((RatingBar) v.findViewById(R.id.diary_details_result)).getRating(), 0);
		assertEquals(5f, ((RatingBar) v.findViewById(R.id.diary_details_server)).getRating(), 0);
		// The details page also knows diary 11 is liked, so its like tap only toasts.
		v.findViewById(R.id.tv_diary_details_privase).performClick();// 已赞过
		waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		// The comment button hands the diary id to the next page as the extra_diarysId extra.
		v.findViewById(R.id.tv_diary_details_comment).performClick();
		Intent comments = shadowOf(page).getNextStartedActivity();
		assertEquals("11", comments.getStringExtra("extra_diarysId"));
	}

	@Test
	public void theAuthorHeaderOpensTheirDiariesWithFollow() throws Exception {
		// The author header of diary 9's row opens that author's record page, which lists their
		// two diaries with name and place.
		feed.getAdapter().getView(at(feed, "9"), null, feed).findViewById(R.id.rl_diary_personal).performClick();
		Activity record = startNext();
		assertTrue(record instanceof DiaryRecordActivity);
		ListView diaries = list(record, R.id.list_diary_record);
		waitFor(() -> diaries.getAdapter() != null);
		assertEquals(2, diaries.getAdapter().getCount());
		assertEquals("Lily", text(record.getWindow().getDecorView(), R.id.tv_diary_record_username));
		assertEquals("广州", text(record.getWindow().getDecorView(), R.id.tv_diary_record_addr));
		TextView follow = (TextView) record.findViewById(R.id.tv_diary_record_about);
		assertEquals("+关注", follow.getText().toString());
		// The follow label turns from "+关注" to the followed text. A like on the first record row
		// then raises its count to 1.
		follow.performClick();
		waitFor(() -> follow.getText().toString().equals("已关注"));
		// Record rows exist only after layout, so the test waits for a child before touching one.
		waitFor(() -> diaries.getChildCount() > 0);
		diaries.getChildAt(0).findViewById(R.id.tv_diaryrecord_privase).performClick();
		waitFor(() -> text(diaries.getChildAt(0), R.id.tv_diaryrecord_privase).equals("1"));
	}

	@Test
	public void moreListsNearbyUsersByLetterAndTheBoxFiltersThem() throws Exception {
		((EditText) main.findViewById(R.id.filter_edit_diary)).setText("xiaoya");// 更多的列表还没来
		((EditText) main.findViewById(R.id.filter_edit_diary)).setText("");
		// rl_diary_about switches the tab to the nearby users list. The press sent to the side bar
		// at its origin happens before that list has loaded.
		main.findViewById(R.id.rl_diary_about).performClick();
		main.findViewById(R.id.diary_search_sidrbar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ListView users = list(main, R.id.list_diary_search);
		waitFor(() -> users.getAdapter() != null);
		// Five users come back ordered by letter; the letters joined give "ACLXX", so the two X
		// users sit together at the end.
		assertEquals(5, users.getAdapter().getCount());
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < users.getAdapter().getCount(); i++) {
			letters.append(((DiarySearchRespose) users.getAdapter().getItem(i)).getLetter());
		}
		assertEquals("ACLXX", letters.toString());
		((EditText) main.findViewById(R.id.filter_edit_diary)).setText("xiaoya");
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("小雅", ((DiarySearchRespose) users.getAdapter().getItem(0)).getUserName());
	}

	@Test
	public void aPullUpOnMoreAddsItsNextPageAndLeavesTheFeedsPageAlone() throws Exception {
		// The padded members table gives the nearby list more than one page. try-with-resources
		// closes the pad when the test ends, whether it passes or fails.
		try (AutoCloseable more = pad("members", "userID", 6)) {
			main.findViewById(R.id.rl_diary_about).performClick();
			ListView users = list(main, R.id.list_diary_search);
			waitFor(() -> users.getAdapter() != null);
			DiaryFragment tab = (DiaryFragment) main.getSupportFragmentManager().getFragments().get(1);
			// One fragment handles pull-up for both lists. With nearby users shown it must page
			// the users; after switching back to the project list, the next pull-up must page the
			// feed, which was still on its first ten.
			tab.onPullUpToRefresh(null);
			waitFor(() -> users.getAdapter().getCount() > 10);
			main.findViewById(R.id.rl_diary_project).performClick();
			tab.onPullUpToRefresh(null);
			waitFor(() -> feed.getAdapter().getCount() > 10);
		}
	}

	@Test
	public void theRegionPopUpNarrowsNearbyUsersToItsCity() throws Exception {
		main.findViewById(R.id.rl_diary_addr).performClick();
		// The region chooser is the application's latest popup window, and its content holds the
		// province and city lists.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView provinces = (ListView) pop.findViewById(R.id.listView), cities = (ListView) pop.findViewById(R.id.listView2);
		waitFor(() -> provinces.getAdapter() != null && cities.getAdapter() != null);
		// Linear search by province name. If no province matches, the loop runs past the end and
		// getItem fails the test.
		int hunan = 0;
		while (!((Area) provinces.getAdapter().getItem(hunan)).getProvinceName().equals("湖南省")) {
			hunan++;
		}
		// Picking a province reloads the city list, so the test waits for the expected first city
		// before picking it. The chosen city then shows in the header.
		provinces.performItemClick(null, hunan, hunan);
		waitFor(() -> ((Area) cities.getAdapter().getItem(0)).getCityName().equals("长沙"));
		cities.performItemClick(null, 0, 0);
		assertEquals("长沙", text(main.getWindow().getDecorView(), R.id.tv_diary_addr));
		ListAdapter shown = feed.getAdapter();
		((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView_diary)).doPullRefreshing(true, 0);
		// The refresh must go to the project feed on screen, seen as a new adapter. The nearby
		// list opened afterwards must hold only the two users of the chosen city.
		waitFor(() -> feed.getAdapter() != shown);// 刷新的是显示着的日记列表
		main.findViewById(R.id.rl_diary_about).performClick();
		ListView users = list(main, R.id.list_diary_search);
		waitFor(() -> users.getAdapter() != null);
		assertEquals(2, users.getAdapter().getCount());
	}

	@Test
	public void theSearchBoxFindsDiariesThatAreLikedAndFollowedThereAndOpenTheirPage() throws Exception {
		// A tap on the filter box opens the search activity instead of filtering in place.
		main.findViewById(R.id.filter_edit_diary).performClick();
		Activity s = startNext();
		assertTrue(s instanceof SerachActivity);
		((EditText) s.findViewById(R.id.et_serach)).setText("隆鼻");
		s.findViewById(R.id.tv_serach_makesure).performClick();
		ListView found = (ListView) s.findViewById(R.id.list_search);
		// The results list only has a DiaryAdapter once the search answer is bound.
		waitFor(() -> found.getAdapter() instanceof DiaryAdapter);
		assertEquals(2, found.getAdapter().getCount());
		waitFor(() -> found.getChildCount() == 2);
		// Like on the second result, follow on the first. Both results share an author, so the
		// follow must show on row 1 as well.
		found.getChildAt(1).findViewById(R.id.ll_diary_privase).performClick();
		waitFor(() -> text(found.getChildAt(1), R.id.tx_diary_privase).equals("1"));
		found.getChildAt(0).findViewById(R.id.btn_diary_isclosely).performClick();
		waitFor(() -> text(found.getChildAt(1), R.id.btn_diary_isclosely).equals("已关注"));// 同一作者
		// Searching again gives a new adapter. Item 1 still has one like and the follow flag, so
		// both were kept by the source and not only drawn.
		ListAdapter first = found.getAdapter();
		s.findViewById(R.id.tv_serach_makesure).performClick();
		waitFor(() -> found.getAdapter() != first);
		assertEquals("1", ((DiaryRespose) found.getAdapter().getItem(1)).getPraiseCount());
		assertEquals("1", ((DiaryRespose) found.getAdapter().getItem(1)).getIsAttention());
		// Result 1 opens the details page for diary "2"; the started Intent is read, not launched.
		found.performItemClick(null, 1, 1);
		Intent page = shadowOf(s).getNextStartedActivity();
		assertEquals(DiaryDetailsActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("2", page.getStringExtra("extra_diarysId"));
	}
}
