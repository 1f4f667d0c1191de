package com.fentevio.beautiful.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.MyBaseAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.WriteDiaryRequest;
import com.fentevio.beautiful.util.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 写日记：内容、日期、图片（拍照或相册），可加详情（医院、医生、花费、评分），发布（1044）
 */
public class WriteDiaryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_PHOTO = 2;
	private final List<Uri> pictures = new ArrayList<Uri>();
	private PictureAdapter pictureAdapter;
	private TextView tv_writediary_time;
	private EditText editText_write_diary_content;
	private Uri cameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_diary);
		for (int id : new int[] { R.id.iv_write_back, R.id.iv_write_back2, R.id.tv_write_diary_submit,
				R.id.tv_writediary_time, R.id.rl_diary_add }) {
			findViewById(id).setOnClickListener(this);
		}
		tv_writediary_time = (TextView) findViewById(R.id.tv_writediary_time);
		Calendar c = Calendar.getInstance();
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		editText_write_diary_content = (EditText) findViewById(R.id.editText_write_diary_content);
		GridView gridView = (GridView) findViewById(R.id.noScrollgridview);
		pictureAdapter = new PictureAdapter();
		gridView.setAdapter(pictureAdapter);
		gridView.setOnItemClickListener(this);
	}

	private void setDate(int year, int month, int day) {
		tv_writediary_time.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
	}

	/** 第一部分（内容）与详情部分互换 */
	private void showDetails(boolean details) {
		findViewById(R.id.ll_diary_write1).setVisibility(details ? View.GONE : View.VISIBLE);
		findViewById(R.id.lldiary_write_2).setVisibility(details ? View.VISIBLE : View.GONE);
		findViewById(R.id.iv_write_back).setVisibility(details ? View.GONE : View.VISIBLE);
		findViewById(R.id.iv_write_back2).setVisibility(details ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_write_back:
			finish();
			break;
		case R.id.iv_write_back2:
			showDetails(false);
			break;
		case R.id.rl_diary_add:
			showDetails(true);
			break;
		case R.id.tv_writediary_time:
			String[] date = tv_writediary_time.getText().toString().split("-");
			DialogUtil.showDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					setDate(year, month, day);
				}
			}, Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 1, Integer.valueOf(date[2]));
			break;
		case R.id.tv_write_diary_submit:
			submit();
			break;
		}
	}

	/** 最后一格添加图片：拍照或从相册选择 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < pictures.size()) {
			return;
		}
		new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					cameraUri = Uri.fromFile(new File(getExternalCacheDir(), "diary_" + System.currentTimeMillis() + ".jpg"));
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri),
							REQUEST_CAMERA);
				} else {
					startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			pictures.add(cameraUri);
		} else if (requestCode == REQUEST_PHOTO && data != null && data.getData() != null) {
			pictures.add(data.getData());
		}
		pictureAdapter.notifyDataSetChanged();
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	private String grade(int id) {
		return String.valueOf((int) ((RatingBar) findViewById(id)).getRating());
	}

	private void submit() {
		String content = text(R.id.editText_write_diary_content);
		if (content.equals("")) {
			ToastUtil.showToast(this, "请输入日记内容");
			return;
		}
		WriteDiaryRequest body = new WriteDiaryRequest();
		body.setYWMA("1044");
		body.setCZMA("");
		body.setUserID(AppConfig.getUserId());
		body.setContent(content);
		body.setDiarysTime(text(R.id.tv_writediary_time));
		body.setHospitalName(text(R.id.et_diary_write_hospitalname));
		body.setDoctorName(text(R.id.et_diary_write_doctorname));
		body.setMeitaoprice(text(R.id.et_diary_write_money));
		body.setGrades(grade(R.id.ratingBar1), grade(R.id.ratingBar2), grade(R.id.ratingBar3), grade(R.id.ratingBar4));
		Gson gson = new Gson();
		RequestParams params = new RequestParams();
		params.put("msg", gson.toJson(new Request<WriteDiaryRequest>(Key.md516(gson.toJson(body) + "YOUR_SIGN_KEY"), body)));
		try {
			for (int i = 0; i < pictures.size(); i++) {
				params.put("file" + i, getContentResolver().openInputStream(pictures.get(i)), "diary" + i + ".jpg", "image/jpeg");
			}
		} catch (FileNotFoundException e) {
			ToastUtil.showToast(this, "图片读取失败");
			return;
		}
		new AsyncHttpClient().post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				showLoading("正在请求服务器...", true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Response<Object> response = new Gson().fromJson(result, new TypeToken<Response<Object>>() {}.getType());
				if (response.isSuccess()) {
					ToastUtil.showToast(mContext, "发布成功！");
					finish();
				} else {
					ToastUtil.showToast(mContext, response.getMSG().getCZMS());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				AppContext.ifNet();
			}

			@Override
			public void onFinish() {
				dismissLoading();
			}
		});
	}

	/** 已选图片，最后一格为添加 */
	private class PictureAdapter extends MyBaseAdapter<Uri> {

		PictureAdapter() {
			super(WriteDiaryActivity.this, pictures);
		}

		@Override
		public int getCount() {
			return pictures.size() + 1;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = listContainer.inflate(R.layout.item_published_grida, null);
			}
			if (position < pictures.size()) {
				((ImageView) view).setImageURI(pictures.get(position));
			} else {
				((ImageView) view).setImageResource(R.drawable.icon_addpic_unfocused);
			}
			return view;
		}
	}
}
