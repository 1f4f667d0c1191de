/*
 * Shows one diary entry's details. initView reads the diary and user ids from the launching Intent
 * and binds the views, then toPost sends a signed detail request. The success callback stores the
 * parsed DiaryPersonaDetaillResponse and sends EXTRA_GETDATA to handler, which fills the ratings
 * and text fields. Tapping the praise count passes handler to DiaryAdapter.toOprateDiary, and a
 * DiaryAdapter.EXTRA_SHOWPRIVSE message raises the shown count by one. Tapping the comment count
 * opens DiaryRecordCommentActivity.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.DiaryAdapter;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.DiaryPersonaDetaillRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.DiaryPersonaDetaillResponse;
import com.fentevio.beautiful.http.Key;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class DiaryDetailsActivity extends BaseActivity {
	/**
	 * Intent extra keys the caller sets. Both are read in initView before toPost sends the
	 * request.
	 */
	public static final String EXTRA_DIARYSID = "extra_diarysId";
	public static final String EXTRA_USERID = "extra_userID";
	public static final int EXTRA_GETDATA = 1;
	/**
	 * Starts as an empty object, so the comment click can read it before the reply arrives. The
	 * parsed reply then replaces it whole.
	 */
	private DiaryPersonaDetaillResponse detaillResponse;
	private RatingBar diary_details_result;
	private RatingBar diary_details_server;
	private TextView tv_diary_details_name;
	private TextView tv_diary_details_time2;
	private TextView tv_diary_details_time;
	private TextView tv_diary_details_comment;
	private TextView tv_diary_details_content;
	private TextView tv_diary_details_doctorname;
	private TextView tv_diary_details_hospital;
	private TextView tv_diary_details_name2;
	private TextView tv_diary_details_privase;
	private TextView tv_diary_details_privce;
	private TextView tv_diary_details_project;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_GETDATA:
				// 设置评分
				diary_details_result.setRating(Integer.valueOf(detaillResponse
						.getOperationGrade()));
				diary_details_server.setRating(Integer.valueOf(detaillResponse
						.getBeforeGrade()));
				// 设置各项数据.
				tv_diary_details_name.setText(detaillResponse.getUserName());
				tv_diary_details_name2.setText(detaillResponse.getUserName());
				tv_diary_details_time.setText(detaillResponse.getCreateTime());
				tv_diary_details_time2.setText(detaillResponse.getCreateTime());
				// Adding "" turns the count into text. Passing a plain int to setText would be
				// treated as a resource id.
				tv_diary_details_comment.setText(detaillResponse
						.getReplyCount() + "");
				tv_diary_details_content.setText(detaillResponse.getContent());
				tv_diary_details_doctorname.setText(detaillResponse
						.getDoctorName());
				tv_diary_details_hospital.setText(detaillResponse
						.getHospitalName());
				tv_diary_details_privase.setText(detaillResponse
						.getPraiseCount() + "");
				tv_diary_details_privce.setText(detaillResponse
						.getMeitaoprice() + "元");
				tv_diary_details_project.setText(detaillResponse.getLabel());
				break;
			case DiaryAdapter.EXTRA_SHOWPRIVSE:
				// Raises the shown praise count locally instead of fetching again, so "12" becomes
				// "13". This needs the field to hold only digits, as it does after EXTRA_GETDATA
				// fills it.
				tv_diary_details_privase.setText(Integer.valueOf(tv_diary_details_privase
						.getText()
						.toString()) + 1 + "");
				break;

			default:
				break;
			}

		}
	};
	private String userID;
	private String diarysId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_details);
		// initView must run first because toPost sends diarysId and userID, which initView reads
		// from the Intent.
		initView();
		toPost();
	}

	public void initView() {
		diary_details_result = (RatingBar) findViewById(R.id.diary_details_result);
		diary_details_server = (RatingBar) findViewById(R.id.diary_details_server);
		detaillResponse = new DiaryPersonaDetaillResponse();
		userID = getIntent().getStringExtra(EXTRA_USERID);
		diarysId = getIntent().getStringExtra(EXTRA_DIARYSID);
		tv_diary_details_name = (TextView) findViewById(R.id.tv_diary_details_name);
		tv_diary_details_time2 = (TextView) findViewById(R.id.tv_diary_details_time2);
		tv_diary_details_time = (TextView) findViewById(R.id.tv_diary_details_time);
		tv_diary_details_comment = (TextView) findViewById(R.id.tv_diary_details_comment);
		tv_diary_details_content = (TextView) findViewById(R.id.tv_diary_details_content);
		tv_diary_details_doctorname = (TextView) findViewById(R.id.tv_diary_details_doctorname);
		tv_diary_details_hospital = (TextView) findViewById(R.id.tv_diary_details_hospital);
		tv_diary_details_name2 = (TextView) findViewById(R.id.tv_diary_details_name2);
		tv_diary_details_privase = (TextView) findViewById(R.id.tv_diary_details_privase);
		tv_diary_details_privce = (TextView) findViewById(R.id.tv_diary_details_privce);
		tv_diary_details_project = (TextView) findViewById(R.id.tv_diary_details_project);
		tv_diary_details_privase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes handler so DiaryAdapter can report back with EXTRA_SHOWPRIVSE. The "01"
				// and the empty string are passed on as they are.
				DiaryAdapter.toOprateDiary(handler,"01","", diarysId,
						DiaryDetailsActivity.this);
			}
		});
		tv_diary_details_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				// "extra_diarysId" matches EXTRA_DIARYSID. The image and name come from
				// detaillResponse, so before the reply arrives they are whatever the empty object
				// returns.
				mIntent.putExtra("extra_diarysId",
						diarysId);
				mIntent.putExtra("extra_userimage",detaillResponse.getMemberHead());
				mIntent.putExtra("extra_username",detaillResponse.getUserName());
				mIntent.setClass(mContext,
						DiaryRecordCommentActivity.class);
				startActivity(mIntent);
			}
		});
	}

	/**
	 * Uses the same signed msg format as CollectionActivity: a JSON body, a Key.md516 signature
	 * over that JSON plus a fixed suffix, wrapped in Request and posted as field msg. onStart
	 * shows the loading dialog, and onFinish dismisses it after either success or failure.
	 */
	private void toPost() {
		DiaryPersonaDetaillRequest body = new DiaryPersonaDetaillRequest();
		body.setYWMA("1037");
		body.setDiarysId(diarysId);
		body.setUserID(userID);
		String bodyJson = new Gson().toJson(body);
		String sign = Key
				.md516(bodyJson + "SIGNATURE_SALT_PLACEHOLDER");
		Request<DiaryPersonaDetaillRequest> request = new Request<DiaryPersonaDetaillRequest>(
				sign, body);
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String jsonString = new Gson().toJson(request);
			params.put("msg", jsonString);
			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							showLoading("正在请求服务器...", true);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String result = new String(responseBody);
							DebugUtil.d("responseBody-->响应结果：" + result);
							try {
								Type type = new TypeToken<CommonRespons<Comment2Resp>>() {
								}.getType();
								CommonRespons<Comment2Resp> respons = new Gson()
										.fromJson(result, type);
								// Only this code fills the screen. Any other code leaves the views
								// empty and shows no message.
								if (respons.getMSG().getCZJG().equals("000000")) {
									Type r1type = new TypeToken<CommonRespons<Comment2Resp<DiaryPersonaDetaillResponse>>>() {
									}.getType();
									CommonRespons<Comment2Resp<DiaryPersonaDetaillResponse>> respons1 = new Gson()
											.fromJson(result, r1type);
									detaillResponse = respons1.getMSG()
											.getCZFH();
									handler.sendEmptyMessage(EXTRA_GETDATA);

								}
							} catch (Exception e) {
								// Parse failures, including a reply without MSG, end in a toast
								// instead of a crash.
								e.printStackTrace();
								ToastUtil.showToast(mContext, "服务器请求失败");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							error.printStackTrace();
							AppContext.ifNet();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							dismissLoading();
						}
					});
		} catch (Exception e) {
			// Covers exceptions thrown while building or starting the request. Errors inside the
			// callbacks are handled in the callbacks.
			e.printStackTrace();
		}

	}
}
