/*
 * Shows items of one top-level category as a paged pull-to-refresh list with a filter bar above
 * it. The category id and name arrive as "extra_catid" and "extra_catname"; chooseClass stores
 * them and refreshes the list, which loads through YWMA 1019. The first two filter tabs fetch
 * their choices (1013 for item types of the category, 1010 for top-level categories) and show them
 * in a drop-down popup. Picking one updates meitaoName or catid and reloads the list. All three
 * requests go through post, which parses a generic list reply and passes it to showData with a tag
 * naming the view to fill.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.PopProjectAdapter;
import com.fentevio.beautiful.adapter.PopProjectGoodAdapter;
import com.fentevio.beautiful.adapter.TimeBuyAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppConstant;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.ProjectClassRequest;
import com.fentevio.beautiful.request.ProjectClassResponse;
import com.fentevio.beautiful.request.ProjectClassTwoRequest;
import com.fentevio.beautiful.request.SerachRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.ProjectTwoClassResponse;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 一级分类页：该分类的项目列表（1019按parentId、meitaoName筛选），按项目类型（1013）、全部分类（1010）切换
 */
public class ProjectClassTwoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * The page size is kept as the string the request takes. showData also compares list length
	 * against it to decide whether another page may exist.
	 */
	private static final String PAGE_SIZE = "10";
	/**
	 * Tags carried through post to showData, saying which kind of list a reply holds.
	 */
	private static final int EXTRA_CLASSGETDATA = 1, EXTRA_TWOGETDATA = 2, EXTRA_PROJECTTDATA = 3;
	private TextView locText;
	private TextView[] tabTexts;
	private ImageView[] tabArrows;
	private View ll_project_classs_two2;
	private PullToRefreshListView pullListView;
	private PopupWindow window;
	private String catid, meitaoName;
	/**
	 * 1-based page number: reset to 1 on pull-down and incremented on pull-up.
	 */
	private int nowPage = 1;
	private List<ProjectClassResponse> classResponses;//一级分类
	private List<ProjectTwoClassResponse> twoClassResponses;//二级项目
	/**
	 * Holds the rows on screen; row clicks read it by position.
	 */
	private List<TimeBuyRespose> projectResposes = new ArrayList<TimeBuyRespose>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_classtwo);
		locText = (TextView) findViewById(R.id.locText_project_classs_two);
		locText.setText(AppConfig.getCurrCity());
		tabTexts = new TextView[] { (TextView) findViewById(R.id.tv_project_classs_two_type),
				(TextView) findViewById(R.id.tv_project_classs_two_allclass), (TextView) findViewById(R.id.tv_project_classs_two_good) };
		tabArrows = new ImageView[] { (ImageView) findViewById(R.id.iv_project_classs_two_type),
				(ImageView) findViewById(R.id.iv_project_classs_two_allclass), (ImageView) findViewById(R.id.iv_project_classs_two_good) };
		// All six views report to onClick; the search box and the search icon open the same
		// screen.
		for (int id : new int[] { R.id.locText_project_classs_two, R.id.filter_edit_project_classs_two, R.id.iv_project_classtwo_serach,
				R.id.rl_project_classs_two_type, R.id.rl_project_classs_two_allclass, R.id.rl_project_classs_two_good }) {
			findViewById(id).setOnClickListener(this);
		}
		ll_project_classs_two2 = findViewById(R.id.ll_project_classs_two2);
		pullListView = (PullToRefreshListView) findViewById(R.id.pullListView_project_classtwo);
		pullListView.setOnRefreshListener(this);
		pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent(mContext, ProductDetailsActivity.class);
				mIntent.putExtra("extra_meiTaoID", projectResposes.get(position).getMeitaoId());
				mIntent.putExtra("extra_parentId", catid);
				startActivity(mIntent);
			}
		});
		chooseClass(getIntent().getStringExtra("extra_catid"), getIntent().getStringExtra("extra_catname"));
	}

	/** 切换一级分类：清掉项目类型，重新加载列表 */
	private void chooseClass(String catid, String catname) {
		this.catid = catid;
		// Clearing meitaoName drops the previous category's item-type filter, so the new category
		// loads unfiltered.
		meitaoName = null;
		tabTexts[0].setText("全部项目");
		tabTexts[1].setText(catname);
		pullListView.doPullRefreshing(true, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.locText_project_classs_two:
			startActivityForResult(new Intent(mContext, LocationActivity.class), AppConstant.CodeReq.CITY);
			break;
		case R.id.filter_edit_project_classs_two:
		case R.id.iv_project_classtwo_serach:
			startActivity(new Intent(mContext, SerachActivity.class).putExtra("extra_serachtype", "01"));
			break;
		case R.id.rl_project_classs_two_type://该分类的二级项目
			highlight(0);
			// Item types are fetched again on every tap, for the current catid.
			ProjectClassTwoRequest twoBody = new ProjectClassTwoRequest();
			twoBody.setCatid(catid);
			post(twoBody, "1013", ProjectTwoClassResponse.class, EXTRA_TWOGETDATA);
			break;
		case R.id.rl_project_classs_two_allclass://全部一级分类
			highlight(1);
			ProjectClassRequest classBody = new ProjectClassRequest();
			// Lists categories under a fixed parent id; the chosen one becomes catid through
			// chooseClass.
			classBody.setParentId("148");
			post(classBody, "1010", ProjectClassResponse.class, EXTRA_CLASSGETDATA);
			break;
		case R.id.rl_project_classs_two_good:
			// The third tab only changes the highlight and sends no request.
			highlight(2);
			break;
		}
	}

	/**
	 * Exactly one tab is highlighted: the given index gets the main color and the _h arrow, and
	 * the other two are reset.
	 */
	private void highlight(int index) {
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.text_black_light));
			tabArrows[i].setImageResource(i == index ? R.drawable.btn_shaixuan_h : R.drawable.btn_shaixuan_n);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LocationActivity saves the city in AppConfig itself, so on RESULT_OK only the label is
		// re-read; the list is not reloaded.
		if (requestCode == AppConstant.CodeReq.CITY && resultCode == RESULT_OK) {
			locText.setText(AppConfig.getCurrCity());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		nowPage = 1;
		initPostProject();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// nowPage goes, for example, from 1 to 2 before initPostProject reads it, so the request
		// asks for the next page.
		nowPage++;
		initPostProject();
	}

	/** 该分类（及所选项目类型）的项目，按页 */
	private void initPostProject() {
		// meitaoName is null when no item type is chosen. Gson omits null fields by default, so
		// the signed body then carries no meitaoName.
		SerachRequest body = new SerachRequest(String.valueOf(nowPage), PAGE_SIZE);
		body.setParentId(catid);
		body.setMeitaoName(meitaoName);
		post(body, "1019", TimeBuyRespose.class, EXTRA_PROJECTTDATA);
	}

	/** 请求列表接口，成功时交给showData；失败时提示CZMS，项目列表清空 */
	private void post(BaseReqBody body, String ywma, final Class<?> item, final int what) {
		body.setUserID(AppConfig.getUserId());
		body.setYWMA(ywma);
		// CZMA is blanked for every request from this screen.
		body.setCZMA("");
		// The signature is Key.md516 over the complete body's JSON plus a fixed suffix, so every
		// field is set before this line.
		String stringSignatrue = Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY");
		new MyHttpClient().post(new Request<BaseReqBody>(stringSignatrue, body), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// Builds the reply type at runtime from the item class, so one handler serves
					// all three requests. For example, TimeBuyRespose.class gives
					// CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>>.
					CommonRespons<Comment2Resp<GetListResponse<Object>>> response = new Gson().fromJson(new String(responseBody),
							TypeToken.getParameterized(CommonRespons.class, TypeToken.getParameterized(Comment2Resp.class,
									TypeToken.getParameterized(GetListResponse.class, item).getType()).getType()).getType());
					if (response.getMSG().getCZJG().equals("000000")) {
						showData(what, response.getMSG().getCZFH().getPageList());
					} else {
						// For the item list, a failing CZJG still clears the rows by passing an
						// empty list, while filter popups simply do not open. In both cases CZMS
						// is shown.
						if (what == EXTRA_PROJECTTDATA) {
							showData(what, new ArrayList<Object>());
						}
						ToastUtil.showToast(mContext, response.getMSG().getCZMS());
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppContext.ifNet();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
				AppContext.ifNet();
			}

			@Override
			public void onFinish() {
				// Both completions are called because the same handler serves pull-down and
				// pull-up.
				super.onFinish();
				pullListView.onPullDownRefreshComplete();
				pullListView.onPullUpRefreshComplete();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void showData(int what, List<?> list) {
		switch (what) {
		case EXTRA_PROJECTTDATA:
			projectResposes = (List<TimeBuyRespose>) list;
			pullListView.getRefreshableView().setAdapter(new TimeBuyAdapter(mContext, projectResposes));
			// Pull-up stays enabled only when a full page came back. For example, 10 rows keep it
			// on, while 7 rows turn it off as the last page.
			pullListView.setPullLoadEnabled(list.size() >= Integer.valueOf(PAGE_SIZE));
			break;
		case EXTRA_TWOGETDATA:
			twoClassResponses = (List<ProjectTwoClassResponse>) list;
			showPopupWindow(new PopProjectAdapter(mContext, twoClassResponses), new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The chosen item type's title becomes meitaoName, the filter sent with 1019;
					// catid stays the same and the list reloads.
					meitaoName = twoClassResponses.get(position).getTitle();
					tabTexts[0].setText(meitaoName);
					window.dismiss();
					pullListView.doPullRefreshing(true, 0);
				}
			});
			break;
		case EXTRA_CLASSGETDATA:
			classResponses = (List<ProjectClassResponse>) list;
			// The drop-down shows only names; a click maps back to classResponses by the same
			// position.
			List<String> names = new ArrayList<String>();
			for (ProjectClassResponse c : classResponses) {
				names.add(c.getCatNmae());
			}
			showPopupWindow(new PopProjectGoodAdapter(mContext, names), new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					window.dismiss();
					// Picking a category goes through chooseClass, which also resets the item-type
					// filter and the first tab's label.
					chooseClass(classResponses.get(position).getCatId(), classResponses.get(position).getCatNmae());
				}
			});
			break;
		}
	}

	/** 筛选栏下弹出的文字列表 */
	private void showPopupWindow(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		View cView = LayoutInflater.from(mContext).inflate(R.layout.pop_choose_project, null);
		ListView lv_chooseProject = (ListView) cView.findViewById(R.id.list_choose_project);
		lv_chooseProject.setAdapter(adapter);
		lv_chooseProject.setOnItemClickListener(listener);
		// Each popup replaces window, so the field always points to the last one opened, which the
		// item listeners dismiss.
		window = new PopupWindow(cView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Anchored directly under the filter bar ll_project_classs_two2.
		window.showAsDropDown(ll_project_classs_two2, 0, 0);
	}
}
