/*
 * Downloads a file from the URL passed in the start intent to a fixed path, shows progress in a
 * notification, and checks that the file is an APK of this same package signed with the same
 * certificates before launching the installer. Network callbacks update byte counters and post
 * messages to a Handler, which rebuilds or cancels the notification on the thread that created the
 * service. The whole body is buffered in memory and written in one go on success, and a file that
 * fails to write or to match is deleted. onFinish stops the service, and onDestroy cancels any
 * request still running.
 */
package com.fentevio.beautiful.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fentevio.beautiful.R;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.FileUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.Header;

/**
 * 下载服务
 * @构造参数 Http下载地址 
 *
 */
public class DownloadService extends Service{

	/** 通知id **/
	private static final int NOTIFY_ID = 255;  
	/**
	 * Message codes posted by sendHandlerMessage and dispatched in the handler's switch.
	 */
	private static final int MSG_PROGRESS=2;
	private static final int MSG_SUC=1;
	private static final int MSG_START=0;
	private static final int MSG_FINISH=3;
	/**
	 * Flags for createNotification; any other value falls to default and re-posts the current
	 * mNotification.
	 */
	private static final int FLAG_NOTIFY_DOW=1;
	private static final int FLAG_NOTIFY_OK=2;
	/**
	 * Byte counts from the progress callbacks; progress holds the percent computed in
	 * sendHandlerMessage. startDownload resets all three.
	 */
	private int fileSize;  
	private int downSize;  
	private int progress;  
	
	/**构造参数名**/
	public static final String EXTRA_URL="extra_url";
	
	/**
	 * File name appended to the download directory to form filePath.
	 */
	private String appName="";  
	private String downPath;						//下载地址
	private File downFile;
	private Context mContext=this;
	
	AsyncHttpClient mHttpClient;
	
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private NotificationCompat.Builder mBuilder;
	/**
	 * Fixed at construction, so every download overwrites the same file, and both installer
	 * intents point at it.
	 */
	private final String filePath;
	
	/**
	 * BinaryHttpResponseHandler accepts only responses whose Content-Type matches one of these
	 * patterns; any other response goes to onFailure.
	 */
	String mAllowedContentTypes[] = new String[] { "*/*", 
            "application/octet-stream",
            "application/vnd.android.package-archive",
            "application/vnd.android.package-archive;charset=UTF-8"
    };  
	
	public DownloadService(){
		appName="爱上美.apk";
		filePath=FileUtil.getFileDownloadDir(mContext)+File.separator+appName;  
	}
	
	@Override  
    public void onCreate() {  
        super.onCreate();  
        mHttpClient=new AsyncHttpClient();
		// Connection and socket timeout in milliseconds, so 20 s.
		mHttpClient.setTimeout(20 * 1000);
		mBuilder=new NotificationCompat.Builder(this);
		
		mNotificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    }  
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The URL is read on every start, so a second start replaces downPath and launches another
		// request that writes to the same file.
		downPath=intent.getStringExtra(EXTRA_URL);
		startDownload();
		DebugUtil.d("下载地址-->"+downPath);
		// If the process is killed before stopSelf, the system restarts the service with this same
		// intent, and the download begins again from the start.
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		DebugUtil.d("下载服务onDestroy");
		// Passing true allows requests already in progress to be interrupted.
		mHttpClient.cancelAllRequests(true);
		super.onDestroy();
	}
	
	/**
	 * Builds either the start-of-download notification (custom layout, ongoing) or the completed
	 * one (tapping opens the installer on filePath). Either is posted under NOTIFY_ID, replacing
	 * whatever that id showed.
	 */
	private void createNotification(int flag){  
	    CharSequence tickerText="";  
	    RemoteViews contentView=null;
	    switch(flag){  
	        case FLAG_NOTIFY_DOW:  
	            tickerText="车东东开始下载";  
	             contentView=new RemoteViews(mContext.getPackageName(),R.layout.layout_notification_download_layout);
	             contentView.setTextViewText(R.id.fileName, "车东东准备下载中...");
	            
	                         
	            mBuilder.setContent(contentView)
	            .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
	            .setWhen(System.currentTimeMillis())
	            .setTicker(tickerText)
	            .setOngoing(true)
	            .setSmallIcon(R.drawable.ic_launcher);
	            mNotification = mBuilder.build();  
	            mNotification.contentView=contentView;
	            break;  
	        case FLAG_NOTIFY_OK:      
	            tickerText="下载完成";
	            
	            Intent intent = new Intent(Intent.ACTION_VIEW);  
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	            // Same path and MIME type as installNewApk, so tapping the notification installs
	            // the same file.
	            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");  
	            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
	                         
	            mBuilder
	            .setContentIntent(contentIntent)
	            .setWhen(System.currentTimeMillis())
	            .setTicker(tickerText)
	            .setContentTitle(tickerText)
	            .setContentText("点击进行安装")
	            .setOngoing(false)
	            .setSmallIcon(R.drawable.ic_launcher);
	            mNotification = mBuilder.build();  
	            Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show();  
	                      
	            break;  
	        default:  
	            break;  
	    }  
	    mNotificationManager.notify(NOTIFY_ID, mNotification);  
	} 
	
	 private void startDownload() {  
		 	// Reset so counts and percentages from an earlier run do not carry into this one.
		 	fileSize=0;  
	        downSize=0;  
	        progress=0;  
	        mHttpClient.get(downPath, new BinaryHttpResponseHandler(mAllowedContentTypes) {

				@Override
				public void onStart() {
					super.onStart();
					ToastUtil.showToast(mContext, "开始后台下载");
					createNotification(FLAG_NOTIFY_DOW);
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
					DebugUtil.d("下载成功，共下载了："+binaryData.length);
                    FileOutputStream fos = null;  
                    boolean written = false;
                    try {  
                    	// The real byte count replaces the last reported total, and the percent
                    	// for MSG_SUC is computed from it.
                    	fileSize=binaryData.length;
                        DebugUtil.d("fileSize-->"+fileSize);
                        downFile=new File(filePath);  
                        // Any earlier file is removed first, so createNewFile starts from an empty
                        // file.
                        if (downFile.exists()) {
							downFile.delete();
						}
                        DebugUtil.d("filePath-->"+filePath);
                        downFile.createNewFile();  
                        fos=new FileOutputStream(downFile);  
                        	fos.write(binaryData, 0, binaryData.length);
                        	// written turns true only after the write succeeds, and a failing
                        	// close in the finally block clears it again.
                        	written = true;
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}catch (IOException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}finally {
						 if (null!=fos) {
							try {
								fos.close();
							} catch (IOException e) {
								written = false;
								e.printStackTrace();
							}
						}
					}
					// Installation proceeds only if the bytes reached disk and the APK matches
					// this app's package and signing certificates. Otherwise the file is deleted,
					// so no partial or mismatching APK stays at filePath.
					if (written && matchesInstalledPackage(downFile)) {
						sendHandlerMessage(MSG_SUC);
					} else {
						if (null!=downFile && downFile.exists()) {
							downFile.delete();
						}
						DebugUtil.d("下载失败");
						ToastUtil.showToast(mContext, "下载失败");
					}
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					downSize=bytesWritten;  
                    fileSize=totalSize;  
                    // Every progress callback posts a message, and the handler rebuilds the
                    // notification with the new percent.
                    sendHandlerMessage(MSG_PROGRESS);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					error.printStackTrace();
					DebugUtil.d("下载失败");
					 if (null!=headers) {
						 for (Header header:headers) {
							 DebugUtil.d(header.getName()+" / "+header.getValue());
						}
					}
					 ToastUtil.showToast(mContext, "网络出错，下载失败");
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish follows both success and failure, so the notification is cleared
					// and the service stops either way. The handler processes messages in posting
					// order, so MSG_FINISH is handled after any MSG_SUC sent from onSuccess.
					sendHandlerMessage(MSG_FINISH);
					stopSelf();
				}
			});
	       
	    }  
	    
	    /**
	     * Created along with the service on the main thread, so every notification update runs
	     * there whatever thread the callbacks use.
	     */
	    private Handler handler = new Handler() {  
	    	 @Override  
	         public void handleMessage(Message msg) {  
	             switch(msg.what){  
	                 case MSG_SUC:  
	                     mNotificationManager.cancel(NOTIFY_ID);  
	                     createNotification(FLAG_NOTIFY_OK);  //Toast 下载完成
	                     installNewApk();  
	                     break;  
	                 case MSG_PROGRESS:  
	                	 // A fresh RemoteViews on every update shows the percent as text and on a
	                	 // progress bar whose maximum is 100.
	                	 RemoteViews contentView=new RemoteViews(mContext.getPackageName(),R.layout.layout_notification_download_layout);
	                     contentView.setTextViewText(R.id.fileName, "爱上美正在下载...");
	                     contentView.setTextViewText(R.id.rate,msg.arg1 + "%");
	                     contentView.setProgressBar(R.id.progress, 100, msg.arg1, false);
	                    
	                     mBuilder
	                     .setContent(contentView)
	                     .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
	                     .setWhen(System.currentTimeMillis())
	                     .setTicker("正在下载")
	                     .setOngoing(true)
	                     .setSmallIcon(R.drawable.ic_launcher);
	                     mNotification = mBuilder.build();
	                     mNotification.contentView=contentView;
	                     mNotificationManager.notify(NOTIFY_ID, mNotification);  
	                     break; 
	                 // Removes whatever notification is shown under NOTIFY_ID.
	                 case MSG_FINISH:
	                	 mNotificationManager.cancel(NOTIFY_ID);  
	                	 DebugUtil.d("结束notification");
	                	 break;
	             }  
	         }         
	     };
	     
	     public void sendHandlerMessage(int what){  
	    	 // The percent comes from the last recorded counts. For example, downSize 512000 of
	    	 // fileSize 2048000 gives 0.25 × 100 = 25. If fileSize is 0, 0.0/0.0 is NaN, and the
	    	 // int cast turns it into 0.
	    	 progress=(int)(((double)downSize/(double)fileSize)*100);  
	         Message msg=handler.obtainMessage();  
	         msg.what=what;  
	         msg.arg1=progress;  
	         handler.sendMessage(msg);  
	     }  
	     
	     private void installNewApk(){  
	    	 mNotificationManager.cancel(NOTIFY_ID);  
	         Intent intent=new Intent(Intent.ACTION_VIEW);  
	         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	         intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive"); 
	         // Lets the installer read the file URI it is handed.
	         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	         startActivity(intent);  
	     }  
	 
	 /**
	  * Returns true only when the archive parses, carries at least one signature, declares the
	  * running app's package name, and has a signature set equal to the installed app's. HashSets
	  * make the comparison ignore order. A failed parse or missing package info yields false.
	  */
	 private boolean matchesInstalledPackage(File apk){
		 try {
			 PackageManager pm=getPackageManager();
			 PackageInfo archive=pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			 if (archive==null || archive.signatures==null || archive.signatures.length==0
					 || !getPackageName().equals(archive.packageName)) {
				 return false;
			 }
			 PackageInfo installed=pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			 if (installed.signatures==null) {
				 return false;
			 }
			 return new HashSet<Signature>(Arrays.asList(archive.signatures))
					 .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		 } catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
			 return false;
		 }
	 }
	 
	 /**
	  * Wraps an empty Intent with request code 1, passing the flag argument straight through as
	  * PendingIntent flags. It serves as the content intent for the download notifications.
	  */
	 public PendingIntent getDefalutIntent(int flag){
		 PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flag);
		 return pendingIntent;
	 }

}
