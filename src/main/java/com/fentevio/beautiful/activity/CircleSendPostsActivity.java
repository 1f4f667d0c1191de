package com.fentevio.beautiful.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.CircleSendPostsRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖：标题、内容与图片（拍照或相册），图片作为文件随1048提交
 */
public class CircleSendPostsActivity extends BaseActivity {
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PICK = 2;
	private EditText editText_title;
	private EditText editText_content;
	private final List<File> pictures = new ArrayList<File>();
	private File photo;// 拍照的输出文件
	private PictureAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_send_posts);
		findViewById(R.id.iv_circle_send_back).setOnClickListener(this);
		findViewById(R.id.iv_circle_sendposts).setOnClickListener(this);
		editText_title = (EditText) findViewById(R.id.editText_sendpost_title);
		editText_content = (EditText) findViewById(R.id.editText_sendpost_content);
		GridView grid = (GridView) findViewById(R.id.noScrollgridview_circle_sendposts);
		adapter = new PictureAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == pictures.size()) {
					choosePicture();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_circle_send_back:
			finish();
			break;
		case R.id.iv_circle_sendposts:
			toSendPost();
			break;
		}
	}

	/** 拍照或从相册选择 */
	private void choosePicture() {
		new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					photo = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
					startActivityForResult(intent, REQUEST_CAMERA);
				} else {
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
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
		try {
			if (requestCode == REQUEST_CAMERA && photo.exists()) {
				pictures.add(photo);
			} else if (requestCode == REQUEST_PICK) {
				File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
				copy(getContentResolver().openInputStream(data.getData()), new FileOutputStream(file));
				pictures.add(file);
			}
		} catch (IOException e) {
			ToastUtil.showToast(mContext, "图片读取失败");
		}
		adapter.notifyDataSetChanged();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	private void toSendPost() {
		String title = editText_title.getText().toString().trim();
		String content = editText_content.getText().toString().trim();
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
		params.put("msg", new Gson().toJson(new Request<CircleSendPostsRequest>(Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body)));
		try {
			for (int i = 0; i < pictures.size(); i++) {
				params.put("img" + i, pictures.get(i));
			}
		} catch (FileNotFoundException e) {
			ToastUtil.showToast(mContext, "图片读取失败");
			return;
		}
		showLoading("", true);
		new AsyncHttpClient().post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Response<Object> response = new Gson().fromJson(result, new TypeToken<Response<Object>>() {}.getType());
				if (response.isSuccess()) {
					ToastUtil.showToast(mContext, "发帖成功");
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
	private class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return pictures.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < pictures.size() ? pictures.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			if (position < pictures.size()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				image.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).getPath(), options));
			} else {
				image.setImageResource(R.drawable.icon_addpic_unfocused);
			}
			return convertView;
		}
	}
}
