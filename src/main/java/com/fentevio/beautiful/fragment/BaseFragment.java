/*
 * Base fragment that places a subclass's content view inside a RelativeLayout root and swaps
 * between that content and a shared loading or error view; it also shows a small GIF loading
 * dialog. onCreateView asks the onCreateContentView hook for the content, then calls showLoadView.
 * showLoadView shows the content directly unless isRefresh is true, in which case it shows the
 * animated loading view and calls the FragmentOnLoadListener. Subclasses later switch to
 * showContentView, showNoNetView or showCustomRefreshView. Tapping the image on a clickable error
 * view runs showLoadView again, so setRefresh must be called before the view is created for the
 * loading state to appear at start.
 */
package com.fentevio.beautiful.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.diary.choose.type.Area;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.util.AnimUtil;
import com.fentevio.beautiful.view.GifView;
import com.kayak.android.app.BFragment;
import com.kayak.android.util.ViewUtil;

import java.util.ArrayList;

public class BaseFragment extends BFragment implements View.OnClickListener {
	private RelativeLayout rootView = null;
	private View mContentView;
	private View loadingView;
	private ImageView iv_loading_1;
	private ImageView iv_loading_2;
	private TextView tv_content;

	/**
	 * Called from load each time the loading animation starts, including retries from the error
	 * view.
	 */
	public interface FragmentOnLoadListener {
		public void onLoad();// 加载中
	}

	private FragmentOnLoadListener mFragmentOnLoadListener = null;
	/**
	 * Decides whether showLoadView shows the loading view or goes straight to the content.
	 */
	boolean isRefresh = false;
	private Context mContext;

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		// A new root is made on every onCreateView; every show method works by replacing this
		// root's children.
		rootView = new RelativeLayout(getActivity());
		mContentView = onCreateContentView(inflater, container, savedInstanceState);
		showLoadView();
		return rootView;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The default returns null, so a subclass that shows content must return its view here.
	 */
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}
	
	MyHttpClient httpClient=new  MyHttpClient();

	/**
	 * 初始化加载view
	 */
	private void initLoadingView() {
		// The loading view is inflated once and reused for both the loading state and the error
		// state.
		if (loadingView == null) {
			loadingView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_loading_view, null);
			iv_loading_1 = (ImageView) loadingView
					.findViewById(R.id.imageView_loading_1);
			// Retry on tap; showLoadView turns clickability off during loading, and
			// showCustomRefreshView sets it from its argument.
			iv_loading_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoadView();
				}
			});
			iv_loading_2 = (ImageView) loadingView
					.findViewById(R.id.imageView_loading_2);
			// The shadow image is shown only while loading.
			iv_loading_2.setVisibility(View.GONE);
			tv_content = (TextView) loadingView
					.findViewById(R.id.textView_content);
			loadingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 需要刷新时显示正在加载的状态，否则直接显示内容view。
	 */
	public void showLoadView() {
		if (!isRefresh) {
			showContentView();
		} else {
			rootView.removeAllViews();
			if (loadingView == null) {
				initLoadingView();
			}
			// Detaching first lets the same view be added again, since a view that still has a
			// parent cannot be added to another.
			ViewUtil.removeSelfFromParent(loadingView);
			rootView.addView(loadingView);
			iv_loading_1.setVisibility(View.VISIBLE);
			// Prevents taps from restarting the load while it is already running.
			iv_loading_1.setClickable(false);
			iv_loading_2.setVisibility(View.VISIBLE);
			iv_loading_1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_mascot_car));
			iv_loading_2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_mascot_shadow));
			tv_content.setText("正在玩命加载中...");
			load(iv_loading_1);
		}
	}

	public void showNoNetView() {
		showCustomRefreshView(
				getResources().getString(R.string.msg_load_err_common),
				getResources().getDrawable(R.drawable.ic_mascot_error), true);
	}

	/**
	 * 显示自定义刷新界面<br>
	 * 按钮是否可点击由isClickable决定;
	 */
	public void showCustomRefreshView(String content, Drawable img,
			boolean isClickable) {
		rootView.removeAllViews();
		if (loadingView == null) {
			initLoadingView();
		}
		ViewUtil.removeSelfFromParent(loadingView);
		rootView.addView(loadingView);

		// Stops the running animation before the static error image replaces it.
		loadStop(iv_loading_1);
		loadingView.setVisibility(View.VISIBLE);
		iv_loading_1.setVisibility(View.VISIBLE);
		iv_loading_2.setVisibility(View.GONE);
		iv_loading_1.setImageDrawable(img);
		tv_content.setText(content);
		iv_loading_1.setClickable(isClickable);
	}

	/**
	 * 显示传递进来的ContentView
	 */
	public void showContentView() {
		// Re-adds the content only when the root is empty or holds something else, so repeated
		// calls leave an already shown content view untouched.
		if (rootView.getChildCount() <= 0
				|| mContentView != rootView.getChildAt(0)) {
			rootView.removeAllViews();
			ViewUtil.removeSelfFromParent(mContentView);
			rootView.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	public void showContentView(View contentView) {
		rootView.removeAllViews();
		ViewUtil.removeSelfFromParent(mContentView);
		// Replaces the stored content, so later showContentView() calls show this view.
		mContentView = contentView;
		rootView.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Only stops the animation; the caller still has to switch views.
	 */
	public void loadFinish() {
		loadStop(iv_loading_1);
	}

	public void loadStop(View v) {
		// The null check covers calls made before the loading view has ever been inflated.
		if (v != null) {
			v.clearAnimation();
		}
	}

	public void load(View v) {
		if (mFragmentOnLoadListener != null) {
			mFragmentOnLoadListener.onLoad();
		}
		// Runs after the listener call, so the animation starts even if the listener starts a
		// request synchronously.
		AnimUtil.playCarAnimation(v, 20.0f);
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public void setRefresh(boolean isRefresh,
			FragmentOnLoadListener fragmentOnLoadListener) {
		this.isRefresh = isRefresh;
		this.mFragmentOnLoadListener = fragmentOnLoadListener;
	}

	public FragmentOnLoadListener getFragmentOnLoadListener() {
		return mFragmentOnLoadListener;
	}

	public void setFragmentOnLoadListener(
			FragmentOnLoadListener fragmentOnLoadListener) {
		this.mFragmentOnLoadListener = fragmentOnLoadListener;
	}

	ProgressDialog pDialog;
	private ArrayList<Area> dataList;
	private ArrayList<Area> cityList;

	private GifView gif1;

	protected void showLoading(String msg, boolean cancelable) {
		// Each call creates a new dialog and overwrites the field, so dismissLoading closes only
		// the most recent one.
		dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
		//无title  
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.loading);  
		    Window dialogWindow = dialog.getWindow();  
		    gif1 = (GifView) dialogWindow.findViewById(R.id.gif_loaing);
			gif1.setMovieResource(R.raw.loading);
		    WindowManager.LayoutParams lp = dialogWindow.getAttributes();           
		    dialogWindow.setGravity(Gravity.CENTER  );  
		    // Window size values are in pixels, so the dialog is 120 by 120 pixels on every screen
		    // density.
		    lp.width =  120; // 宽度  
		    lp.height = 120; // 高度  
		    lp.alpha = 1.0f; // 透明度  
		    dialogWindow.setAttributes(lp);  
		    dialog.show();
	}  

	protected void dismissLoading() {
		// Guards against dismissal before any showLoading call.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private Dialog dialog;

}
