/*
 * Robolectric tests of writing to the diary tab. One test posts a comment and a reply on diary
 * 12's comment page. The other writes a new diary with a picture and details, then finds it first
 * in the feed and opens its details. Setup matches the feed tests: user id "1", the main activity,
 * the diary radio tab, and a wait for the feed adapter. The list, text and row-lookup helpers come
 * from DiaryTest by static import.
 */
package com.fentevio.beautiful;

import static com.fentevio.beautiful.DiaryTest.at;
import static com.fentevio.beautiful.DiaryTest.list;
import static com.fentevio.beautiful.DiaryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.fentevio.beautiful.activity.DiaryRecordCommentActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.WriteDiaryActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.DiaryRecordCommentRespose;
import com.fentevio.beautiful.respose.DiaryRespose;
import com.kayak.android.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class DiaryWriteTest extends ScreenTestBase {
	private MainActivity main;
	private ListView feed;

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
	 * Comments and replies go through the same box and send button; the box hint shows which one a
	 * send will post.
	 */
	private static void send(Activity a, String content) {
		((EditText) a.findViewById(R.id.editText_diary_record_comment_content)).setText(content);
		a.findViewById(R.id.tv_diary_record_comment_content_send).performClick();
	}

	@Test
	public void commentsShowWithRepliesAndTakeANewCommentAndAReply() throws Exception {
		// A freshly inflated row for diary 12 is enough to reach its comment area; startNext
		// yields the comment page.
		feed.getAdapter().getView(at(feed, "12"), null, feed).findViewById(R.id.ll_diary_comment).performClick();
		Activity c = startNext();
		assertTrue(c instanceof DiaryRecordCommentActivity);
		ListView comments = list(c, R.id.list_diary_record_comment);
		waitFor(() -> comments.getAdapter() != null);
		assertEquals(1, comments.getAdapter().getCount());
		DiaryRecordCommentRespose first = (DiaryRecordCommentRespose) comments.getAdapter().getItem(0);
		assertEquals("小雅", first.getUserName());
		assertEquals("阿丽", first.getReplyArray().get(0).getReplyUserName());
		// A comment of only a space is refused with a toast that is already there without waiting.
		send(c, " ");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		send(c, "好看");
		// The new comment is put first, at index 0, which moves the existing one to index 1.
		waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("好看", ((DiaryRecordCommentRespose) comments.getAdapter().getItem(0)).getContent());
		pictureGoesWithItsRow(comments.getAdapter(), 0, 1, R.id.iv_diary_record_comment);// 小雅无头像
		// Tapping the older comment turns the box into a reply to its author, shown in the hint.
		// The reply is added to that comment's replies as the second entry, with the current
		// user's name.
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.rl_diary_record_comment).performClick();
		assertEquals("回复小雅~", ((EditText) c.findViewById(R.id.editText_diary_record_comment_content)).getHint().toString());
		send(c, "加油");
		waitFor(() -> ((DiaryRecordCommentRespose) comments.getAdapter().getItem(1)).getReplyArray().size() == 2);
		assertEquals("小美", ((DiaryRecordCommentRespose) comments.getAdapter().getItem(1)).getReplyArray().get(1).getReplyUserName());
	}

	@Test
	public void aWrittenDiaryWithDetailsAndAPictureTopsTheFeed() throws Exception {
		main.findViewById(R.id.iv_write_diary).performClick();
		Activity w = startNext();
		assertTrue(w instanceof WriteDiaryActivity);
		// Submitting with no content is refused with a toast at once.
		w.findViewById(R.id.tv_write_diary_submit).performClick();
		assertEquals("请输入日记内容", ShadowToast.getTextOfLatestToast());
		((EditText) w.findViewById(R.id.editText_write_diary_content)).setText("术后第一天，记录一下");
		GridView pictures = (GridView) w.findViewById(R.id.noScrollgridview);
		// Cell 0 of the picture grid opens a chooser dialog. Its item 1 asks for
		// ACTION_GET_CONTENT, whose Intent is then answered by hand.
		pictures.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picked picture is a temporary three-byte file returned as a file Uri with RESULT_OK;
		// the grid count then becomes 2.
		File picture = File.createTempFile("diary", ".png");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(2, pictures.getAdapter().getCount());
		// Opens the extra details before the hospital, money and rating are filled.
		w.findViewById(R.id.rl_diary_add).performClick();
		((EditText) w.findViewById(R.id.et_diary_write_hospitalname)).setText("星光美容医院");
		((EditText) w.findViewById(R.id.et_diary_write_money)).setText("3000");
		((RatingBar) w.findViewById(R.id.ratingBar1)).setRating(4);
		w.findViewById(R.id.tv_write_diary_submit).performClick();
		// A successful submit finishes the write activity. A forced refresh must then put the new
		// diary at position 0, and its details show the hospital, the money with the unit suffix,
		// and rating 4.
		waitFor(() -> w.isFinishing());
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView_diary)).doPullRefreshing(true, 0);
		waitFor(() -> ((DiaryRespose) feed.getAdapter().getItem(0)).getContent().equals("术后第一天，记录一下"));
		feed.performItemClick(null, 0, 0);
		Activity page = startNext();
		waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_diary_details_hospital).length() > 0);
		assertEquals("星光美容医院", text(page.getWindow().getDecorView(), R.id.tv_diary_details_hospital));
		assertEquals("3000元", text(page.getWindow().getDecorView(), R.id.tv_diary_details_privce));
		assertEquals(4f, ((RatingBar) page.findViewById(R.id.diary_details_result)).getRating(), 0);
	}
}
