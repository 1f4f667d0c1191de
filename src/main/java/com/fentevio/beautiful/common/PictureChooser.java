/*
 * Manages a grid of chosen pictures and the picking flow. Tapping the trailing add cell, or
 * calling choose, opens a dialog: a camera shot is written to a new MediaStore entry, an album
 * pick comes back as a content Uri, and either way onActivityResult copies the bytes into a temp
 * file in the external cache directory and appends it. send then attaches every file to the given
 * params and posts them, closing the activity on success. The host must forward its
 * onActivityResult here, and cameraUri only means something between the camera launch and that
 * callback.
 */
package com.fentevio.beautiful.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.BaseActivity;
import com.fentevio.beautiful.adapter.MyBaseAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Response;
import com.google.gson.Gson;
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

/**
 * 选图片：已选图片的表格（最后一格可为添加），拍照或从相册选择，返回的图片复制到缓存目录后加入表格，提交时作为文件随表单发出。
 * 所在界面的onActivityResult须转给onActivityResult。
 */
public class PictureChooser extends MyBaseAdapter<File> implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
	/**
	 * Request codes that tell camera results from album results in the host activity's
	 * onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 1, REQUEST_PHOTO = 2;
	private final BaseActivity activity;
	private final Intent album;
	private final boolean addCell;
	/**
	 * Set just before the camera starts; the camera result is read from this Uri, not from the
	 * returned Intent.
	 */
	private Uri cameraUri;

	/** album：从相册选择时启动的Intent；addCell：表格最后一格为添加 */
	public PictureChooser(BaseActivity activity, GridView grid, Intent album, boolean addCell) {
		// Starts with an empty ArrayList, so listData is never null and getCount can add to its
		// size directly.
		super(activity, new ArrayList<File>());
		this.activity = activity;
		this.album = album;
		this.addCell = addCell;
		// The chooser installs itself as both adapter and item click listener of the grid.
		grid.setAdapter(this);
		grid.setOnItemClickListener(this);
	}

	@Override
	public int getCount() {
		// With addCell there is one extra cell after the pictures: 3 pictures give 4 cells, the
		// add cell at position 3.
		return listData.size() + (addCell ? 1 : 0);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = listContainer.inflate(R.layout.item_published_grida, parent, false);
		}
		// Any position past the pictures can only be the add cell.
		if (position < listData.size()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, 1/16 of the pixels, to keep thumbnails
			// small.
			options.inSampleSize = 4;
			((ImageView) view).setImageBitmap(BitmapFactory.decodeFile(listData.get(position).getPath(), options));
		} else {
			((ImageView) view).setImageResource(R.drawable.icon_addpic_unfocused);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the add cell reacts; taps on pictures do nothing. Without addCell this position
		// never exists, so choose has to be called from elsewhere.
		if (position == listData.size()) {
			choose();
		}
	}

	/** 拍照或从相册选择 */
	public void choose() {
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" }, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the dialog item: 0 for the camera, 1 for the album.
		if (which == 0) {
			// 拍照存入系统相册的新图片，返回后与相册所选一样读取
			cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri),
					REQUEST_CAMERA);
		} else {
			activity.startActivityForResult(album, REQUEST_PHOTO);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera results use the saved Uri; album results take the Uri from the returned Intent,
		// which may be null.
		Uri uri = requestCode == REQUEST_CAMERA ? cameraUri : data == null ? null : data.getData();
		// Cancelled or empty results leave the list unchanged.
		if (resultCode != Activity.RESULT_OK || uri == null) {
			return;
		}
		try {
			// Copying into a cache file gives send a plain File wherever the image came from.
			File file = File.createTempFile("picture", ".jpg", activity.getExternalCacheDir());
			try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read returns no more bytes.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
			// The file is added only after the copy completes; an IOException skips it and shows a
			// toast.
			listData.add(file);
		} catch (IOException e) {
			ToastUtil.showToast(activity, "图片读取失败");
		}
		// The grid is refreshed on both success and failure.
		notifyDataSetChanged();
	}

	/**
	 * 提交带图片的表单：图片依次作为文件name+序号（序号从first起）放入params，成功提示done并关闭界面，否则提示服务器的说明
	 */
	public void send(RequestParams params, String name, int first, String loading, final String done) {
		try {
			for (int i = 0; i < listData.size(); i++) {
				// Keys are name plus an index offset by first: name "img", first 1 and three
				// pictures give img1, img2 and img3.
				params.put(name + (first + i), listData.get(i));
			}
		} catch (FileNotFoundException e) {
			ToastUtil.showToast(activity, "图片读取失败");
			return;
		}
		activity.showLoading(loading, true);
		// Posts to a fixed path under the server address from AppConfig.
		new AsyncHttpClient().post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				// The body is parsed as a generic Response; success shows done and finishes the
				// activity, otherwise the server's message is shown.
				Response<?> response = new Gson().fromJson(result, Response.class);
				if (response.isSuccess()) {
					ToastUtil.showToast(activity, done);
					activity.finish();
				} else {
					ToastUtil.showToast(activity, response.getMSG().getCZMS());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				// ifNet picks the toast text by whether a network is connected.
				AppContext.ifNet();
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the loading indicator is always hidden.
				activity.dismissLoading();
			}
		});
	}
}
