/*
 * Base for the app's screens: it builds a title bar with a back button above a page layout, shows
 * a loading dialog during requests, lays a retry page over the content after a network failure,
 * and runs location updates that stop when the screen is destroyed. Subclasses call
 * setAbContentView after super.onCreate, since it needs the inflater created there. Subclasses
 * that override onClick call super to keep the back button working.
 */
package com.fentevio.beautiful.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.view.GifView;

/**
 * 页面基类：标题栏、加载框、无网络页与定位
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Screens that implement this can be reloaded from the retry page.
	 */
	public interface OnLoadListener {
		public void onLoad();// 重新加载
	}

	/**
	 * Refers to this activity; subclasses and the inner classes pass it wherever a Context is
	 * needed.
	 */
	protected Context mContext = this;
	protected LayoutInflater mInflater;
	protected TitleBar titleBar;
	private Dialog dialog;
	private View noNetView;
	private LocationManagerProxy locationManagerProxy;
	private AMapLocationListener locationListener;

	/**
	 * 标题栏：返回按钮与标题
	 */
	public class TitleBar extends LinearLayout {
		private TextView title;

		/**
		 * An inner class, so it can use the activity as its context and click listener; the back
		 * view carries R.id.backButton, which onClick matches to finish the screen.
		 */
		public TitleBar() {
			super(BaseActivity.this);
			setBackgroundColor(getResources().getColor(R.color.main_color));
			TextView back = new TextView(mContext);
			back.setId(R.id.backButton);
			back.setText("返回");
			back.setPadding(24, 24, 24, 24);
			back.setTextColor(getResources().getColor(R.color.white));
			back.setOnClickListener(BaseActivity.this);
			title = new TextView(mContext);
			title.setTextColor(getResources().getColor(R.color.white));
			title.setTextSize(18);
			title.setGravity(Gravity.CENTER);
			addView(back);
			// Zero width with weight 1 gives the title all the space right of the back button,
			// centred within it.
			addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}

		public void setTitleText(String text) {
			title.setText(text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
	}

	/**
	 * 在标题栏下显示布局
	 */
	public void setAbContentView(int layoutResID) {
		// The title bar is built here, so titleBar stays null until this is called and
		// setTitleText must come after it.
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new TitleBar();
		root.addView(titleBar);
		// Inflating against root without attaching keeps the page layout's own layout params.
		root.addView(mInflater.inflate(layoutResID, root, false));
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			finish();
		}
	}

	public void showLoading(String msg, boolean cancelable) {
		// Each call makes a new dialog and replaces the field, so dismissLoading closes only the
		// most recent one.
		dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(R.layout.loading);
		((GifView) dialog.findViewById(R.id.gif_loaing)).setMovieResource(R.raw.loading);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void dismissLoading() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 无网络页盖在内容上，点击图片重新加载
	 */
	public void showNoNetView() {
		if (noNetView == null) {
			// Built and added over the content once; later calls only make it visible again.
			noNetView = mInflater.inflate(R.layout.layout_loading_view, null);
			noNetView.findViewById(R.id.imageView_loading_2).setVisibility(View.GONE);
			((ImageView) noNetView.findViewById(R.id.imageView_loading_1)).setImageResource(R.drawable.ic_mascot_error);
			((TextView) noNetView.findViewById(R.id.textView_content)).setText(R.string.msg_load_err_common);
			noNetView.findViewById(R.id.imageView_loading_1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry does nothing on screens that do not implement OnLoadListener;
					// otherwise the overlay is hidden before reloading, so a new failure can show
					// it again.
					if (BaseActivity.this instanceof OnLoadListener) {
						showContentView();
						((OnLoadListener) BaseActivity.this).onLoad();
					}
				}
			});
			addContentView(noNetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		noNetView.setVisibility(View.VISIBLE);
	}

	public void showContentView() {
		if (noNetView != null) {
			noNetView.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求定位，结果回调listener，页面销毁时停止
	 */
	public void requestLocation(AMapLocationListener listener) {
		// A second call replaces the stored listener, and onDestroy removes only the latest one.
		locationListener = listener;
		locationManagerProxy = LocationManagerProxy.getInstance(this);
		locationManagerProxy.requestLocationData("lbs", 60 * 1000, 10, listener);
	}

	@Override
	protected void onDestroy() {
		// Only runs when requestLocation was called at some point.
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(locationListener);
			locationManagerProxy.destroy();
		}
		super.onDestroy();
	}
}
