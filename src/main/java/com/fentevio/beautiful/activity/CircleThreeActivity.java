/*
 * Shows one forum post and its comments in a pull-to-refresh scroll view and lets the user comment
 * on the post or reply to a comment. Pulling down reloads the post (1055) and the first comment
 * page (1046); pulling up loads the next page, which replaces the shown list rather than adding to
 * it. A reply tap in the comment adapter stores messageId, which the next send (1047) uses; a
 * successful send clears it and starts a new pull-down. All calls go through post, which signs the
 * body, and Handler, which parses the reply and ends the refresh animations.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.CircleThreeCommentAdapter;
import com.fentevio.beautiful.adapter.CircleThreeImgAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.DiaryWriteCommentListRequest;
import com.fentevio.beautiful.request.DiaryWriteCommentRequest;
import com.fentevio.beautiful.respose.CircleThreeCommentResponse;
import com.fentevio.beautiful.respose.CircleTwoPostResponse;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.InScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshScrollView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

import java.lang.reflect.Type;

/**
 * 帖子详情：帖子（1055）、评论与回复（1046，分页），底部输入框评论或回复（1047）
 */
public class CircleThreeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>,
		CircleThreeCommentAdapter.onReplyPostion {

	/**
	 * Sent as text in requests and parsed as a number to decide whether another page may exist.
	 */
	private static final String PAGE_SIZE = "10";
	private String postId;
	private String messageId = "";// 所回复的评论，空为评论帖子
	/**
	 * Page currently shown; it changes only when a page arrives, so a failed load leaves it as it
	 * was.
	 */
	private int nowPage = 1;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private View contentView;
	private EditText editText;
	private InScrollListView lv_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_three_details);
		postId = getIntent().getStringExtra("extra_postId");
		findViewById(R.id.iv_circle_three_back).setOnClickListener(this);
		findViewById(R.id.tv_circle_comment_content_send).setOnClickListener(this);
		editText = (EditText) findViewById(R.id.editText_circle_three_comment_content);
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView_circle_three);
		pullToRefreshScrollView.setPullRefreshEnabled(true);
		pullToRefreshScrollView.setOnRefreshListener(this);
		// The post and the comment list sit in one inflated body inside the scroll view, so they
		// scroll together.
		contentView = mInflater.inflate(R.layout.activity_circle_three_body, null);
		lv_comment = (InScrollListView) contentView.findViewById(R.id.lv_cicle_three_details_comment);
		pullToRefreshScrollView.getRefreshableView().addView(contentView);
		// Starts a pull-down at once, which calls onPullDownToRefresh and makes the first loads.
		pullToRefreshScrollView.doPullRefreshing(true, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_circle_three_back:
			finish();
			break;
		case R.id.tv_circle_comment_content_send:
			toWriteComment();
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		loadPost();
		// The two requests run independently, and whichever finishes first ends the refresh
		// animation.
		loadComments(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The next page replaces the shown list; nowPage advances only if it loads.
		loadComments(nowPage + 1);
	}

	@Override
	public void getReplyPostionData(String messageId, String postId, String userName) {
		getReplyPostionOneData(messageId, postId, userName);
	}

	@Override
	public void getReplyPostionOneData(String messageId, String postId, String userName) {
		// Both reply callbacks come here; the postId argument is not used, as the screen's own
		// postId is sent.
		this.messageId = messageId;
		editText.setHint("回复" + userName + "：");
		editText.requestFocus();
	}

	/**
	 * The user id is set before hashing, so the signature, a hash of the body JSON plus a fixed
	 * suffix, covers it.
	 */
	private <T extends BaseReqBody> void post(T body, TextHttpResponseHandler handler) {
		body.setUserID(AppConfig.getUserId());
		new MyHttpClient().post(new Request<T>(Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body), handler);
	}

	/** 帖子：标题、作者、内容、时间、图片、评论数 */
	private void loadPost() {
		// The detail call uses the list request type, so it sends page 1 with size 1.
		DiaryWriteCommentListRequest body = new DiaryWriteCommentListRequest("1", "1");
		body.setYWMA("1055");
		body.setPostId(postId);
		post(body, new Handler<CircleTwoPostResponse>(new TypeToken<Response<CircleTwoPostResponse>>() {}.getType()) {
			@Override
			void onOk(CircleTwoPostResponse data) {
				((TextView) contentView.findViewById(R.id.tv_circle_three_title)).setText(data.getTitle());
				((TextView) contentView.findViewById(R.id.tv_circle_three_username)).setText(data.getUserName());
				((TextView) contentView.findViewById(R.id.tv_circle_three_label)).setText(data.getTypeName());
				((TextView) contentView.findViewById(R.id.tv_circle_three_content)).setText(data.getContent());
				((TextView) contentView.findViewById(R.id.tv_circle_three_time)).setText(data.getPostTime());
				((TextView) contentView.findViewById(R.id.tv_circle_three_comment)).setText("评论(" + data.getReplyCount() + ")");
				((InScrollListView) contentView.findViewById(R.id.lv_cicle_three_details_img))
						.setAdapter(new CircleThreeImgAdapter(mContext, data.getImgArray()));
				// An empty head path leaves the layout's default image; otherwise the path is
				// appended to the server address.
				if (!data.getMemberHead().equals("")) {
					ImageLoader.getInstance().displayImage(AppConfig.getServer() + data.getMemberHead(),
							(ImageView) contentView.findViewById(R.id.iv_circle_three_userhead), ImageLoaderUtil.getCommonImageOptions());
				}
			}
		});
	}

	/** 评论第page页，替换列表 */
	private void loadComments(final int page) {
		// E.g. page 3 sends page "3" with size "10".
		DiaryWriteCommentListRequest body = new DiaryWriteCommentListRequest(String.valueOf(page), PAGE_SIZE);
		body.setYWMA("1046");
		body.setPostId(postId);
		post(body, new Handler<GetListResponse<CircleThreeCommentResponse>>(
				new TypeToken<Response<GetListResponse<CircleThreeCommentResponse>>>() {}.getType()) {
			@Override
			void onOk(GetListResponse<CircleThreeCommentResponse> data) {
				CircleThreeCommentAdapter adapter = new CircleThreeCommentAdapter(mContext, data.getPageList());
				adapter.setReplyPostion(CircleThreeActivity.this);
				lv_comment.setAdapter(adapter);
				// A full page keeps pull-up enabled, since more may follow; e.g. 10 items keep it
				// on, 7 turn it off.
				pullToRefreshScrollView.setPullLoadEnabled(data.getPageList().size() >= Integer.valueOf(PAGE_SIZE));
				nowPage = page;
			}
		});
	}

	/** 评论帖子或回复messageId那条评论，成功后重新加载 */
	private void toWriteComment() {
		String content = editText.getText().toString().trim();
		if (content.equals("")) {
			ToastUtil.showToast(mContext, "请输入评论内容");
			return;
		}
		DiaryWriteCommentRequest body = new DiaryWriteCommentRequest();
		body.setYWMA("1047");
		body.setContent(content);
		body.setPostId(postId);
		// An empty messageId comments on the post; a set one replies to that comment.
		body.setMessageId(messageId);
		post(body, new Handler<Object>(new TypeToken<Response<Object>>() {}.getType()) {
			@Override
			void onOk(Object data) {
				ToastUtil.showToast(mContext, "评论成功");
				editText.setText("");
				editText.setHint("写评论");
				messageId = "";
				// Reloads the post and the first comment page, so the new comment and its count
				// appear.
				pullToRefreshScrollView.doPullRefreshing(true, 0);
			}
		});
	}

	/** 应答成功交给onOk，否则提示CZMS（无评论时列表为空） */
	private abstract class Handler<T> extends TextHttpResponseHandler {
		private final Type type;

		Handler(Type type) {
			this.type = type;
		}

		abstract void onOk(T data);

		@Override
		public void onSuccess(int statusCode, Header[] headers, String result) {
			Response<T> response = new Gson().fromJson(result, type);
			if (response.isSuccess()) {
				onOk(response.getMSG().getCZFH());
			} else if (!response.getMSG().getCZJG().equals("108002")) {
				ToastUtil.showToast(mContext, response.getMSG().getCZMS());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
			AppContext.ifNet();
		}

		@Override
		public void onFinish() {
			// Both completions are called because the same handler serves pull-down and pull-up.
			pullToRefreshScrollView.onPullDownRefreshComplete();
			pullToRefreshScrollView.onPullUpRefreshComplete();
		}
	}
}
