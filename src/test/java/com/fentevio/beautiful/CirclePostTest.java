/*
 * Tests a circle post's detail screen and the write-a-post screen, both reached through
 * CircleTest.openCircle. Lists are read by calling their adapters' getView directly. send types a
 * comment, clicks send, and waits until the comment list has a new adapter with the expected
 * number of rows, so callers pass the count expected after the send. The first test checks
 * comments with nested replies and then adds a comment and a reply. The second writes a post with
 * one gallery picture and finds it in the circle after a refresh.
 */
package com.fentevio.beautiful;

import static com.fentevio.beautiful.CircleTest.openCircle;
import static com.fentevio.beautiful.CircleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.activity.CircleDetailsActivity;
import com.fentevio.beautiful.activity.CircleSendPostsActivity;
import com.fentevio.beautiful.activity.CircleThreeActivity;
import com.fentevio.beautiful.adapter.CircleThreeCommentAdapter;
import com.fentevio.beautiful.respose.CircleThreeCommentResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

public class CirclePostTest extends ScreenTestBase {

	/**
	 * The adapter is captured just after the click. The wait requires a different adapter
	 * instance, so a send that leaves the top-level count unchanged, such as a reply (3 before, 3
	 * after), still has to show the reload.
	 */
	private static void send(Activity post, String comment, int comments) throws Exception {
		((TextView) post.findViewById(R.id.editText_circle_three_comment_content)).setText(comment);
		post.findViewById(R.id.tv_circle_comment_content_send).performClick();
		ListView list = (ListView) post.findViewById(R.id.lv_cicle_three_details_comment);
		Object before = list.getAdapter();
		waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() == comments);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPostShowsItsPicturesAndCommentsAndTakesCommentsAndReplies() throws Exception {
		// User 1 opens the first recommended circle; the post at position 1 of its list is the one
		// opened.
		Activity circle = openCircle("1", 0);
		ListView posts = (ListView) circle.findViewById(R.id.list_circle_details);
		waitFor(() -> posts.getAdapter() != null);
		posts.performItemClick(null, 1, 1);
		Activity post = startNext();
		assertTrue(post instanceof CircleThreeActivity);
		ListView comments = (ListView) post.findViewById(R.id.lv_cicle_three_details_comment);
		// Both the comment adapter and a non-empty title are waited for, because they arrive
		// separately.
		waitFor(() -> comments.getAdapter() != null && !text(post, R.id.tv_circle_three_title).isEmpty());
		assertEquals("术后第七天拆线了", text(post, R.id.tv_circle_three_title));
		assertEquals("小雅", text(post, R.id.tv_circle_three_username));
		assertEquals(2, ((ListView) post.findViewById(R.id.lv_cicle_three_details_img)).getAdapter().getCount());
		assertEquals(2, comments.getAdapter().getCount());
		// Replies sit in a ListView nested inside each comment row, so the first comment's row is
		// built to reach them.
		ListView replies = (ListView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.list_circle_comment_chilen);
		assertEquals("小雅", text(replies.getAdapter().getView(0, null, replies), R.id.tv_diary_comment_chilen_one));
		assertEquals("阿丽", text(replies.getAdapter().getView(0, null, replies), R.id.tv_diary_comment_chilen_two));
		// Builds an adapter of the first real comment plus one parsed with no replies, and passes
		// rows 0 and 1 and the comment image view to pictureGoesWithItsRow.
		pictureGoesWithItsRow(new CircleThreeCommentAdapter(post, Arrays.asList((CircleThreeCommentResponse) comments.getAdapter().getItem(0),
				new Gson().fromJson("{replyArray:[],replyTime:'2026-12-10 21:00:00'}", CircleThreeCommentResponse.class))), 0, 1, R.id.iv_ciecle_three_details_comment);// 1：无头像

		post.findViewById(R.id.tv_circle_comment_content_send).performClick();
		// An empty send is refused locally, so the toast needs no wait.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		send(post, "我也想做", 3);
		// The new comment becomes the third row, labelled as the third floor.
		assertEquals("3楼", text(comments.getAdapter().getView(2, null, comments), R.id.tv_ciecle_three_details_comment_tag));
		// Clicking the second comment's block turns the input into a reply to that comment's
		// author, which the hint shows.
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.ll_circle_three_details_comment).performClick();
		assertEquals("回复晨晨：", ((TextView) post.findViewById(R.id.editText_circle_three_comment_content)).getHint().toString());
		// A reply nests under its comment, so the top-level count stays at 3.
		send(post, "在芙蓉医院", 3);
		replies = (ListView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.list_circle_comment_chilen);
		assertEquals("在芙蓉医院", text(replies.getAdapter().getView(0, null, replies), R.id.tv_diary_comment_chilen_content));
		assertEquals("晨晨", text(replies.getAdapter().getView(0, null, replies), R.id.tv_diary_comment_chilen_two));
		// The header counts 5 while the list has 3 top-level comments, so replies are included in
		// the total.
		assertEquals("评论(5)", text(post, R.id.tv_circle_three_comment));
	}

	@Test
	public void aPostWrittenWithAPictureShowsInItsCircle() throws Exception {
		// The second recommended circle is used, which starts with one post.
		Activity circle = openCircle("1", 1);
		circle.findViewById(R.id.tv_circle_write).performClick();
		Activity write = startNext();
		assertTrue(write instanceof CircleSendPostsActivity);
		write.findViewById(R.id.iv_circle_sendposts).performClick();
		// The title check comes before the content check; each refusal is shown at once.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((TextView) write.findViewById(R.id.editText_sendpost_title)).setText("鼻综合半年");
		write.findViewById(R.id.iv_circle_sendposts).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((TextView) write.findViewById(R.id.editText_sendpost_content)).setText("鼻尖更翘了");

		GridView pictures = (GridView) write.findViewById(R.id.noScrollgridview_circle_sendposts);
		// Clicking the first cell opens a choice dialog; item 1 leads to an ACTION_PICK intent.
		pictures.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The content resolver is given three bytes for this Uri, so the screen can read the
		// picked picture.
		shadowOf(write.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// After the picture is picked, the grid has two cells.
		assertEquals(2, pictures.getAdapter().getCount());

		write.findViewById(R.id.iv_circle_sendposts).performClick();
		// A successful post finishes the write screen, and then the success toast is checked.
		waitFor(() -> write.isFinishing());
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		ListView posts = (ListView) circle.findViewById(R.id.list_circle_details);
		((CircleDetailsActivity) circle).onPullDownToRefresh(null);
		waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2);
		assertEquals("鼻综合半年", text(posts.getAdapter().getView(0, null, posts), R.id.tv_ciecle_two_posts_title));
		posts.performItemClick(null, 0, 0);
		Activity post = startNext();
		waitFor(() -> ((ListView) post.findViewById(R.id.lv_cicle_three_details_img)).getAdapter() != null);
		// The opened post shows exactly the one picture that was attached.
		assertEquals(1, ((ListView) post.findViewById(R.id.lv_cicle_three_details_img)).getAdapter().getCount());
		assertEquals("鼻尖更翘了", text(post, R.id.tv_circle_three_content));
	}
}
