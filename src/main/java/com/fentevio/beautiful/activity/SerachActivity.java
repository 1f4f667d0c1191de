/*
 * Search screen for five kinds of content, chosen by the extra_serachtype code. Before a search
 * the list shows saved search history; after one it shows result rows in an adapter that matches
 * the type. serach saves the word to history, builds a signed request under code 1056 with the
 * type as CZMA, and picks the Gson target type for the reply. resultAdapter must branch on
 * serachType the same way so its casts match. Item taps dispatch on the row's runtime class:
 * history strings rerun the search, and result objects open detail screens.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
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
 * 搜索：按extra_serachtype搜索（01项目，02医院，03医生，04圈子，05日记），结果列表与搜索历史
 */
public class SerachActivity extends BaseActivity {

	/**
	 * Search type code from the starting intent. Any value other than 02 to 05 is handled as item
	 * search, like 01.
	 */
	private String serachType;
	private EditText et_serach;
	private ListView list_search;
	/**
	 * Empty-result view. It is shown in place of the list when the server answers with result code
	 * 108002.
	 */
	private View ll_no_serach;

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
				// The same ListView holds either history strings or result objects, so the class
				// of the clicked item decides the action.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof String) {// 搜索历史
					et_serach.setText((String) item);
					serach();
				} else if (item instanceof MyCircleResponse) {
					openCircle((MyCircleResponse) item);
				} else if (item instanceof DiaryRespose) {
					DiaryRespose diary = (DiaryRespose) item;
					startActivity(new Intent(mContext, DiaryDetailsActivity.class).putExtra("extra_userID", diary.getUserID())
							.putExtra("extra_diarysId", diary.getDiarysId()));
				} else {
					Intent mIntent = new Intent(mContext, ProductDetailsActivity.class);
					mIntent.putExtra("extra_meiTaoID", ((TimeBuyRespose) item).getMeitaoId());
					mIntent.putExtra("extra_parentId", "");
					startActivity(mIntent);
				}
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
		// List.remove(Object) drops only the first empty entry, if there is one; the ordering
		// comes from AppConfig.
		history.remove("");
		showList(true);
		list_search.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, history));
	}

	private void showList(boolean show) {
		list_search.setVisibility(show ? View.VISIBLE : View.GONE);
		ll_no_serach.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	private void serach() {
		String word = et_serach.getText().toString().trim();
		// Blank or whitespace-only input is rejected before anything is written to history.
		if (word.equals("")) {
			ToastUtil.showToast(this, "请输入搜索内容");
			return;
		}
		// The word is saved before the request is sent, so it stays in history even if the search
		// fails.
		AppConfig.saveSearchItem(this, word);
		// Requests only the first page, with 10 rows.
		SerachRequest body = new SerachRequest("1", "10");
		body.setYWMA("1056");
		body.setCZMA(serachType);
		body.setUserID(AppConfig.getUserId());
		final Type type;
		// Each branch sets the field the server searches on and the matching reply type. The final
		// else covers 01 and any unknown code.
		if (serachType.equals("02")) {
			body.setHospitalName(word);
			type = new TypeToken<Response<GetListResponse<HospitalInfoResponse>>>() {}.getType();
		} else if (serachType.equals("03")) {
			body.setDoctorName(word);
			type = new TypeToken<Response<GetListResponse<DoctorInfoResponse>>>() {}.getType();
		} else if (serachType.equals("04")) {
			body.setBbsTitle(word);
			type = new TypeToken<Response<GetListResponse<MyCircleResponse>>>() {}.getType();
		} else if (serachType.equals("05")) {
			body.setDiarysContent(word);
			type = new TypeToken<Response<GetListResponse<DiaryRespose>>>() {}.getType();
		} else {
			body.setMeitaoName(word);
			type = new TypeToken<Response<GetListResponse<TimeBuyRespose>>>() {}.getType();
		}
		// The signature is Key.md516 of the body's JSON with a fixed suffix appended. The body
		// must be fully set before this line, because later changes would not be covered by the
		// signature.
		Request<SerachRequest> request = new Request<SerachRequest>(Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body);
		new MyHttpClient().post(request, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				// Parsed with the Type chosen above. The wildcard element type lets one handler
				// serve all five searches.
				Response<GetListResponse<?>> response = new Gson().fromJson(result, type);
				if (response.isSuccess()) {
					list_search.setAdapter(resultAdapter(response.getMSG().getCZFH().getPageList()));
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

	/** 结果行：医院、医生的行自己打开详情 */
	@SuppressWarnings("unchecked")
	private ListAdapter resultAdapter(List<?> rows) {
		// These unchecked casts are sound only because serach picked the Gson type from the same
		// serachType branches; change both together.
		if (serachType.equals("02")) {
			return new FindHospitalAdapter(mContext, (List<HospitalInfoResponse>) rows);
		} else if (serachType.equals("03")) {
			return new FindDoctorAdapter(mContext, (List<DoctorInfoResponse>) rows);
		} else if (serachType.equals("04")) {
			return new CircleAddviseAdapter(mContext, (List<MyCircleResponse>) rows);
		} else if (serachType.equals("05")) {
			return new DiaryAdapter(mContext, (List<DiaryRespose>) rows);
		}
		return new TimeBuyAdapter(mContext, (List<TimeBuyRespose>) rows);
	}

	/**
	 * Copies the circle's display fields into the intent for the detail screen. extra_isRecommend
	 * carries the BBS type id.
	 */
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
