/*
 * Exercises the screens behind rows of the Mine tab: favourites, deal booking, messages and
 * replies, own publications, points and their rules, daily sign-in, the period calendar, and the
 * local message store. Each test sets a user with AppConfig.setUserId, opens a screen through row
 * (a fresh MainActivity and a click on a Mine-tab row) or open (a direct intent), and waits on
 * views or toasts with waitFor. Started screens are read through next() or startNext(). rowWith
 * finds rows by their text rather than their position, and the diary paging test puts back the
 * table it changes.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fentevio.beautiful.activity.AuntActivity;
import com.fentevio.beautiful.activity.CollectionActivity;
import com.fentevio.beautiful.activity.IPublishActivity;
import com.fentevio.beautiful.activity.LowPriceActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.MyMsgDetailsActivity;
import com.fentevio.beautiful.activity.PersonalActivity;
import com.fentevio.beautiful.activity.RegisterActivity;
import com.fentevio.beautiful.activity.WriteDiaryActivity;
import com.fentevio.beautiful.adapter.CollectionAdapter;
import com.fentevio.beautiful.adapter.MyPostsMsgAdapter;
import com.fentevio.beautiful.activity.SignOneActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.CircleTwoPostResponse;
import com.fentevio.beautiful.respose.CollectionInfoResponse;
import com.fentevio.beautiful.respose.DiaryCommentChildResponse;
import com.fentevio.beautiful.respose.DiaryRespose;
import com.fentevio.beautiful.respose.LineQuestionResponse;
import com.fentevio.beautiful.respose.MsgDiaryResponse;
import com.fentevio.beautiful.respose.MyMsgDao;
import com.fentevio.beautiful.respose.MyMsgTable;
import com.fentevio.beautiful.respose.SignOneRespose;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.fentevio.beautiful.view.RoundProgressBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kayak.android.view.PullToRefreshListView;

import com.google.gson.Gson;

import java.util.Arrays;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

public class MineRowsTest extends ScreenTestBase {

	private static Activity open(Class<? extends Activity> screen) {
		// Goes through ScreenTestBase.build with an explicit intent, without passing through the
		// Mine tab.
		return build(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen that a row of the Mine tab opens. */
	static Activity row(int id) throws Exception {
		// Each call builds a new MainActivity, so the Mine tab starts from its first state every
		// time.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio4)).performClick();
		// The tab's rows exist only once its fragment is in place, so the click waits for the row
		// view.
		waitFor(() -> main.findViewById(id) != null);
		main.findViewById(id).performClick();
		// Returns the screen that the row click started, or null when it started none.
		return startNext();
	}

	/** The row of a message list whose comment is the given text (other test classes may add comments: one server per JVM). */
	private static int rowWith(ListView lv, String comment) {
		int i = 0;
		// Inflates each row without a convertView and compares its comment text; the loop has no
		// upper limit, so the comment must be in the list.
		while (!((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_msg_comment)).getText().toString().equals(comment))
			i++;
		return i;
	}

	private static ListView list(Activity a, int id) {
		// Unwraps the ListView that carries the adapter from the pull-to-refresh view.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	@Test
	public void favouritesListMyProductsALongPressRemovesOneAndAnEmptyListGoesShopping() throws Exception {
		// User "2" owns two favourites, and the first is the product priced 2800.
		AppConfig.setUserId("2");
		Activity favourites = row(R.id.rl_mine_collection);
		ListView lv = list(favourites, R.id.pullToRefreshListView_collection);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("韩式双眼皮", ((CollectionInfoResponse) lv.getAdapter().getItem(0)).getProductName());
		assertEquals("￥2800", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_collection_nowprivce)).getText().toString());
		((CollectionActivity) favourites).initPost("1", "1");
		waitFor(() -> lv.getAdapter().getCount() == 1);
		((CollectionActivity) favourites).initPost("2", "1");
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// Item 0 has a picture and the empty entry has none, so the recycled row must not keep the
		// picture of row 0.
		pictureGoesWithItsRow(new CollectionAdapter(favourites, Arrays.asList((CollectionInfoResponse) lv.getAdapter().getItem(0),
				new Gson().fromJson("{}", CollectionInfoResponse.class))), 0, 1, R.id.iv_collection);// 1：无图
		// The long-press listener is called directly for position 0; it opens a confirm pop-up,
		// and that pop-up's OK button deletes the favourite.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.data_button_ok).performClick();
		// OK closes the pop-up at once; the toast and the shorter list only follow once the delete
		// reply arrives.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && lv.getAdapter().getCount() == 1);
		// A new CollectionActivity loads again, so a single remaining item shows the delete was
		// stored and not only dropped from the adapter.
		Activity again = open(CollectionActivity.class);
		ListView left = list(again, R.id.pullToRefreshListView_collection);
		waitFor(() -> left.getAdapter() != null);
		assertEquals("光子嫩肤", ((CollectionInfoResponse) left.getAdapter().getItem(0)).getProductName());
		assertEquals(1, left.getAdapter().getCount());
		// User "4" has no favourites: the empty layout shows, and its button opens the deals
		// screen.
		AppConfig.setUserId("4");
		Activity none = open(CollectionActivity.class);
		waitFor(() -> none.findViewById(R.id.ll_no_collection).getVisibility() == View.VISIBLE);
		none.findViewById(R.id.btn_collection_goto_shopping).performClick();
		assertTrue(startNext() instanceof LowPriceActivity);
		// Back as user "2", a pull-down on the same screen reloads it and swaps the empty layout
		// for the list.
		AppConfig.setUserId("2");
		((CollectionActivity) none).onPullDownToRefresh(null);
		waitFor(() -> none.findViewById(R.id.ll_no_collection).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, list(none, R.id.pullToRefreshListView_collection).getVisibility());
	}

	@Test
	public void dealsFilterByPriceAndOpenTheProductAndTakeABooking() throws Exception {
		Activity deals = open(LowPriceActivity.class);
		ListView lv = (ListView) deals.findViewById(R.id.lv_lowprice);
		// The first page holds 10 deals, and the pull-up below adds 2 more, for 12.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
		((LowPriceActivity) deals).onPullUpToRefresh(null);
		waitFor(() -> lv.getAdapter().getCount() == 12);
		// Opening the price pop-up dims the window to alpha 0.5, and dismissing it restores 1; a
		// delta of 0 makes both checks exact.
		deals.findViewById(R.id.rl_timebuy_choose).performClick();
		assertEquals(0.5f, deals.getWindow().getAttributes().alpha, 0f);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		assertEquals(1f, deals.getWindow().getAttributes().alpha, 0f);
		deals.findViewById(R.id.rl_timebuy_choose).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The pop-up list lays out its rows only when the looper runs, so getChildAt(0) has a row
		// to search.
		shadowOf(Looper.getMainLooper()).idle();
		// The price grid sits inside the first row of the pop-up list; picking price 1 and
		// confirming leaves 2 deals.
		GridView prices = (GridView) ((ListView) pop.findViewById(R.id.list_timebuy_choose)).getChildAt(0).findViewById(R.id.gv_pop_timebuy_choose);
		prices.performItemClick(prices.getChildAt(1), 1, 1);
		pop.findViewById(R.id.btn_pop_timebuy_choose).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals("光子嫩肤", ((TimeBuyRespose) lv.getAdapter().getItem(0)).getTitle());
		// The list row at position 1 carries product id "9".
		lv.performItemClick(null, 1, 1);
		Intent product = next();
		assertEquals("9", product.getStringExtra("extra_meiTaoID"));
		EditText project = (EditText) deals.findViewById(R.id.et_lowprivce_choose_project);
		// The project field needs a class first, and submit refuses while fields are empty; both
		// answer only with toasts.
		project.performClick();
		assertEquals("请先选择分类!", ShadowToast.getTextOfLatestToast());
		deals.findViewById(R.id.btn_lowprivce_submit).performClick();
		assertEquals("信息未填完整！！", ShadowToast.getTextOfLatestToast());
		deals.findViewById(R.id.et_lowprivce_choose_class).performClick();
		ListView classes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list_choose_project);
		// Picking class 0 fills the project field once its data arrives, hence the wait on its
		// length.
		classes.performItemClick(null, 0, 0);
		waitFor(() -> project.length() > 0);
		deals.findViewById(R.id.et_lowprivce_line_date).performClick();
		// The date field opens a DatePickerDialog, and pressing its positive button takes the date
		// it opened with.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		((EditText) deals.findViewById(R.id.et_lowprivce_line_nickname)).setText("小美");
		((EditText) deals.findViewById(R.id.et_lowprivce_line_phone)).setText("13800000000");
		// With price option 1 chosen and every field filled, submit succeeds and the project field
		// is cleared.
		deals.findViewById(R.id.tv_lowprivce_privce1).performClick();
		deals.findViewById(R.id.btn_lowprivce_submit).performClick();
		waitFor(() -> "预约成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", project.getText().toString());
		deals.findViewById(R.id.rl_timebuy_addr).performClick();
		View region = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView provinces = (ListView) region.findViewById(R.id.listView), cities = (ListView) region.findViewById(R.id.listView2);
		// Waiting for more than 16 provinces ensures that position 16 exists before it is clicked.
		waitFor(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 16);
		provinces.performItemClick(null, 16, 16);
		waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
		// City 0 sets the label "长沙" and the address code "0731", while HospitalTest picks city 2
		// of the same province and gets "0733".
		cities.performItemClick(null, 0, 0);
		assertEquals("长沙", text(deals, R.id.tv_timebuy_addr));
		assertEquals("0731", AppConfig.getAddrCode());
	}

	@Test
	public void messagesListRepliesToMyPostsAndMyQuestionsEachInItsTabAndAReplyGoesToItsThread() throws Exception {
		// User "3" has no diary messages, so the first tab shows its empty layout.
		AppConfig.setUserId("3");
		Activity msgs = row(R.id.iv_minemessage);
		waitFor(() -> msgs.findViewById(R.id.ll_layout_msg_nodiary).getVisibility() == View.VISIBLE);
		ViewPager pager = (ViewPager) msgs.findViewById(R.id.viewPager);
		// Page 2 of the pager lists replies to the user's questions, and page 1 lists replies to
		// the user's posts.
		pager.setCurrentItem(2);
		ListView questions = list(msgs, R.id.pullToRefreshListView_msg_question);
		waitFor(() -> questions.getAdapter() != null);
		assertEquals(1, questions.getAdapter().getCount());
		assertEquals("开眼角会留疤吗？", ((LineQuestionResponse) questions.getAdapter().getItem(0)).getTitle());
		pager.setCurrentItem(1);
		ListView posts = list(msgs, R.id.pullToRefreshListView_msg_posts);
		waitFor(() -> posts.getAdapter() instanceof MyPostsMsgAdapter);
		int at = rowWith(posts, "请问在哪家医院做的？");
		View row = posts.getAdapter().getView(at, null, posts);
		assertEquals("请问在哪家医院做的？", ((TextView) row.findViewById(R.id.tv_msg_comment)).getText().toString());
		// The content field shows the post the reply was left on, the same title that user 3's own
		// posts list shows.
		assertEquals("术后第七天拆线了", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
		// The reply button opens the post reply bar, whose hint holds the replier's name.
		row.findViewById(R.id.tv_mymsg_diary_reply).performClick();
		EditText box = (EditText) msgs.findViewById(R.id.editText_msg_post_comment_content);
		assertEquals("回复晨晨~", box.getHint().toString());
		box.setText("芙蓉医疗美容医院");
		// The wait below also needs a new adapter object, so the toast alone cannot end it before
		// the list is rebuilt.
		ListAdapter before = posts.getAdapter();
		msgs.findViewById(R.id.tv_msg_post_comment_content_send).performClick();
		waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()) && posts.getAdapter() != before);
		assertEquals(View.GONE, msgs.findViewById(R.id.ll_msg_post_reply).getVisibility());
		// After a send the reply bar is hidden, and the new reply is the last entry of the row's
		// nested thread list.
		ListView thread = (ListView) posts.getAdapter().getView(at, null, posts).findViewById(R.id.lv_mymsg_comment);
		assertEquals("芙蓉医疗美容医院", ((DiaryCommentChildResponse) thread.getAdapter().getItem(thread.getAdapter().getCount() - 1)).getContent());
	}

	@Test
	public void aReplyToADiaryCommentIsADiaryCommentWithTheDiaryBoxsText() throws Exception {
		// Here the reply goes through the diary box, not the post box; the expected hint is built
		// from the name shown on the row.
		AppConfig.setUserId("2");
		Activity msgs = row(R.id.iv_minemessage);
		ListView diaries = list(msgs, R.id.pullToRefreshListView_msg_diary);
		waitFor(() -> diaries.getAdapter() != null);
		int at = rowWith(diaries, "恢复得真好！");
		View row = diaries.getAdapter().getView(at, null, diaries);
		row.findViewById(R.id.tv_mymsg_diary_reply).performClick();
		EditText box = (EditText) msgs.findViewById(R.id.editText_msg_diary_comment_content);
		assertEquals("回复" + ((TextView) row.findViewById(R.id.tv_msg_name)).getText() + "~", box.getHint().toString());
		box.setText("谢谢关心");
		ListAdapter before = diaries.getAdapter();
		msgs.findViewById(R.id.tv_msg_diary_comment_content_send).performClick();
		waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()) && diaries.getAdapter() != before);
		assertEquals(View.GONE, msgs.findViewById(R.id.ll_msg_diary_reply).getVisibility());
		ListView thread = (ListView) diaries.getAdapter().getView(at, null, diaries).findViewById(R.id.lv_mymsg_comment);
		assertEquals("谢谢关心", ((DiaryCommentChildResponse) thread.getAdapter().getItem(thread.getAdapter().getCount() - 1)).getContent());
	}

	@Test
	public void aPullUpAddsTheNextPageOfDiaryMessages() throws Exception {
		// Reflection reaches the static server field (hence get(null)) and its private table
		// method, which returns the live list of diary comments, so adding to it changes what is
		// served.
		Field server = ScreenTestBase.class.getDeclaredField("server");
		server.setAccessible(true);
		Method table = AppServer.class.getDeclaredMethod("table", String.class);
		table.setAccessible(true);
		@SuppressWarnings("unchecked")
		List<JsonObject> comments = (List<JsonObject>) table.invoke(server.get(null), "diaryComments");
		// The copy taken before padding is put back in the finally block, so the ten extra
		// comments stay within this test.
		List<JsonObject> saved = new ArrayList<JsonObject>(comments);
		// Adds ten comments, ids 100 to 109, on diary 12 by user 3, each with its own number in
		// the text.
		for (int i = 100; i < 110; i++)
			comments.add(JsonParser.parseString("{messageId:'" + i + "',diarysId:'12',userID:'3',content:'第" + i + "条'}").getAsJsonObject());
		try {
			AppConfig.setUserId("2");
			Activity msgs = row(R.id.iv_minemessage);
			ListView diaries = list(msgs, R.id.pullToRefreshListView_msg_diary);
			waitFor(() -> diaries.getAdapter() != null);
			((MyMsgDetailsActivity) msgs).onPullUpToRefresh(null);
			// More than 10 rows means the pull-up added a second page; row 0 is the comment added
			// last, and the older comment is still found.
			waitFor(() -> diaries.getAdapter().getCount() > 10);
			assertEquals("第109条", ((MsgDiaryResponse) diaries.getAdapter().getItem(0)).getContent());
			rowWith(diaries, "恢复得真好！");
		} finally {
			comments.clear();
			comments.addAll(saved);
		}
	}

	@Test
	public void myPublicationsAreMyDiariesPostsAndQuestionsAndAnEmptyTabSaysSo() throws Exception {
		AppConfig.setUserId("3");
		Activity mine = row(R.id.rl_ipublish);
		ListView diaries = list(mine, R.id.pullToRefreshListView_P_diary);
		waitFor(() -> diaries.getAdapter() != null);
		// User "3" has three diaries, and every one of them carries that user's id.
		assertEquals(3, diaries.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			assertEquals("3", ((DiaryRespose) diaries.getAdapter().getItem(i)).getUserID());
		ViewPager pager = (ViewPager) mine.findViewById(R.id.viewPager);
		pager.setCurrentItem(1);
		ListView posts = list(mine, R.id.pullToRefreshListView_posts);
		waitFor(() -> posts.getAdapter() != null);
		assertEquals("术后第七天拆线了", ((CircleTwoPostResponse) posts.getAdapter().getItem(0)).getTitle());
		// The questions tab is reached by clicking its header label rather than by moving the
		// pager.
		mine.findViewById(R.id.publish_tv_requstion).performClick();
		ListView questions = list(mine, R.id.pullToRefreshListView_question);
		waitFor(() -> questions.getAdapter() != null);
		assertEquals("开眼角会留疤吗？", ((LineQuestionResponse) questions.getAdapter().getItem(0)).getTitle());
		// User "5" has no posts, so page 1 shows its empty layout.
		AppConfig.setUserId("5");
		Activity none = open(IPublishActivity.class);
		((ViewPager) none.findViewById(R.id.viewPager)).setCurrentItem(1);
		waitFor(() -> none.findViewById(R.id.ll_layout_noposts).getVisibility() == View.VISIBLE);
	}

	@Test
	public void pointsShowTomorrowsAndTheirRulesLeadToTheirScreens() throws Exception {
		AppConfig.setUserId("2");
		Activity points = row(R.id.rl_mine_secore);
		// For user "2" the total reads 120, and tomorrow's line reads 122.
		waitFor(() -> text(points, R.id.tv_secore_all).equals("120"));
		assertEquals("明日可领积分122分", text(points, R.id.tv_secore_next_day));
		points.findViewById(R.id.rl_sign_to_secore).performClick();
		assertTrue(startNext() instanceof SignOneActivity);
		points.findViewById(R.id.rl_secore_explain).performClick();
		Activity rules = startNext();
		ListView lv = (ListView) rules.findViewById(R.id.pullToRefreshListView_secoreexplain);
		// The rules list has 7 rows.
		assertEquals(7, lv.getAdapter().getCount());
		// Row 1 is a done rule; reusing its view for row 0 must show the date again, and reusing
		// it for row 2, also done, shows the icon with empty text.
		View row = lv.getAdapter().getView(1, null, lv);// 已完成
		lv.getAdapter().getView(0, row, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_secore_data).getVisibility());
		lv.getAdapter().getView(2, row, lv);// 已完成
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_secore_oprate).getVisibility());
		assertEquals("", ((TextView) row.findViewById(R.id.tv_secore_oprate)).getText().toString());
		// The action areas of rows 0 to 3 open these screens, in this order.
		Class<?>[] opens = { LowPriceActivity.class, SignOneActivity.class, PersonalActivity.class, WriteDiaryActivity.class };
		for (int i = 0; i < opens.length; i++) {
			lv.getAdapter().getView(i, null, lv).findViewById(R.id.rl_secore_oprate).performClick();
			assertEquals(opens[i].getName(), next().getComponent().getClassName());
		}
		// Row 6 only toasts while a user id is set; with an empty id it opens RegisterActivity.
		lv.getAdapter().getView(6, null, lv).findViewById(R.id.rl_secore_oprate).performClick();
		assertEquals("您已经注册了该app!", ShadowToast.getTextOfLatestToast());
		AppConfig.setUserId("");
		lv.getAdapter().getView(6, null, lv).findViewById(R.id.rl_secore_oprate).performClick();
		assertEquals(RegisterActivity.class.getName(), next().getComponent().getClassName());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void clickAndWaitForToast(Activity a, int id, String toast) throws Exception {
		a.findViewById(id).performClick();
		// Comparing with the expected text first also covers the case where no toast has been
		// shown yet.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signingInAddsTwoPointsAndMarksTodayOnceADay() throws Exception {
		// User "5" starts with zero points and zero signed days this month.
		AppConfig.setUserId("5");
		Activity sign = row(R.id.rl_mine_sign);
		waitFor(() -> text(sign, R.id.tx_sign_one_total_score).equals("0"));
		assertEquals("本月已签到0天", text(sign, R.id.tx_sign_one_totalday));
		// One sign-in toasts, raises the total from 0 to 2, changes the button text, and counts
		// one day.
		clickAndWaitForToast(sign, R.id.btn_ifis_sign, "签到成功，积分+2");
		waitFor(() -> text(sign, R.id.tx_sign_one_total_score).equals("2"));
		assertEquals("已签到", text(sign, R.id.btn_ifis_sign));
		assertEquals("本月已签到1天", text(sign, R.id.tx_sign_one_totalday));
		GridView calendar = (GridView) sign.findViewById(R.id.gv_sgin_one);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// The calendar holds one entry per day of the current month, so today sits at index today
		// - 1.
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), calendar.getAdapter().getCount());
		assertEquals("1", ((SignOneRespose) calendar.getAdapter().getItem(today - 1)).getSign_type());
		// The neighbour checked depends on parity: today = 14 gives index 12 (day 13), and today =
		// 15 gives index 15 (day 16); either must be unsigned.
		assertEquals("0", ((SignOneRespose) calendar.getAdapter().getItem(today % 2 == 0 ? today - 2 : today)).getSign_type());
		// A second sign-in on the same day only toasts, and the total stays at 2.
		clickAndWaitForToast(sign, R.id.btn_ifis_sign, "今天已经签到过了");
		assertEquals("2", text(sign, R.id.tx_sign_one_total_score));
	}

	@Test
	public void periodDaysMarkedOnTheCalendarGiveTheStateAndRingAndStayWithTheReminder() throws Exception {
		Activity aunt = row(R.id.rl_mine_women);
		// With no day marked, the status asks for a mark on the calendar.
		assertEquals("请在日历中标记经期", text(aunt, R.id.tv_aunt_statue));
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		GridView calendar = (GridView) aunt.findViewById(R.id.gv_aunt);
		// Clicking today's cell marks day 1 of a period; the ring shows 100 / 28, which is 3 in
		// integer division.
		calendar.performItemClick(null, today - 1, today - 1);
		assertEquals("经期第1天", text(aunt, R.id.tv_aunt_statue));
		assertEquals(100 / 28, ((RoundProgressBar) aunt.findViewById(R.id.roundProgressBar2)).getProgress());
		assertEquals("本月1天", text(aunt, R.id.tv_aunt_total_time));
		// The reminder toggle in the pop-up starts off, and this click turns it on.
		aunt.findViewById(R.id.iv_aunt_label).performClick();
		ToggleButton clue = (ToggleButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.toggleButton_aunt_open);
		assertFalse(clue.isChecked());
		clue.performClick();
		// A new AuntActivity shows the same day and the toggle still on, so both outlive the
		// activity that set them.
		Activity again = open(AuntActivity.class);
		assertEquals("经期第1天", text(again, R.id.tv_aunt_statue));
		again.findViewById(R.id.iv_aunt_label).performClick();
		assertTrue(((ToggleButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.toggleButton_aunt_open)).isChecked());
		((GridView) again.findViewById(R.id.gv_aunt)).performItemClick(null, today - 1, today - 1);
		// Clicking today's cell again clears the mark, and the prompt comes back.
		assertEquals("请在日历中标记经期", text(again, R.id.tv_aunt_statue));
	}

	@Test
	public void aStoredMessageIsReadBackAndTheUnreadFlagKept() {
		Context c = RuntimeEnvironment.getApplication();
		MyMsgTable msg = new MyMsgTable();
		msg.setMessage_type("4");
		msg.setTitle("订单消息");
		msg.setContent("您的订单已确认消费");
		// The row is written through one DAO made with false and read back through another made
		// with false, while a DAO made with true returns no rows.
		MyMsgDao.newInstance(c, false).insert(msg);
		MyMsgTable read = MyMsgDao.newInstance(c, false).queryList().get(0);
		assertEquals("4", read.getMessage_type());
		assertEquals("您的订单已确认消费", read.getContent());
		assertTrue(MyMsgDao.newInstance(c, true).queryList().isEmpty());
		// The new-message flag starts false, and setting it to true sticks.
		assertFalse(AppConfig.hasNewMsg(c));
		AppConfig.setHasNewMsg(c, true);
		assertTrue(AppConfig.hasNewMsg(c));
	}
}
