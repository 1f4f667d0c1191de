/*
 * Background service that asks the server whether a newer app version exists and, if so, shows a
 * system-level dialog offering to download it. Each start builds a fresh HTTP client and posts a
 * signed request carrying the installed version code. Gson parses the response, and on success its
 * payload fills the dialog. The request's onFinish calls stopSelf, and onDestroy then cancels
 * outstanding requests on the client, so the service lives for one check only. Accepting the
 * dialog hands the download URL to DownloadService.
 */
package com.fentevio.beautiful.common;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.AppUpdateRes;
import com.fentevio.beautiful.request.UpdateReq;
import com.fentevio.beautiful.http.Key;
import com.kayak.android.util.AppUtil;
import com.kayak.android.util.DebugUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class CheckUpdateService extends Service{
	
	MyHttpClient httpClient;
	Context context=this;
	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service is only driven through startService.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The client must exist before checkUpdate posts. onDestroy also uses it, and it is only
		// set here.
		httpClient=new MyHttpClient();
		checkUpdate();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		httpClient.cancelRequests(context, true);
	}
	
	/**
	 * 检查版本
	 */
	private void checkUpdate() {
		UpdateReq updateReq=new UpdateReq();
		updateReq.setCurVersion(AppUtil.getPackageInfo(CheckUpdateService.this).versionCode);
		Gson gson=new Gson();
		String requestJson=gson.toJson(updateReq);
		// The signature is computed by passing the request JSON with a fixed suffix appended to
		// Key.md516, and it travels alongside the request object.
		String sign=Key.md516(requestJson+"SIGN_SALT_PLACEHOLDER");
		Request<UpdateReq> request=new Request<UpdateReq>(sign,updateReq);
		httpClient.post(request, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugUtil.d("responseString-->"+responseString);
				Response<AppUpdateRes> response=new Response<AppUpdateRes>();
				try {
					Gson gson=new Gson();
					// Any parse error is caught below, so a malformed body is only logged and no
					// dialog appears.
					response=gson.fromJson(responseString, new TypeToken<Response<AppUpdateRes>>(){}.getType());
					if(response.isSuccess()){
						//有更新
						showUpdateDialog(response.getMSG().getCZFH());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				throwable.printStackTrace();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish follows both success and failure, so the service stops after every
				// check.
				stopSelf();
			}
		});
	}

	/**
	 * 有新版本时询问用户，确定则由DownloadService下载
	 */
	private void showUpdateDialog(final AppUpdateRes update) {
		// The URL is saved in AppConfig before the dialog appears, so it is stored even if the
		// user picks the later option.
		AppConfig.putString(context, AppConfig.CONF_DOWNLOAD_URL, update.getLinkAddress());
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_updateapp, null);
		((TextView) view.findViewById(R.id.description)).setText(update.getDescription());
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("发现新版本 " + update.getVersionName())
				.setView(view).setNegativeButton("以后再说", null)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The application context is used because the service stops itself once
						// the request finishes, usually before the user taps.
						Context app = getApplicationContext();
						app.startService(new Intent(app, DownloadService.class)
								.putExtra(DownloadService.EXTRA_URL, update.getLinkAddress()));
					}
				}).create();
		// A service has no activity window, so the dialog uses the system alert window type. This
		// needs the system-alert-window permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
