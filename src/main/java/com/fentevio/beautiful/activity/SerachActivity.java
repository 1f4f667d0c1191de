package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.DiaryAdapter;
import com.fentevio.beautiful.adapter.CircleAddviseAdapter;
import com.fentevio.beautiful.adapter.FindDoctorAdapter;
import com.fentevio.beautiful.adapter.FindHospitalAdapter;
import com.fentevio.beautiful.adapter.TimeBuyAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.SerachRequest;
import com.fentevio.beautiful.respose.DiaryRespose;
import com.fentevio.beautiful.respose.DoctorInfoResponse;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.HospitalInfoResponse;
import com.fentevio.beautiful.respose.MyCircleResponse;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 搜索：按extra_serachtype搜索（01项目，05日记），结果列表与搜索历史
 */
public class SerachActivity extends BaseActivity {

	private String serachType;
	private EditText et_serach;
	private ListView list_search;
	private View ll_no_serach;
	private List<TimeBuyRespose> resposes;// null：列表显示的是搜索历史

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serach);
		serachType = getIntent().getStringExtra("extra_serachtype");
		et_serach = (EditText) findViewById(R.id.et_serach);
		list_search = (ListView) findViewById(R.id.list_search);
		ll_no_serach = findViewById(R.id.ll_no_serach);
		findViewById(R.id.backiv_serach).setOnClickListener(this);
		findViewById(R.id.iv_serach_detele).setOnClickListener(this);
		findViewById(R.id.tv_serach_makesure).setOnClickListener(this);
		list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (parent.getAdapter() instanceof CircleAddviseAdapter) {
					openCircle((MyCircleResponse) parent.getItemAtPosition(position));
					return;
				}
				if (resposes == null) {
					et_serach.setText((String) parent.getItemAtPosition(position));
					serach();
					return;
				}
				if (serachType.equals("05")) {// 日记
					DiaryRespose diary = (DiaryRespose) parent.getItemAtPosition(position);
					startActivity(new Intent(mContext, DiaryDetailsActivity.class).putExtra("extra_userID", diary.getUserID())
							.putExtra("extra_diarysId", diary.getDiarysId()));
					return;
				}
				Intent mIntent = new Intent(mContext, ProductDetailsActivity.class);
				mIntent.putExtra("extra_meiTaoID", resposes.get(position).getMeitaoId());
				mIntent.putExtra("extra_parentId", "");
				startActivity(mIntent);
			}
		});
		showHistory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backiv_serach:
			finish();
			break;
		case R.id.iv_serach_detele:
			AppConfig.clearSearchHistory(this);
			showHistory();
			break;
		case R.id.tv_serach_makesure:
			serach();
			break;
		}
	}

	/** 列表显示搜索历史，新的在前 */
	private void showHistory() {
		List<String> history = AppConfig.getSearchHistory(this);
		history.remove("");
		resposes = null;
		showList(true);
		list_search.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, history));
	}

	private List<DiaryRespose> diaries(String result) {
		Response<GetListResponse<DiaryRespose>> response = new Gson().fromJson(result,
				new TypeToken<Response<GetListResponse<DiaryRespose>>>() {}.getType());
		return response.getMSG().getCZFH().getPageList();
	}

	private void showList(boolean show) {
		list_search.setVisibility(show ? View.VISIBLE : View.GONE);
		ll_no_serach.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	private void serach() {
		String word = et_serach.getText().toString().trim();
		if (word.equals("")) {
			ToastUtil.showToast(this, "请输入搜索内容");
			return;
		}
		AppConfig.saveSearchItem(this, word);
		SerachRequest body = new SerachRequest("1", "10");
		body.setYWMA("1056");
		body.setCZMA(serachType);
		body.setUserID(AppConfig.getUserId());
		if (serachType.equals("02") || serachType.equals("03")) {
			serachHospitalOrDoctor(body, word);
			return;
		}
		if (serachType.equals("04")) {
			serachCircle(body, word);
			return;
		}
		body.setMeitaoName(word);
		body.setDiarysContent(word);
		Request<SerachRequest> request = new Request<SerachRequest>(Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body);
		new MyHttpClient().post(request, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Response<GetListResponse<TimeBuyRespose>> response = new Gson().fromJson(result,
						new TypeToken<Response<GetListResponse<TimeBuyRespose>>>() {}.getType());
				if (response.isSuccess()) {
					resposes = response.getMSG().getCZFH().getPageList();
					list_search.setAdapter(serachType.equals("05") ? new DiaryAdapter(mContext, diaries(result))
							: new TimeBuyAdapter(mContext, resposes));
					showList(true);
				} else if (response.getMSG().getCZJG().equals("108002")) {
					showList(false);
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

	/** 02 医院（hospitalName）、03 医生（doctorName）：行点击打开医院、医生详情 */
	private void serachHospitalOrDoctor(SerachRequest body, String word) {
		final boolean hospital = serachType.equals("02");
		if (hospital) {
			body.setHospitalName(word);
		} else {
			body.setDoctorName(word);
		}
		final Type type = hospital ? new TypeToken<Response<GetListResponse<HospitalInfoResponse>>>() {}.getType()
				: new TypeToken<Response<GetListResponse<DoctorInfoResponse>>>() {}.getType();
		Request<SerachRequest> request = new Request<SerachRequest>(Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body);
		new MyHttpClient().post(request, new TextHttpResponseHandler() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Response<GetListResponse<?>> response = new Gson().fromJson(result, type);
				if (response.isSuccess()) {
					List<?> rows = response.getMSG().getCZFH().getPageList();
					list_search.setAdapter(hospital ? new FindHospitalAdapter(mContext, (List<HospitalInfoResponse>) rows)
							: new FindDoctorAdapter(mContext, (List<DoctorInfoResponse>) rows));
					showList(true);
				} else if (response.getMSG().getCZJG().equals("108002")) {
					showList(false);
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

	/** 04 圈子（bbsTitle）：行点击打开圈子 */
	private void serachCircle(SerachRequest body, String word) {
		body.setBbsTitle(word);
		Request<SerachRequest> request = new Request<SerachRequest>(Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body);
		new MyHttpClient().post(request, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Response<GetListResponse<MyCircleResponse>> response = new Gson().fromJson(result,
						new TypeToken<Response<GetListResponse<MyCircleResponse>>>() {}.getType());
				if (response.isSuccess()) {
					list_search.setAdapter(new CircleAddviseAdapter(mContext, response.getMSG().getCZFH().getPageList()));
					showList(true);
				} else if (response.getMSG().getCZJG().equals("108002")) {
					showList(false);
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

	private void openCircle(MyCircleResponse circle) {
		Intent mIntent = new Intent(mContext, CircleDetailsActivity.class);
		mIntent.putExtra("extra_bbsId", circle.getBbsId());
		mIntent.putExtra("extra_isRecommend", circle.getBbsTypeId());
		mIntent.putExtra("extra_image", circle.getImage());
		mIntent.putExtra("extra_title", circle.getTitle());
		mIntent.putExtra("extra_pople", circle.getNumberPeople());
		mIntent.putExtra("extra_isadd", circle.getIsJoined());
		startActivity(mIntent);
	}
}
