package com.fentevio.beautiful.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.MyBaseAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.EnquireDoctorOwnRequest;
import com.google.gson.Gson;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我要提问：问题内容与可选的图片（拍照或相册），提交到所在分类
 */
public class EnquireDoctorOwnActivity extends BaseActivity {
	private static final int REQUEST_CAMERA = 1, REQUEST_ALBUM = 2;

	private EditText editText_content;
	private GridView gridView;
	private final List<File> pictures = new ArrayList<File>();
	private Uri cameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_enquiredoctor_own);
		titleBar.setTitleText("我要提问");
		editText_content = (EditText) findViewById(R.id.editText_enquiredoctor_own_content);
		gridView = (GridView) findViewById(R.id.noScrollgridview_enquiredoctor_own);
		gridView.setAdapter(new MyBaseAdapter<File>(this, pictures) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = listContainer.inflate(R.layout.image_item, null);
				}
				ImageLoader.getInstance().displayImage(Uri.fromFile(getItem(position)).toString(),
						(ImageView) convertView.findViewById(R.id.imgView));
				return convertView;
			}
		});
		findViewById(R.id.ll_enquiredoctor_pic).setOnClickListener(this);
		findViewById(R.id.btn_enquiredoctor_own_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_enquiredoctor_pic:
			new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						// 拍照存入系统相册的新图片，返回后与相册所选一样读取
						cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
						startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
								.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
					} else {
						startActivityForResult(new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
					}
				}
			}).show();
			break;
		case R.id.btn_enquiredoctor_own_submit:
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// 图片复制到缓存目录，提交时作为文件上传
		try {
			File file = File.createTempFile("enquire", ".jpg", getExternalCacheDir());
			try (InputStream in = getContentResolver().openInputStream(requestCode == REQUEST_CAMERA ? cameraUri : data.getData());
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
			pictures.add(file);
		} catch (IOException e) {
			ToastUtil.showToast(this, "图片读取失败");
		}
		((MyBaseAdapter<?>) gridView.getAdapter()).notifyDataSetChanged();
	}

	private void submit() {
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
		params.put("msg", new Gson().toJson(request));
		try {
			for (int i = 0; i < pictures.size(); i++) {
				params.put("picture" + (i + 1), pictures.get(i));
			}
		} catch (IOException e) {
			ToastUtil.showToast(this, "图片读取失败");
			return;
		}
		showLoading("正在提交...", true);
		new AsyncHttpClient().post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String result) {
						Response<?> response = new Gson().fromJson(result, Response.class);
						if (response.isSuccess()) {
							ToastUtil.showToast(mContext, "提问成功");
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
}
