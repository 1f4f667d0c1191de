/*
 * Diary editor with two panels that showDetails swaps: content with date and pictures, and details
 * with hospital, doctor, price and four ratings. The date label serves as both display and
 * storage: setDate writes it as year-month-day, and the picker and submit read it back from the
 * text. submit builds a code 1044 request, signs its JSON, puts it in the msg form field and hands
 * the form to PictureChooser.send with file as the field name.
 */
package com.fentevio.beautiful.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.common.PictureChooser;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.WriteDiaryRequest;
import com.fentevio.beautiful.util.DialogUtil;
import com.google.gson.Gson;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.Locale;

/**
 * 写日记：内容、日期、图片（拍照或相册），可加详情（医院、医生、花费、评分），发布（1044）
 */
public class WriteDiaryActivity extends BaseActivity {
	private PictureChooser pictures;
	private TextView tv_writediary_time;
	private EditText editText_write_diary_content;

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
		// Defaults to today. Calendar months are zero-based, and setDate adds one for display.
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		editText_write_diary_content = (EditText) findViewById(R.id.editText_write_diary_content);
		pictures = new PictureChooser(this, (GridView) findViewById(R.id.noScrollgridview),
				new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), true);
	}

	private void setDate(int year, int month, int day) {
		// Adds one to the month and pads month and day to two digits; for example, month 0 and day
		// 5 become -01-05. The fixed locale keeps the digits ASCII so Integer.valueOf can parse
		// them back.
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
			// Splits the label back into year, month and day, and makes the month zero-based again
			// for the picker.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on unfiltered, so PictureChooser has to ignore request codes it
		// did not start.
		pictures.onActivityResult(requestCode, resultCode, data);
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	private String grade(int id) {
		// Ratings are truncated to whole numbers, so 3.5 stars is sent as 3.
		return String.valueOf((int) ((RatingBar) findViewById(id)).getRating());
	}

	private void submit() {
		String content = text(R.id.editText_write_diary_content);
		// Only the content is required. Detail fields are sent even if they are empty or the
		// details panel was never opened.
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
		// The whole signed request is serialized as JSON into the msg form parameter.
		params.put("msg", gson.toJson(new Request<WriteDiaryRequest>(Key.md516(gson.toJson(body) + "YOUR_SIGN_KEY"), body)));
		pictures.send(params, "file", 0, "正在请求服务器...", "发布成功！");
	}
}
