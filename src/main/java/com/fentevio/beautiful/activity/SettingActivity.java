/*
 * Settings screen. It binds two toggles to the stored push configuration, shows and clears the
 * image loader's disk cache size, and opens the update check, an about dialog and app sharing.
 * Both toggles share one listener that rewrites the whole push setting from the current state of
 * both, so the order in which they change does not matter. The quiet-hours toggle has no flag of
 * its own: its state comes from whether the stored start time equals AppConfig.DEFAULT_START_TIME.
 */
package com.fentevio.beautiful.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.common.CheckUpdateService;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.util.DialogUtil;
import com.fentevio.beautiful.util.UmengUtil;
import com.kayak.android.util.AppUtil;
import com.kayak.android.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 设置：推送与免打扰、图片缓存、检查更新、关于我们、分享应用
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private ToggleButton toggleButton_replay, toggleButton_disturb;
	private TextView textView_cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_set);
		titleBar.setTitleText("设置");
		toggleButton_replay = (ToggleButton) findViewById(R.id.toggleButton_replay);
		toggleButton_disturb = (ToggleButton) findViewById(R.id.toggleButton_disturb);
		toggleButton_replay.setChecked(AppConfig.getBoolean(this, AppConfig.CONF_PUSH_ISOPEN, true));
		toggleButton_disturb.setChecked(AppConfig.DEFAULT_START_TIME.equals(AppConfig.getString(this, AppConfig.CONF_PUSH_STARTTIME, "")));
		// Listeners are attached after setChecked, so restoring the saved state does not trigger a
		// save.
		toggleButton_replay.setOnCheckedChangeListener(this);
		toggleButton_disturb.setOnCheckedChangeListener(this);
		textView_cache = (TextView) findViewById(R.id.textView_cache);
		showCacheSize();
		for (int id : new int[] { R.id.relativeLayout_cache, R.id.relativeLayout_update, R.id.rl_set_aboutme, R.id.rl_share }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** 推送开关；免打扰时只在白天推送，否则全天 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		boolean quiet = toggleButton_disturb.isChecked();
		// With quiet hours off, the window is the whole day, 00:00 to 24:00. With quiet hours on,
		// the default start and end times are stored.
		AppConfig.setPushInfo(this, toggleButton_replay.isChecked(), quiet ? AppConfig.DEFAULT_START_TIME : "00:00",
				quiet ? AppConfig.DEFAULT_END_TIME : "24:00");
	}

	private void showCacheSize() {
		long size = 0;
		// Adds up only the files directly inside the cache directory. listFiles returns null if
		// the directory cannot be listed, and the loop condition treats that as zero bytes.
		File[] files = ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += files[i].length();
		}
		// Bytes are shown as megabytes with two decimals; for example, 3145728 bytes gives 3.00M.
		textView_cache.setText(String.format("%.2fM", size / 1024f / 1024f));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.relativeLayout_cache:
			DialogUtil.showCustomAlertDialog(this, "清除缓存", "确定清除图片缓存？", "确定", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ImageLoader.getInstance().clearMemoryCache();
					ImageLoader.getInstance().clearDiskCache();
					// Recounted after clearing so the label reflects the emptied directory.
					showCacheSize();
					ToastUtil.showToast(mContext, "缓存已清除");
				}
			}, null);
			break;
		case R.id.relativeLayout_update:
			startService(new Intent(this, CheckUpdateService.class));
			break;
		case R.id.rl_set_aboutme:
			Dialog about = new Dialog(this);
			about.setTitle("关于我们");
			about.setContentView(R.layout.activity_aboutme);
			((TextView) about.findViewById(R.id.tv_aboutme_label))
					.setText(getString(R.string.app_name) + " " + AppUtil.getPackageInfo(this).versionName);
			about.show();
			break;
		case R.id.rl_share:
			UmengUtil umengUtil = new UmengUtil();
			umengUtil.addCustomPlatforms(this);
			umengUtil.setShareContent(getString(R.string.app_name), getString(R.string.about_me1), AppConfig.getAppDownloadUrl(this), null);
			umengUtil.postShare(this);
			break;
		}
	}
}
