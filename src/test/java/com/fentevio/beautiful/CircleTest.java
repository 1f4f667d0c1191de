/*
 * Covers the circle tab: its banner, the user's followed circles laid out as grids, the
 * recommended list, following and joining, a circle's page with pinned posts, newest posts and
 * members, and search. openCircles and openCircle are also used by CirclePostTest. They set the
 * AppConfig user id, open the tab from a fresh MainActivity, and wait for its list and banner. The
 * MainActivity is kept in a static field so a test can check it after the tab closes. Paging is
 * checked by calling a screen's initPost directly with a page number and size and waiting for the
 * row count.
 */
package com.fentevio.beautiful;

import static android.os.Looper.getMainLooper;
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
import com.fentevio.beautiful.activity.CirclePeopleActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.horizaltalgridview.ScrollLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CircleTest extends ScreenTestBase {

	/**
	 * Reads the text of a TextView under any view; adapter rows built with getView are read this
	 * way.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searches from the window's decor view.
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Set by each openCircles call and read afterwards to check the main screen's radio buttons.
	 */
	private static Activity main;

	/** The circle tab opened from the main screen, its banner and recommended circles loaded. */
	static Activity openCircles(String user) throws Exception {
		// The user id must be set before the main screen is built so the tab loads for that user;
		// an empty id means no one is logged in.
		AppConfig.setUserId(user);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio3)).performClick();
		Activity circles = startNext();
		assertTrue(circles instanceof CircleActivity);
		ListView list = (ListView) circles.findViewById(R.id.lv_circle_addvise);
		ViewPager banner = (ViewPager) circles.findViewById(R.id.viewpager_circle);
		// The list and the banner load separately, so both adapters are waited for before any test
		// touches them.
		waitFor(() -> list.getAdapter() != null && banner.getAdapter() != null);
		return circles;
	}

	@Test
	public void theTabShowsBannerMyCirclesByFourAndRecommendedOnes() throws Exception {
		Activity circles = openCircles("1");
		assertEquals(3, ((ViewPager) circles.findViewById(R.id.viewpager_circle)).getAdapter().getCount());
		// The banner has 3 pages, and the indicator group holds the same number of children.
		assertEquals(3, ((ViewGroup) circles.findViewById(R.id.viewGroup_circle)).getChildCount());
		ScrollLayout mine = (ScrollLayout) circles.findViewById(R.id.ScrollLayoutTest);
		waitFor(() -> mine.getChildCount() > 0);
		assertEquals("(5)", text(circles, R.id.tv_circle_my_total));
		// Five followed circles fill two grids; the second grid's first cell opens circle 5, which
		// fits four cells per grid.
		assertEquals(2, mine.getChildCount());
		ListView list = (ListView) circles.findViewById(R.id.lv_circle_addvise);
		assertEquals(6, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("双眼皮交流圈", text(row, R.id.tv_circle_addvise_name));
		// User 1 already belongs to the first recommended circle, so its button reads as joined.
		assertEquals("已加入", text(row, R.id.iv_circle_addvise_about));
		GridView first = (GridView) mine.getChildAt(0), second = (GridView) mine.getChildAt(1);
		first.performItemClick(null, 1, 1);
		assertEquals("2", next().getStringExtra("extra_bbsId"));
		second.performItemClick(null, 0, 0);
		assertEquals("5", next().getStringExtra("extra_bbsId"));
		((CircleActivity) circles).initPost("1", "4", "01");
		// With page size 4, page 1 gives 4 rows; after page 2 the list shows all six recommended
		// circles.
		waitFor(() -> list.getAdapter().getCount() == 4);
		((CircleActivity) circles).initPost("2", "4", "01");
		waitFor(() -> list.getAdapter().getCount() == 6);
	}

	@Test
	public void theBannerTurnsUntilTheTabCloses() throws Exception {
		// An empty user id is enough for the banner, which needs no login.
		AppConfig.setUserId("");
		ActivityController<CircleActivity> tab = Robolectric.buildActivity(CircleActivity.class).setup();
		ViewPager banner = (ViewPager) tab.get().findViewById(R.id.viewpager_circle);
		waitFor(() -> banner.getAdapter() != null);
		// Five seconds of main-looper time move the banner on one page.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, banner.getCurrentItem());
		tab.pause().stop().destroy();
		// After destroy, ten more seconds leave it on page 1, so the timer stops with the tab.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, banner.getCurrentItem());
	}

	@Test
	public void notLoggedInTheTabHidesMyCirclesAndItsArrowGoesBack() throws Exception {
		Activity circles = openCircles("");
		// Without a user, the followed-circles block is gone, while all six recommended circles
		// still show.
		assertEquals(View.GONE, circles.findViewById(R.id.myView).getVisibility());
		assertEquals(6, ((ListView) circles.findViewById(R.id.lv_circle_addvise)).getAdapter().getCount());
		circles.findViewById(R.id.iv_back_circle).performClick();
		assertTrue(circles.isFinishing());
		// The back arrow finishes the tab and checks radio0 on the main screen.
		assertTrue(((RadioButton) main.findViewById(R.id.radio0)).isChecked());
	}

	@Test
	public void followingARecommendedCircleAddsItToMineOnceOnly() throws Exception {
		// User 8 starts with no followed circles, so the block appears only after following.
		Activity circles = openCircles("8");
		ListView list = (ListView) circles.findViewById(R.id.lv_circle_addvise);
		// The last recommended row, position 5, shows the follow label for this user.
		View follow = list.getAdapter().getView(5, null, list).findViewById(R.id.iv_circle_addvise_about);
		assertEquals("关注", ((TextView) follow).getText().toString());
		follow.performClick();
		waitFor(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()) && circles.findViewById(R.id.myView).isShown());
		waitFor(() -> "(1)".equals(text(circles, R.id.tv_circle_my_total)));
		assertEquals(1, ((ScrollLayout) circles.findViewById(R.id.ScrollLayoutTest)).getChildCount());
		// The same view is clicked again, and the repeat is refused with the already-joined toast.
		follow.performClick();
		waitFor(() -> "您已加入该圈子".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The recommended circle at the row opened from the tab. */
	static Activity openCircle(String user, int row) throws Exception {
		// Opens the tab for the user, then the recommended circle at the given position, and
		// checks that a CircleDetailsActivity was launched.
		ListView list = (ListView) openCircles(user).findViewById(R.id.lv_circle_addvise);
		list.performItemClick(null, row, row);
		Activity circle = startNext();
		assertTrue(circle instanceof CircleDetailsActivity);
		return circle;
	}

	@Test
	public void aCirclePageJoinsTheCircle() throws Exception {
		// User 9 opens the fourth recommended circle, which it has not joined.
		Activity circle = openCircle("9", 3);
		assertEquals("皮肤管理", text(circle, R.id.tv_ciecle_details_name));
		TextView join = (TextView) circle.findViewById(R.id.tv_circle_isadd);
		assertEquals("加入圈子", join.getText().toString());
		join.performClick();
		// The button turns to joined only after the answer, so the label is waited for before the
		// toast is checked.
		waitFor(() -> "已加入".equals(join.getText().toString()));
		assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCirclePageShowsPinnedAndNewestPostsAndItsMembers() throws Exception {
		Activity circle = openCircle("1", 0);
		assertEquals("3位用户加入", text(circle, R.id.tv_ciecle_details_pople));
		ListView top = (ListView) circle.findViewById(R.id.list_circle_top), posts = (ListView) circle.findViewById(R.id.list_circle_details);
		waitFor(() -> posts.getAdapter() != null);
		// One pinned post sits above the two newest posts, whose first row shows zero comments.
		assertEquals(1, top.getAdapter().getCount());
		assertEquals("眼部", text(top.getAdapter().getView(0, null, top), R.id.tv_circle_details_content));
		assertEquals(2, posts.getAdapter().getCount());
		assertEquals("全切还是埋线？", text(posts.getAdapter().getView(0, null, posts), R.id.tv_ciecle_two_posts_title));
		assertEquals("0", text(posts.getAdapter().getView(0, null, posts), R.id.tv_ciecle_two_posts_comment));
		((CircleDetailsActivity) circle).initPost("1", "1");
		waitFor(() -> posts.getAdapter().getCount() == 1);
		((CircleDetailsActivity) circle).initPost("2", "1");
		waitFor(() -> posts.getAdapter().getCount() == 2);
		circle.findViewById(R.id.tv_circle_people).performClick();
		Activity people = startNext();
		// The members list is found by type within the people screen's decor view.
		ListView members = find(people.getWindow().getDecorView(), ListView.class);
		waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
		assertEquals(3, members.getAdapter().getCount());
		assertEquals("小美", text(members.getAdapter().getView(0, null, members), R.id.tv_people_name));
		((CirclePeopleActivity) people).initPost("1", "2");
		waitFor(() -> members.getAdapter().getCount() == 2);
		((CirclePeopleActivity) people).initPost("2", "2");
		waitFor(() -> members.getAdapter().getCount() == 3);
	}

	@Test
	public void theSearchIconFindsCirclesByTitleThatOpenTheirPage() throws Exception {
		Activity circles = openCircles("1");
		circles.findViewById(R.id.iv_serach_circle).performClick();
		Activity search = startNext();
		((TextView) search.findViewById(R.id.et_serach)).setText("圈");
		search.findViewById(R.id.tv_serach_makesure).performClick();
		ListView list = (ListView) search.findViewById(R.id.list_search);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("玻尿酸圈", text(list.getAdapter().getView(1, null, list), R.id.tv_circle_addvise_name));
		list.performItemClick(null, 1, 1);
		Intent circle = next();
		assertEquals(CircleDetailsActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("5", circle.getStringExtra("extra_bbsId"));
		// The search row passes circle 5's id and a joined flag of "1" to the circle page.
		assertEquals("1", circle.getStringExtra("extra_isadd"));
	}
}
