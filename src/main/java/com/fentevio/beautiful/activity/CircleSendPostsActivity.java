/*
 * Collects a post's title and text, requires both to be non-empty, builds a signed 1048 request
 * and hands it as the msg form field to PictureChooser, which sends it together with the chosen
 * images. The board id and recommend flag come from the starting intent's extras. Picker results
 * reach the chooser through onActivityResult.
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
import com.fentevio.beautiful.request.CircleSendPostsRequest;
import com.google.gson.Gson;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.RequestParams;

/**
 * 发帖：标题、内容与图片（拍照或相册），图片作为文件随1048提交
 */
public class CircleSendPostsActivity extends BaseActivity {
	private EditText editText_title;
	private EditText editText_content;
	private PictureChooser pictures;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_send_posts);
		findViewById(R.id.iv_circle_send_back).setOnClickListener(this);
		findViewById(R.id.iv_circle_sendposts).setOnClickListener(this);
		editText_title = (EditText) findViewById(R.id.editText_sendpost_title);
		editText_content = (EditText) findViewById(R.id.editText_sendpost_content);
		// The chooser owns the grid of selected images and the picking flow, starting from the
		// gallery pick intent given here.
		pictures = new PictureChooser(this, (GridView) findViewById(R.id.noScrollgridview_circle_sendposts),
				new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), true);
	}

	@Override
	public void onClick(View v) {
		// This screen has its own back view and does not call super.onClick, so only these two
		// views are handled.
		switch (v.getId()) {
		case R.id.iv_circle_send_back:
			finish();
			break;
		case R.id.iv_circle_sendposts:
			toSendPost();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding is needed, or images the user picks never reach the chooser.
		pictures.onActivityResult(requestCode, resultCode, data);
	}

	private void toSendPost() {
		String title = editText_title.getText().toString().trim();
		String content = editText_content.getText().toString().trim();
		// Input is trimmed first, so a title of only spaces counts as empty.
		if (title.equals("")) {
			ToastUtil.showToast(mContext, "请输入标题");
			return;
		}
		if (content.equals("")) {
			ToastUtil.showToast(mContext, "请输入内容");
			return;
		}
		CircleSendPostsRequest body = new CircleSendPostsRequest();
		body.setYWMA("1048");
		body.setUserID(AppConfig.getUserId());
		body.setBbsId(getIntent().getStringExtra("extra_bbsId"));
		body.setIsRecommend(getIntent().getStringExtra("extra_isRecommend"));
		body.setTitle(title);
		body.setContent(content);
		RequestParams params = new RequestParams();
		// The hash covers the body JSON plus a fixed suffix; the signed request travels as JSON
		// text in the form field msg, in the same params the chooser sends.
		params.put("msg", new Gson().toJson(new Request<CircleSendPostsRequest>(Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body)));
		pictures.send(params, "img", 0, "", "发帖成功");
	}
}
