/*
 * Collects a question, requires it to be non-empty, and submits it with request 1017 to the
 * category from the extra_catid intent extra. PictureChooser holds the optional images, is opened
 * from the picture row, and does the actual send with the signed request in the msg field.
 * Activity results are forwarded so picked images reach the chooser.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.common.PictureChooser;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.EnquireDoctorOwnRequest;
import com.google.gson.Gson;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.RequestParams;

/**
 * 我要提问：问题内容与可选的图片（拍照或相册），提交到所在分类
 */
public class EnquireDoctorOwnActivity extends BaseActivity {
	private EditText editText_content;
	private PictureChooser pictures;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_enquiredoctor_own);
		titleBar.setTitleText("我要提问");
		editText_content = (EditText) findViewById(R.id.editText_enquiredoctor_own_content);
		pictures = new PictureChooser(this, (GridView) findViewById(R.id.noScrollgridview_enquiredoctor_own),
				new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), false);
		findViewById(R.id.ll_enquiredoctor_pic).setOnClickListener(this);
		findViewById(R.id.btn_enquiredoctor_own_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super handles the title bar's back button, which has no case of its own here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_enquiredoctor_pic:
			pictures.choose();
			break;
		case R.id.btn_enquiredoctor_own_submit:
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding is needed, or picked images never reach the chooser.
		pictures.onActivityResult(requestCode, resultCode, data);
	}

	private void submit() {
		// Trimmed first, so a question of only spaces is rejected.
		String content = editText_content.getText().toString().trim();
		if (content.equals("")) {
			ToastUtil.showToast(this, "请输入您的问题");
			return;
		}
		EnquireDoctorOwnRequest body = new EnquireDoctorOwnRequest();
		body.setYWMA("1017");
		body.setCZMA("");
		body.setUserID(AppConfig.getUserId());
		body.setCatId(getIntent().getStringExtra("extra_catid"));
		body.setContent(content);
		Request<EnquireDoctorOwnRequest> request = new Request<EnquireDoctorOwnRequest>(
				Key.md516(new Gson().toJson(body) + "SIGNATURE_SALT_PLACEHOLDER"), body);
		RequestParams params = new RequestParams();
		// The signed request goes as JSON text in the field msg, in the same params the chooser
		// sends with the images.
		params.put("msg", new Gson().toJson(request));
		pictures.send(params, "picture", 1, "正在提交...", "提问成功");
	}
}
