/*
 * Binds each diary in the list to a feed row showing the author, content, tag labels and reply,
 * read and praise counts, with buttons to praise the diary or follow its author. A praise or
 * follow tap does one of two things: if a ListView has been set, it broadcasts the row position
 * with an operation code; if not, it calls the server directly through oprateOwn. toOprateDiary
 * builds the signed request, posts it and reports success to a Handler with one of the message
 * codes below. updateItemData and updateItemCloselyData replace a list entry, then patch only the
 * matching on-screen row through a Handler instead of rebinding the whole list.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.DiaryRecordActivity;
import com.fentevio.beautiful.activity.DiaryRecordCommentActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.OprateDiaryReponse;
import com.fentevio.beautiful.request.OprateDiaryRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.DiaryRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.CircleImage;
import com.fentevio.beautiful.view.MyGridView;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends MyBaseAdapter<DiaryRespose> {
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Reassigned on every getView call to the holder of the row being bound; the click listeners
	 * capture data and position, never this field.
	 */
	ViewHolder viewHolder = null;
	/**
	 * Message codes used by toOprateDiary: EXTRA_SHOWPRIVSE is sent after a successful praise
	 * (operation 01), EXTRA_SHOWABOUT after a successful follow (operation 03).
	 */
	public static final int EXTRA_SHOWPRIVSE = 0x0b;
	public static final int EXTRA_SHOWREAD = 0x0c;
	public static final int EXTRA_SHOWABOUT = 0x0d;
	private int clickPoi;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds the adapter, and updateItem runs on that thread.
	 */
	private android.os.Handler han = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateItem(msg.arg1);
		}
	};
	/**
	 * Works like han, but routes to updateCloselyItem so only the follow button is patched.
	 */
	private android.os.Handler hanClosely = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateCloselyItem(msg.arg1);
		}
	};

	public DiaryAdapter(Context context, List<DiaryRespose> data) {
		super(context, data);
	}

	/**
	 * Stays null unless setListView is called. While null, the row-patching methods do nothing and
	 * praise or follow taps call the server directly instead of broadcasting.
	 */
	private ListView mListView;

	public void setListView(ListView lisv) {
		this.mListView = lisv;
	}

	/**
	 * Finds the entry with the same diary id, keeping the last match if ids repeat, replaces it
	 * with item and posts its index to han. The item's diary id is expected to be in the list
	 * already.
	 */
	public void updateItemData(DiaryRespose item) {
		Message msg = Message.obtain();
		int ids = -1;
		for (int i = 0; i < listData.size(); i++) {
			if (TextUtils.equals(listData.get(i).getDiarysId(), item.getDiarysId())) {
				ids = i;
			}
		}
		msg.arg1 = ids;
		// The entry is replaced before the message is sent, so updateItem reads the new praise
		// count through getItem.
		listData.set(ids, item);
		han.sendMessage(msg);
	}

	private void updateItem(int index) {
		if (mListView != null) {
			int visiblePosition = mListView.getFirstVisiblePosition();
			// Converts the adapter position to a child index among the visible rows: position 7
			// with the first visible row at 5 gives child 2.
			View view = mListView.getChildAt(index - visiblePosition);
			if (view == null) {// 行已滚出屏幕，再显示时按更新后的数据绑定
				return;
			}
			TextView txt = (TextView) view.findViewById(R.id.tx_diary_privase);
			ImageView iv_privase = (ImageView) view
					.findViewById(R.id.iv_diary_praise);
			DiaryRespose data = getItem(index);
			// The row is shown as praised regardless of the new item's flag; the next getView
			// binds it from that flag instead.
			txt.setText(data.getPraiseCount());
			iv_privase.setBackgroundResource(R.drawable.icon_likefill_h);
			LinearLayout ll_diary_privase = (LinearLayout) view
					.findViewById(R.id.ll_diary_privase);
			ll_diary_privase.setClickable(false);
		}
	}

	/**
	 * Uses the same lookup and replacement as updateItemData, but posts to hanClosely.
	 */
	public void updateItemCloselyData(DiaryRespose item) {
		Message msg = Message.obtain();
		int ids = -1;
		for (int i = 0; i < listData.size(); i++) {
			if (TextUtils.equals(listData.get(i).getDiarysId(), item.getDiarysId())) {
				ids = i;
			}
		}
		msg.arg1 = ids;
		listData.set(ids, item);
		hanClosely.sendMessage(msg);
	}

	private void updateCloselyItem(int index) {
		if (mListView != null) {
			int visiblePosition = mListView.getFirstVisiblePosition();
			View view = mListView.getChildAt(index - visiblePosition);
			if (view == null) {// 行已滚出屏幕，再显示时按更新后的数据绑定
				return;
			}
			Button btn_Closely = (Button) view
					.findViewById(R.id.btn_diary_isclosely);
			DiaryRespose item = getItem(index);
			// Shows the followed state and disables the button on this one row only, even if other
			// visible rows have the same author.
			btn_Closely.setText("已关注");
			btn_Closely.setTextColor(context.getResources().getColor(
					R.color.white));
			btn_Closely.setBackgroundResource(R.drawable.iconn_diaryyesguanzhu);
			btn_Closely.setClickable(false);
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final DiaryRespose data = listData.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = listContainer.inflate(R.layout.fragment_diary_item, null);
			viewHolder.iv_icon = (CircleImage) view
					.findViewById(R.id.diary_headimg);
			viewHolder.tv_diary_content = (TextView) view
					.findViewById(R.id.tv_diary_content);
			viewHolder.tv_diary_label = (TextView) view
					.findViewById(R.id.tv_diary_label);
							viewHolder.tv_diary_name = (TextView) view
								.findViewById(R.id.tv_diary_name);
							viewHolder.tx_diary_comment = (TextView) view
										.findViewById(R.id.tx_diary_comment);
							viewHolder.tx_diary_read = (TextView) view
										.findViewById(R.id.tx_diary_read);
							viewHolder.tx_diary_privase = (TextView) view
										.findViewById(R.id.tx_diary_privase);
							viewHolder.btn_diary_isclosely = (Button) view
									.findViewById(R.id.btn_diary_isclosely);
							viewHolder.gv_diary_label = (MyGridView) view
									.findViewById(R.id.gv_diary_label);
							viewHolder.rl_diary_imgbefore = (RelativeLayout) view
									.findViewById(R.id.rl_diary_imgbefore);
							viewHolder.rl_diary_imgafter = (RelativeLayout) view
									.findViewById(R.id.rl_diary_imgafter);
							viewHolder.ll_diary_privase = (LinearLayout) view
									.findViewById(R.id.ll_diary_privase);
							viewHolder.ll_diary_comment = (LinearLayout) view
									.findViewById(R.id.ll_diary_comment);
							viewHolder.rl_diary_personal = (RelativeLayout) view
									.findViewById(R.id.rl_diary_personal);
							viewHolder.iv_diary_praise = (ImageView) view
									.findViewById(R.id.iv_diary_praise);
							view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if (data.getLabel().length() > 0) {
			List<String> dataLabelList = new ArrayList<String>();
			// Labels arrive as one string separated by the ideographic comma, so "a、b、c" becomes
			// three grid cells drawn by DiaryLabelAdapter. A new label adapter is built on every
			// bind.
			String[] dataLabel = data.getLabel().split("、");
			for (int i = 0; i < dataLabel.length; i++) {
				dataLabelList.add(dataLabel[i]);
			}
			DiaryLabelAdapter dialabadapter = new DiaryLabelAdapter(context,
					dataLabelList);
			viewHolder.gv_diary_label.setAdapter(dialabadapter);
		} else {
			viewHolder.gv_diary_label.setAdapter(null);// 复用的行不留上一篇的标签
		}
		viewHolder.tv_diary_content.setText(data.getContent());
		viewHolder.tv_diary_name.setText(data.getUserName());
		if (data.getMemberHead() != null && !data.getMemberHead().equals("")) {
			// The stored head path is relative and is appended to the server address; a null or
			// empty path loads nothing.
			imageLoader.displayImage(AppConfig.getServer()
					+ data.getMemberHead(), viewHolder.iv_icon,
					ImageLoaderUtil.getCommonImageOptions());
		}
		// Summary line with the author's diary count and praise count.
		viewHolder.tv_diary_label.setText("发布" + data.getDiarysCount()
				+ "篇日记,获得" + data.getPraiseCount() + "个赞");
		viewHolder.tx_diary_privase.setText(data.getPraiseCount());

		// An isPraise of "0" means not yet praised, so the row gets the empty heart and a tap
		// listener; any other value shows the filled heart and clears the listener.
		if (data.getIsPraise().equals("0")) {
			viewHolder.iv_diary_praise
					.setBackgroundResource(R.drawable.icon_likefill_n);
			// Setting a listener also makes the view clickable again, which undoes
			// setClickable(false) from updateItem when this row is reused for an unpraised diary.
			viewHolder.ll_diary_privase.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListView == null) {// 搜索结果不在日记页的列表里，直接提交这篇日记
						oprateOwn("01", data);
						return;
					}
					// 广播更新状态，提交给此页面更新数据
					Intent msgIntent = new Intent(
							"com.fentevio.beautiful.ACTION_MYDIARYPRIVSE");
					// The receiver gets the row position and operation code 01 (praise); this
					// adapter does not change the row itself here.
					msgIntent.putExtra("extra_diary_privse", position);
					msgIntent.putExtra("extra_diary_oprate", "01");
					context.sendBroadcast(msgIntent);
				}
			});
		} else {
			viewHolder.iv_diary_praise
					.setBackgroundResource(R.drawable.icon_likefill_h);
			viewHolder.ll_diary_privase.setOnClickListener(null);// 复用的行不赞别的日记
		}
		final String isClosely = data.getIsAttention();
		// The follow button is hidden on the current user's own diaries.
		viewHolder.btn_diary_isclosely.setVisibility(data.getUserID().equals(AppConfig.getUserId()) ? View.GONE : View.VISIBLE);
		// An isAttention of "0" means the author is not followed yet.
		if (isClosely.equals("0")) {
			viewHolder.btn_diary_isclosely.setText("+关注");
			viewHolder.btn_diary_isclosely
					.setBackgroundResource(R.drawable.iconn_diarynoguanzhu);
			viewHolder.btn_diary_isclosely
					.setTextColor(context.getResources().getColor(
							R.color.text_black_light));
			viewHolder.btn_diary_isclosely.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListView == null) {// 搜索结果不在日记页的列表里，直接提交这篇日记
						oprateOwn("03", data);
						return;
					}
					// 广播更新状态，提交给此页面更新数据
					Intent msgIntent = new Intent(
							"com.fentevio.beautiful.ACTION_MYDIARYPRIVSE");
					msgIntent.putExtra("extra_diary_privse", position);
					// Follow is broadcast as code 02, while the direct server call in oprateOwn
					// uses 03.
					msgIntent.putExtra("extra_diary_oprate", "02");
					context.sendBroadcast(msgIntent);
				}
			});
		} else {
			viewHolder.btn_diary_isclosely.setText("已关注");
			viewHolder.btn_diary_isclosely
					.setBackgroundResource(R.drawable.iconn_diaryyesguanzhu);
			// No listener is cleared here; only the disabled click state stops a recycled
			// listener, and a later setOnClickListener makes the button clickable again.
			viewHolder.btn_diary_isclosely.setClickable(false);
			viewHolder.btn_diary_isclosely.setTextColor(context.getResources()
					.getColor(R.color.white));
		}
		viewHolder.tx_diary_comment.setText(data.getReplyCount());
		viewHolder.tx_diary_read.setText(data.getBrowseCount());
		// Opens the comment screen for this diary, passing its id and the author's head image and
		// name.
		viewHolder.ll_diary_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_diarysId", data.getDiarysId());
				mIntent.putExtra("extra_userimage", data.getMemberHead());
				mIntent.putExtra("extra_username", data.getUserName());
				mIntent.setClass(context, DiaryRecordCommentActivity.class);
				context.startActivity(mIntent);
			}
		});
		// Opens the author's diary record screen with the author's id, head image, name and follow
		// flag, plus this diary's id.
		viewHolder.rl_diary_personal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_userid", data.getUserID());
				mIntent.putExtra("extra_userimg", data.getMemberHead());
				mIntent.putExtra("extra_username", data.getUserName());
				mIntent.putExtra("extra_isClosely", data.getIsAttention());
				mIntent.putExtra("extra_diarysId", data.getDiarysId());
				mIntent.setClass(context, DiaryRecordActivity.class);
				context.startActivity(mIntent);
			}
		});
		return view;
	}

	/** 赞(01)或关注(03)这一行的日记，成功后这一行和同一作者的行随之更新 */
	private void oprateOwn(String czma, final DiaryRespose data) {
		// The Handler is created on the tapping thread, so the update below runs there. The author
		// id is sent only for a follow (03); otherwise an empty string is sent.
		toOprateDiary(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == EXTRA_SHOWPRIVSE) {
					// The count is stored as a string: "12" is parsed, incremented and stored back
					// as "13".
					data.setPraiseCount(Integer.valueOf(data.getPraiseCount()) + 1 + "");
					data.setIsPraise("1");
				}
				// A follow marks every row by the same author as followed, not just the tapped
				// one; notifyDataSetChanged then rebinds all visible rows.
				for (DiaryRespose item : listData) {
					if (msg.what == EXTRA_SHOWABOUT && item.getUserID().equals(data.getUserID())) {
						item.setIsAttention("1");
					}
				}
				notifyDataSetChanged();
			}
		}, czma, czma.equals("03") ? data.getUserID() : "", data.getDiarysId(), context);
	}

	/**
	 * 
	 * @param handler
	 * @param czma
	 *            01，日记赞 03，日记关注
	 * @param attentionUserid
	 * @param diarysId
	 * @param context
	 */
	public static void toOprateDiary(final Handler handler,
			final String czma,
			final String attentionUserid, final String diarysId,
			final Context context) {
		// Uses business code 1040 with operation czma; the acting user is always the logged-in
		// user from AppConfig.
		OprateDiaryRequest body = new OprateDiaryRequest();
		body.setYWMA("1040");
		body.setCZMA(czma);
		body.setAttentionUserid(attentionUserid);
		body.setDiarysId(diarysId);
		body.setUserID(AppConfig.getUserId());
		String jsonString2 = new Gson().toJson(body);
		// The signature covers only the body JSON with a key appended, and it travels beside the
		// body in the Request wrapper, so the body must not change after this line.
		String signature = Key.md516(jsonString2 + "YOUR_SIGN_KEY");
		Request<OprateDiaryRequest> request = new Request<OprateDiaryRequest>(
				signature, body);

		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String jsonString = new Gson().toJson(request);
			// The whole wrapper is sent as one JSON string in the form field msg.
			params.put("msg", jsonString);
			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String result = new String(responseBody);
							DebugUtil.d("responseBody-->响应结果：" + result);
							try {
								// The response is first parsed only far enough to read the status
								// code CZJG. "000000" is success and triggers the handler message
								// for 01 or 03; any other czma sends nothing.
								CommonRespons<Comment2Resp> response2 = new Gson()
										.fromJson(
												result,
												new TypeToken<CommonRespons<Comment2Resp>>() {
												}.getType());
								String czjg = response2.getMSG().getCZJG();
								if (czjg
										.equals("000000")) {
									CommonRespons<Comment2Resp<OprateDiaryReponse>> respons = new Gson()
											.fromJson(
													result,
													new TypeToken<CommonRespons<Comment2Resp<OprateDiaryReponse>>>() {
													}.getType());
									if (czma.equals("01")) {
										handler.sendEmptyMessage(EXTRA_SHOWPRIVSE);
									}
									if (czma.equals("03")) {
										handler.sendEmptyMessage(EXTRA_SHOWABOUT);
									}
								}
								// Status 1401001 shows the server's CZMS text as a toast. Any
								// other status is dropped silently, and so is any parse exception
								// below.
								if (czjg.equals("1401001")) {
									ToastUtil.showToast(context,
											response2.getMSG().getCZMS());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// On a network failure the error is printed and AppContext.ifNet() is
							// called; the handler gets no message, so the row stays unchanged.
							error.printStackTrace();
							AppContext.ifNet();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Views looked up once per inflated row and stored as its tag.
	 */
	private class ViewHolder {
		CircleImage iv_icon;
		TextView tv_diary_name;
		TextView tv_diary_label;
		TextView tv_diary_content;
		TextView tx_diary_comment;
		TextView tx_diary_read;
		TextView tx_diary_privase;
		Button btn_diary_isclosely;
		RelativeLayout rl_diary_imgbefore;
		RelativeLayout rl_diary_imgafter;
		MyGridView gv_diary_label;
		LinearLayout ll_diary_privase;
		LinearLayout ll_diary_comment;
		RelativeLayout rl_diary_personal;
		ImageView iv_diary_praise;
	}
}
