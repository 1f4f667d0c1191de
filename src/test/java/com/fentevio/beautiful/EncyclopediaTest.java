/*
 * Robolectric tests of the encyclopedia screens. A category cell on the main tab opens
 * EncyclopediaActivity, whose tabs sit over a ViewPager of EncyclopediaFragment pages, each
 * holding a pull-to-refresh article list. Pages are found through the fragment tag
 * FragmentPagerAdapter gives them, "android:switcher:" plus the pager id and position. The tests
 * page articles with pull-up, turn pages by arrow and tab tap, and rebuild the activity.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.activity.EncyclopediaActivity;
import com.fentevio.beautiful.activity.EncyclopediaDetailsActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.fragment.EncyclopediaFragment;
import com.fentevio.beautiful.respose.EncyclopediaRespose;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class EncyclopediaTest extends ScreenTestBase {

	/** The list of the tab at position, once its page is made. */
	static ListView list(FragmentActivity page, int pager, int position) throws Exception {
		// The pager makes pages lazily, so both the fragment and its view may be missing at first
		// and are waited for.
		String tag = "android:switcher:" + pager + ":" + position;
		waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& page.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return find(page.getSupportFragmentManager().findFragmentByTag(tag).getView(), ListView.class);
	}

	@Test
	public void theProjectTabsCellOpensTheCategoriesWhoseArticlesOpen() throws Exception {
		FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Object tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
		// The tab's private classResponses field is read by reflection to know when at least
		// twelve categories have loaded, since cell 11 needs them.
		Field categories = tab.getClass().getDeclaredField("classResponses");
		categories.setAccessible(true);
		waitFor(() -> ((List<?>) categories.get(tab)).size() >= 12);
		((AdapterView<?>) main.findViewById(R.id.gv_project)).performItemClick(null, 11, 11);
		Activity page = startNext();
		assertTrue(page instanceof EncyclopediaActivity);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs)).getChildAt(0);
		waitFor(() -> tabs.getChildCount() == 12);
		assertEquals("眼部整形", ((Button) tabs.getChildAt(0).findViewById(R.id.tab_btn)).getText().toString());
		ListView rows = list((FragmentActivity) page, R.id.viewpager, 0);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(10, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 1);
		Activity article = startNext();
		assertTrue(article instanceof EncyclopediaDetailsActivity);
		TextView text = (TextView) article.findViewById(R.id.tv_encylopedia_details);
		waitFor(() -> text.getText().toString().startsWith("双眼皮术后如何护理："));
	}

	@Test
	public void tabsPageTheirArticlesAndOneWithoutStaysEmpty() throws Exception {
		// A right-arrow click on an activity that was only created must not throw; the tests then
		// use a separately built page.
		Robolectric.buildActivity(EncyclopediaActivity.class).create().get().findViewById(R.id.ed_right).performClick();
		FragmentActivity page = (FragmentActivity) build(new Intent(RuntimeEnvironment.getApplication(), EncyclopediaActivity.class));
		ListView rows = list(page, R.id.viewpager, 0);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
		// The page's pull-up handler is called directly. The eleventh item, at index 10, is the
		// second page's only article.
		tab(page, R.id.viewpager, 0).onPullUpToRefresh(null);
		waitFor(() -> rows.getAdapter().getCount() == 11);// 第二页接在第一页后
		assertEquals("眼部整形前的准备", ((EncyclopediaRespose) rows.getAdapter().getItem(10)).getTitle());
		// the arrow and a tap on a tab turn the pages, the tab of the page shows chosen
		ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
		page.findViewById(R.id.ed_right).performClick();
		assertEquals(1, pager.getCurrentItem());
		ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(1).isSelected());
		// 胸部整形 has no articles (108002): its list stays empty, without a message
		ListView none = list(page, R.id.viewpager, 2);
		// The footer text is blanked so that text coming back marks the end of the refresh. With
		// no articles, the adapter stays null and no toast appears.
		TextView footer = (TextView) tab(page, R.id.viewpager, 2).getView().findViewById(R.id.pull_to_load_footer_hint_textview);
		footer.setText("");
		tab(page, R.id.viewpager, 2).onPullDownToRefresh(null);
		waitFor(() -> footer.length() > 0);
		assertNull(none.getAdapter());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aTabComesBackWithItsCategoryWhenThePageIsMadeAnew() throws Exception {
		ActivityController<EncyclopediaActivity> c = Robolectric.buildActivity(EncyclopediaActivity.class).setup();
		ListView rows = list(c.get(), R.id.viewpager, 0);
		waitFor(() -> rows.getAdapter() != null);
		// recreate destroys and rebuilds the activity. The rebuilt page's fragment is looked up
		// again by tag and must load its ten articles anew.
		c.recreate();// 如旋转屏幕
		ListView again = list(c.get(), R.id.viewpager, 0);
		waitFor(() -> again.getAdapter() != null);
		assertEquals(10, again.getAdapter().getCount());
	}

	/**
	 * Uses the same tag scheme as list, without waiting; the result is null if the pager has not
	 * made that page.
	 */
	private static EncyclopediaFragment tab(FragmentActivity page, int pager, int position) {
		return (EncyclopediaFragment) page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position);
	}
}
