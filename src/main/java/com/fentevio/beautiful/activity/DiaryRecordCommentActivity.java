/*
 * Shows a diary's comments with their replies in a pull-to-refresh list and sends a new comment or
 * a reply. Pages are fetched with 1039 and appended to comments, with page 1 clearing the list
 * first; pull-up stays enabled while fewer items are held than the reported total. messageId, set
 * by the adapter's reply callbacks and cleared by the comment label, decides whether 1038 sends a
 * comment (CZMA 01) or a reply (CZMA 02). A successful send clears the input and reloads from page
 * 1.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.DiaryRecordCommentAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.DiaryWriteCommentListRequest;
import com.fentevio.beautiful.request.DiaryWriteCommentRequest;
import com.fentevio.beautiful.respose.DiaryRecordCommentRespose;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.CircleImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 日记的评论：评论及其回复的列表，底部输入框评论日记或回复一条评论
 */
public class DiaryRecordCommentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
		DiaryRecordCommentAdapter.onReplyPostion {
	private static final String PAGE_SIZE = "10";
	private String diarysId;
	private String messageId = "";// 所回复的评论，空为评论日记
	private PullToRefreshListView pullToRefreshListView;
	private TextView tv_diaryrecord_comment_total;
	private EditText editText_diary_record_comment_content;
	/**
	 * Holds every loaded page; after each server reply it goes into a new adapter.
	 */
	private List<DiaryRecordCommentRespose> comments = new ArrayList<DiaryRecordCommentRespose>();
	/**
	 * Last page added; pull-up asks for the one after it.
	 */
	private int nowPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_diary_record_comment);
		titleBar.setTitleText("评论");
		diarysId = getIntent().getStringExtra("extra_diarysId");
		String head = getIntent().getStringExtra("extra_userimage");
		// The avatar loads only when the extra holds a path, which is appended to the server
		// address.
		if (head != null && !head.equals("")) {
			ImageLoader.getInstance().displayImage(AppConfig.getServer() + head,
					(CircleImage) findViewById(R.id.iv_diary_record_comment_head), ImageLoaderUtil.getCommonImageOptions());
		}
		((TextView) findViewById(R.id.tv_diary_record_comment_username)).setText(getIntent().getStringExtra("extra_username"));
		tv_diaryrecord_comment_total = (TextView) findViewById(R.id.tv_diaryrecord_comment_total);
		editText_diary_record_comment_content = (EditText) findViewById(R.id.editText_diary_record_comment_content);
		findViewById(R.id.tv_diaryrecord_comment_reply).setOnClickListener(this);
		findViewById(R.id.tv_diary_record_comment_content_send).setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_diary_record_comment);
		pullToRefreshListView.setPullRefreshEnabled(true);
		// Pull-up starts enabled; the first reply then sets it from the total count.
		pullToRefreshListView.setPullLoadEnabled(true);
		pullToRefreshListView.setOnRefreshListener(this);
		// Starts a pull-down at once, which loads page 1 through onPullDownToRefresh.
		pullToRefreshListView.doPullRefreshing(true, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_diaryrecord_comment_reply:// 评论日记
			messageId = "";
			editText_diary_record_comment_content.setHint("写评论~");
			break;
		case R.id.tv_diary_record_comment_content_send:
			toWriteComment();
			break;
		// Other views, such as the title bar's back button, go to the base handler.
		default:
			super.onClick(v);
		}
	}

	@Override
	public void getReplyPostionOneData(String id, String replyid, String name) {
		// The replyid argument is not used; only the comment id and the name for the hint matter.
		messageId = id;
		editText_diary_record_comment_content.setHint("回复" + name + "~");
	}

	@Override
	public void getReplyPostionData(String id, String replyid, String name) {
		getReplyPostionOneData(id, replyid, name);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		toPost(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		toPost(nowPage + 1);
	}

	/** 评论列表（1039） */
	private void toPost(final int page) {
		DiaryWriteCommentListRequest body = new DiaryWriteCommentListRequest(String.valueOf(page), PAGE_SIZE);
		body.setYWMA("1039");
		body.setCZMA("");
		body.setUserID(AppConfig.getUserId());
		body.setDiarysId(diarysId);
		final Type type = new TypeToken<Response<GetListResponse<DiaryRecordCommentRespose>>>() {}.getType();
		post(body, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Response<GetListResponse<DiaryRecordCommentRespose>> response = new Gson().fromJson(result, type);
				if (response.isSuccess()) {
					// Page 1 replaces the list, so a refresh does not duplicate items.
					if (page == 1) {
						comments.clear();
					}
					comments.addAll(response.getMSG().getCZFH().getPageList());
					tv_diaryrecord_comment_total.setText(response.getMSG().getCZFH().getTotalCount());
					// The total arrives as text and is parsed here. E.g. total 25 with pages of
					// 10: after page 3 the list holds 25, so pull-up turns off.
					pullToRefreshListView.setPullLoadEnabled(comments.size() < Integer.valueOf(response.getMSG().getCZFH().getTotalCount()));
					nowPage = page;
				} else if (response.getMSG().getCZJG().equals("108002")) {// 暂无评论
					// The list and count are emptied, and the adapter below is still rebuilt so
					// the empty state shows; other refusal codes keep the list and show no
					// message.
					comments.clear();
					tv_diaryrecord_comment_total.setText("0");
				}
				// Runs for each server reply, success or not, so the list matches comments after
				// each load.
				DiaryRecordCommentAdapter adapter = new DiaryRecordCommentAdapter(mContext, comments);
				adapter.setReplyPostion(DiaryRecordCommentActivity.this);
				pullToRefreshListView.getRefreshableView().setAdapter(adapter);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				AppContext.ifNet();
			}

			@Override
			public void onFinish() {
				pullToRefreshListView.onPullDownRefreshComplete();
				pullToRefreshListView.onPullUpRefreshComplete();
			}
		});
	}

	/** 评论日记或回复评论（1038） */
	private void toWriteComment() {
		String content = editText_diary_record_comment_content.getText().toString().trim();
		if (content.equals("")) {
			ToastUtil.showToast(this, "请输入评论内容");
			return;
		}
		DiaryWriteCommentRequest body = new DiaryWriteCommentRequest();
		body.setYWMA("1038");
		// 01 for a comment on the diary when no comment is targeted, 02 for a reply to messageId.
		body.setCZMA(messageId.equals("") ? "01" : "02");
		body.setUserID(AppConfig.getUserId());
		body.setContent(content);
		body.setDiarysId(diarysId);
		body.setMessageId(messageId);
		body.setPostId("");
		post(body, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Response<Object> response = new Gson().fromJson(result, new TypeToken<Response<Object>>() {}.getType());
				if (response.isSuccess()) {
					ToastUtil.showToast(mContext, "评论成功！");
					editText_diary_record_comment_content.setText("");
					messageId = "";
					editText_diary_record_comment_content.setHint("写评论~");
					// Reloads from page 1 so the new comment and the new total show.
					pullToRefreshListView.doPullRefreshing(true, 0);
				} else {
					ToastUtil.showToast(mContext, response.getMSG().getCZMS());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				AppContext.ifNet();
			}
		});
	}

	private void post(BaseReqBody body, TextHttpResponseHandler handler) {
		// The hash covers the body JSON plus a fixed suffix, so every field, the user id included,
		// must be set before this call.
		new MyHttpClient().post(new Request<BaseReqBody>(Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body), handler);
	}
}
