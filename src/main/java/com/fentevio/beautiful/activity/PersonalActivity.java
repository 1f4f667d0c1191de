/*
 * Shows and edits the signed-in user's profile. On creation it posts a signed query to the server;
 * on success it stores the returned nickname, phone, sex, address and avatar path in fields and
 * sends UPDATE to the handler, which fills the views. Choosing a sex or an address sends a signed
 * update request, and a "000000" reply sends a handler message that redraws the matching text. An
 * avatar comes from the gallery (request 1) or the camera (request 2), goes through the crop
 * intent (request 3), is saved as a JPEG in the cache directory, and is then uploaded. All four
 * requests share one shape: a body with business and operation codes is turned into JSON, md516 of
 * that JSON plus a suffix becomes the signature, and both are wrapped in Request and posted as the
 * "msg" form field.
 */
package com.fentevio.beautiful.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.entity.UserInfo;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.pickaddress.ChangeAddressDialog;
import com.fentevio.beautiful.request.UpdatePersonalRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetMyPersonalResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.util.Net;
import com.kayak.android.util.DateUtil;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.FileUtil;
import com.kayak.android.util.StringUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * 
 *@funcation   个人资料
 */
public class PersonalActivity extends BaseActivity implements BaseActivity.OnLoadListener{

	/**
	 * Row whose click opens the full-screen sex picker built by makePopupWindow.
	 */
	private RelativeLayout rl_mine_personal_sex;
	private TextView tv_upsex;

	/**
	 * Sex picker window, kept in a field so the button listeners created inside makePopupWindow
	 * can dismiss it.
	 */
	private PopupWindow window;

	private View contentView;

	/**
	 * Created empty in init; modifyFinished sets its head image and saves it through
	 * AppConfig.setUserInfo.
	 */
	private UserInfo userInfo;
	/**
	 * Byte length of the avatar file as read in toUpdateHeadImage; it is hashed into the head key
	 * sent with the upload.
	 */
	private int fileLen = 1;

	/**
	 * Handler message codes, each sent from one success callback: UPDATE from the profile query,
	 * UPDATE_IMG from the avatar upload, UPDATE_SEX and UPDATE_ADDR from their update requests.
	 */
	private static final int UPDATE = 1;
	private static final int UPDATE_IMG = 2;
	private static final int UPDATE_SEX = 3;
	private static final int UPDATE_ADDR = 4;
	private RelativeLayout rl_personal_nickname;
	private RelativeLayout rl_personal_phone;
	private RelativeLayout rl_personal_pass;
	private TextView tv_personal_phone;
	private TextView tv_personal_nickname;
	private ImageView iv_personal_head;

	/**
	 * Filled from the query response and read by the UPDATE case; phone and memberPhone both take
	 * getMemberPhone.
	 */
	private String memberHead;
	private String memberPhone;
	private String nickName;
	private String phone;
	private String sex;
	private String addr;

	private TextView tv_up_addr;

	
	
/**
 * Last address chosen in the dialog, shown by UPDATE_ADDR. The dialog listener sets it while still
 * on the main thread, before any response callback can run.
 */
private String strProvince="湖南";
	
	private String strCity="长沙";
	
	/**
	 * Last sex chosen in the picker, shown by UPDATE_SEX once the server accepts the change.
	 */
	private String sexStr="女";
	
	/**
	 * Directory for cropped avatars, ending in a separator so setPicToView can append a file name
	 * directly.
	 */
	private String cachePath = FileUtil.getCacheDownloadDir(this)+File.separator;
	

	/**
	 * Fixed file the camera writes into; request 2 crops this same file.
	 */
	private String takePhotoImage = FileUtil.getImageDownloadDir(mContext)+ "/head.jpg";
	/** 头像图片 */
	private String avaterPath;
	/** 头像资源 */
	private Bitmap head;
	
	/**
	 * Shared ImageLoader singleton used for both server and local avatar images.
	 */
	ImageLoader imageLoader=ImageLoader.getInstance();
	
	//创建一个Handler

		Handler handler = new Handler() {

			// The handler is created with the activity, so messages run on the thread that built
			// it and can touch views that init has already found.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE:
					// Profile fields reach the views only while the user counts as logged in.
					if (AppConfig.isLogin(mContext)) {
					tv_personal_nickname.setText(nickName);
					tv_personal_phone.setText(phone);
					tv_upsex.setText(sex);
					tv_up_addr.setText(addr);
					// An empty memberHead means no avatar. Otherwise it is a path joined to the
					// server address and drawn rounded with radius 60.
					if(!memberHead.equals("")){
					imageLoader.displayImage(AppConfig.getServer()+memberHead,
							iv_personal_head,
							ImageLoaderUtil.getRoundAvaterImageOptions(PersonalActivity.this,60.0F));
					}
					
					}
		 			break;
					
				case UPDATE_IMG:
					// After a successful upload, the locally saved file is displayed instead of
					// being fetched again from the server.
					modifyFinished();
					break;
				case UPDATE_SEX:
					tv_upsex.setText(sexStr);
					break;
				case UPDATE_ADDR:
					// Province and city are joined with one space, for example "湖南 长沙", the same
					// form that the address request sent.
					tv_up_addr.setText(strProvince+" "+strCity);
				}
			}

		};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout goes in through the base class's setAbContentView, which also provides
		// titleBar.
		setAbContentView(R.layout.activity_personal);
		titleBar.setTitleText("个人资料");
		init();
	}
	
	/** 初始化查询  */
	public void init(){
		// The query starts before the views are looked up. Its result reaches them only through
		// the UPDATE message, which the looper handles after init returns.
		toGetMyMeassage();
		tv_personal_phone=(TextView) findViewById(R.id.tv_personal_phone);
		tv_personal_nickname=(TextView) findViewById(R.id.tv_personal_nickname);
		userInfo=new UserInfo();
		iv_personal_head=(ImageView) findViewById(R.id.iv_personal_head);
		// The activity is the click listener for every row; onClick below dispatches on the view
		// id.
		iv_personal_head.setOnClickListener(this);
		tv_upsex = (TextView) findViewById(R.id.tv_upsex);
		tv_up_addr= (TextView)findViewById(R.id.tv_up_addr);
		rl_mine_personal_sex = (RelativeLayout) findViewById(R.id.rl_mine_personal_sex);
		rl_mine_personal_sex.setOnClickListener(this);	
		rl_personal_nickname=(RelativeLayout) findViewById(R.id.rl_personal_nickname);
		rl_personal_nickname.setOnClickListener(this);
		rl_personal_phone=(RelativeLayout) findViewById(R.id.rl_personal_phone);
		rl_personal_phone.setOnClickListener(this);
		RelativeLayout rl_personal_addr = (RelativeLayout) findViewById(R.id.rl_personal_addr);
		rl_personal_addr.setOnClickListener(this);
		rl_personal_pass=(RelativeLayout) findViewById(R.id.rl_personal_pass);
		rl_personal_pass.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// The base class sees each click before the id switch runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_personal_head:
			// PopupWindows shows itself from its constructor, so creating it is all that is
			// needed.
			new PopupWindows(this, iv_personal_head);
			break;
		case R.id.rl_personal_nickname:
			startActivity(new Intent(mContext,UpdateNickNamectivity.class));
			break;
		case R.id.rl_mine_personal_sex:
			// Each click builds a new sex picker and centres it over the clicked row.
			makePopupWindow(this).showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.rl_personal_phone:
			startActivity(new Intent(mContext,UpdatePhoneActivity.class));
			break;
		case R.id.rl_personal_addr:
			ChangeAddressDialog mChangeAddressDialog= new ChangeAddressDialog(PersonalActivity.this);
			// The dialog always opens preset to 湖南 / 长沙.
			mChangeAddressDialog.setAddress("湖南", "长沙");
			mChangeAddressDialog.show();
			
			
			
			// The chosen pair is sent as "province city", then stored so UPDATE_ADDR can redisplay
			// it after the server replies.
			mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
				
				@Override
				public void onClick(String province, String city) {
					toUpdateAddr(province+" "+city);
					strCity=city;
					strProvince=province;

				}
			});
			break;
			
		case R.id.rl_personal_pass:
			startActivity(new Intent(PersonalActivity.this,UpdatePassActivity.class));
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Builds a full-screen, focusable window from pop_updatesex with a transparent background.
	 * Each of its two buttons sends the sex update, records the choice in sexStr and dismisses the
	 * window.
	 */
	private PopupWindow makePopupWindow(Context cx) {
		
		window = new PopupWindow(cx);
		contentView = LayoutInflater.from(cx).inflate(
				R.layout.pop_updatesex, null);
		contentView.setFocusable(true);
		window.setContentView(contentView);
		ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(background);
		window.update();
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		Button btn_upsex_woman =(Button) contentView.findViewById(R.id.btn_upsex_woman);
		btn_upsex_woman.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
			 // sexStr is assigned after the request is queued, but still on the main thread, so it
			 // is set before the success callback reads it.
			 toUpdateSex("女");
			 window.dismiss();
			 sexStr="女";
				
			}
		});
		Button btn_upsex_man =(Button) contentView.findViewById(R.id.btn_upsex_man);
		btn_upsex_man.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toUpdateSex("男");
				sexStr="男";
				window.dismiss();
			}
		});
		return window;
	}

	/**
	 * Only RESULT_OK results are handled. Request codes 1, 2 and 3 match the gallery and camera
	 * intents in PopupWindows and the crop intent in cropPhoto.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        if (resultCode == RESULT_OK) {  
            switch (requestCode) {  
            // Gallery result: the picked image's URI is passed to the crop step.
            case 1:  
            	 if (resultCode == RESULT_OK) {  
                     cropPhoto(data.getData());  
                 }  
                 break;  
            // Camera result: the photo was written to takePhotoImage, so that file is cropped
            // instead of reading the returned intent.
            case 2:  
            	if (resultCode == RESULT_OK) {  
                    File temp = new File(takePhotoImage);  
                    cropPhoto(Uri.fromFile(temp));  
                }  
                break;  
            // Crop result: because return-data is true, the cropped bitmap comes back in the
            // "data" extra.
            case 3:  
            	if (data != null) {  
	                Bundle extras = data.getExtras();  
	                head = extras.getParcelable("data");  
	                if (head != null) {  
	                    // Saving must come first, because toUpdateHeadImage reads the avaterPath
	                    // that setPicToView sets.
	                    setPicToView(head);   
	                    toUpdateHeadImage();
	                     
	                }  
                }  
                break;  
            }  
            super.onActivityResult(requestCode, resultCode, data);  
        }  
    }  

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 120×120 and returned inline;
     * the result arrives as request 3.
     */
    public void cropPhoto(Uri uri) {  
    	Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 120);  
        intent.putExtra("outputY", 120);  
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, 3);  
    }  

    /**
     * Writes the bitmap as a quality-100 JPEG under cachePath. If external storage is not mounted,
     * it returns without writing and leaves avaterPath unchanged.
     */
    private void setPicToView(Bitmap mBitmap) {  
        String sdStatus = Environment.getExternalStorageState();  
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {   
            return;  
        }  
        FileOutputStream b = null;  
        // The name comes from the yyyyMMddHHmmss pattern, a 14-digit timestamp plus ".jpg", so
        // each save makes a new file.
        avaterPath=cachePath+DateUtil.getCurrentDate("yyyyMMddHHmmss")+".jpg";
        DebugUtil.d("avaterPath--->"+avaterPath);
        try {  
            b = new FileOutputStream(avaterPath);  
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } finally {  
            // Flush and close run in finally, so the stream is closed whether or not the write
            // succeeded.
            try {  
                if (b != null) {
                    b.flush();  
                    b.close();  
                }
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
    }  


	private void modifyFinished() {
		if(!StringUtil.isEmpty(avaterPath)){
			DebugUtil.d("file://"+avaterPath);
			imageLoader.displayImage("file://"+avaterPath, iv_personal_head,
					ImageLoaderUtil.getRoundAvaterImageOptions(mContext,60.0F));
			userInfo.setHeadImage("file://"+avaterPath);
			AppConfig.setUserInfo(mContext, userInfo);
	    }
	}

	@Override
	public void onLoad() {
	}
	
	/** 查询用户中心 */
	private void toGetMyMeassage(){		
		// Profile query: business code 1003, an empty operation code and the current user ID.
		BaseReqBody body = new BaseReqBody();
		body.setYWMA("1003");
		body.setCZMA("");
		body.setUserID(AppConfig.getUserId());
	
		String bodyJson = new Gson().toJson(body);
		// The signature covers the body's JSON text; the body is then serialized again inside
		// Request, next to the signature, for the msg field.
		String signature = Key.md516(bodyJson+"YOUR_SIGN_SALT");
		Request<BaseReqBody> request = new Request<BaseReqBody>(signature, body);
		try {

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String requestJson = new Gson().toJson(request);
			params.put("msg", requestJson);

			// All four requests post to this endpoint; the YWMA/CZMA codes in the body choose the
			// operation.
			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					// The loading dialog opened here is closed in onFinish, which runs after
					// either success or failure.
					showLoading("正在请求服务器...", true);
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String result = new String(responseBody);				
					DebugUtil.d("responseBody-->响应结果：" + result);
					try {
						CommonRespons<Comment2Resp<GetMyPersonalResponse>> response;
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the nested generic type, so Gson
						// builds a GetMyPersonalResponse for the CZFH payload.
						Type objectType = new TypeToken<CommonRespons<Comment2Resp<GetMyPersonalResponse>>>() {
							                        }.getType();
						response = gson.fromJson(result,objectType);
						String czjg = response.getMSG().getCZJG();	
						// "000000" stores the fields and triggers UPDATE. The three listed error
						// codes each show their own toast, and any other code does nothing.
						if (czjg.equals("000000")) {
							memberHead=response.getMSG().getCZFH().getMemberHead();
							memberPhone=response.getMSG().getCZFH().getMemberPhone();
							nickName=response.getMSG().getCZFH().getNickName();
							phone=response.getMSG().getCZFH().getMemberPhone();
							sex=response.getMSG().getCZFH().getUserSex();
							addr=response.getMSG().getCZFH().getAddress();
							
							handler.sendEmptyMessage(UPDATE);
						}
						if (czjg.equals("104002")) {
							ToastUtil.showToast(mContext, "获取用户信息失败! ");
							return;
						}
						if (czjg.equals("104001")) {
							ToastUtil.showToast(mContext, "操作失败! ");
							return;
						}
						if (czjg.equals("104003")) {
							ToastUtil.showToast(mContext, "用户名不存在！");
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
						// Any exception in parsing or reading the reply, for example a missing
						// MSG, ends in this one generic failure toast.
						ToastUtil.showToast(mContext, "服务器请求失败!");
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					error.printStackTrace();
					// Picks the message: the HTTP error text when there is no network connection,
					// otherwise the request error text.
					if (!Net.isNetworkConnected(mContext)) {
						ToastUtil.showToast(mContext,getResources().getString(R.string.msg_err_httperr));
					} else
						ToastUtil.showToast(mContext,getResources().getString(R.string.msg_err_request));
				}
				@Override
				public void onFinish() {
					super.onFinish();
					dismissLoading();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 修改头像  */
	private void toUpdateHeadImage(){		
		
		// Avatar update: business code 1004 with operation 01. The sex and address updates use 04
		// and 05.
		UpdatePersonalRequest body=new UpdatePersonalRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1004");
		body.setCZMA("01");
		if(!StringUtil.isEmpty(avaterPath))
		{
			File f=new File(avaterPath);
			FileInputStream fin=null;
			try {
				// If the saved file cannot be opened, the method returns and no request is sent.
				fin=new FileInputStream(f);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return;
			}
			try {
				// For a freshly opened local file, available() returns its size. That number with
				// a suffix is hashed, so a 5000-byte file gives md516("5000" + suffix). If reading
				// fails, the key stays unset and the request still goes out.
				fileLen=fin.available();
				body.setMemberHeadKey(Key.md516(fileLen+"YOUR_HEAD_KEY_SALT"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		String bodyJson = new Gson().toJson(body);
		String signature = Key.md516(bodyJson+"YOUR_SIGN_SALT");
		Request<UpdatePersonalRequest> request = new Request<UpdatePersonalRequest>(signature, body);
		try {

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String requestJson = new Gson().toJson(request);
			params.put("msg", requestJson);
			
			if(!StringUtil.isEmpty(avaterPath))
			{
				File f=new File(avaterPath);
				// The image travels as a multipart file field named memberHead, alongside the
				// signed msg field.
				params.put("memberHead", f);
			}

			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					showLoading("正在请求服务器...", true);
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String result = new String(responseBody);
				
					DebugUtil.d("responseBody-->响应结果：" + result);
					try {
						
						CommonRespons<Comment2Resp> response;
						Gson gson = new Gson();
						Type objectType = new TypeToken<CommonRespons<Comment2Resp>>() {
							                        }.getType();
						response = gson.fromJson(result,objectType);
						String czjg = response.getMSG().getCZJG();	
						// Any code other than "000000" gets the generic failure toast, and the
						// displayed avatar does not change.
						if (czjg.equals("000000")) {
							ToastUtil.showToast(mContext,"头像修改成功！");
							handler.sendEmptyMessage(UPDATE_IMG);
						} else {
							ToastUtil.showToast(mContext, "操作失败！");
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(mContext, "服务器请求失败");
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					error.printStackTrace();
					if (!Net.isNetworkConnected(mContext)) {
						ToastUtil.showToast(mContext,getResources().getString(R.string.msg_err_httperr));
					} else
						ToastUtil.showToast(mContext,getResources().getString(R.string.msg_err_request));
				}
				@Override
				public void onFinish() {
					super.onFinish();
					dismissLoading();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 修改用户性别  */
		
	private void toUpdateSex(String sex){		
		
		// Sex update: business code 1004, operation 04.
		UpdatePersonalRequest body=new UpdatePersonalRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1004");
		body.setCZMA("04");
		// Receives "女" or "男" from the picker buttons.
		body.setUserSex(sex);
		String bodyJson = new Gson().toJson(body);
		String signature = Key.md516(bodyJson+"YOUR_SIGN_SALT");
		Request<UpdatePersonalRequest> request = new Request<UpdatePersonalRequest>(signature, body);
		try {

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String requestJson = new Gson().toJson(request);
			params.put("msg", requestJson);

			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					showLoading("正在请求服务器...", true);
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String result = new String(responseBody);
				
					DebugUtil.d("responseBody-->响应结果：" + result);
					try {
						
						CommonRespons<Comment2Resp> response;
						Gson gson = new Gson();
						Type objectType = new TypeToken<CommonRespons<Comment2Resp>>() {
							                        }.getType();
						response = gson.fromJson(result,objectType);
						String czjg = response.getMSG().getCZJG();	
						if (czjg.equals("000000")) {
							ToastUtil.showToast(mContext,"性别修改成功！");
							handler.sendEmptyMessage(UPDATE_SEX);
						} else {
							ToastUtil.showToast(mContext, "操作失败！");
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(mContext, "服务器请求失败");
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					error.printStackTrace();
					if (!Net.isNetworkConnected(mContext)) {
						ToastUtil.showToast(mContext,getResources().getString(R.string.msg_err_httperr));
					} else
						ToastUtil.showToast(mContext,getResources().getString(R.string.msg_err_request));
				}
				@Override
				public void onFinish() {
					super.onFinish();
					dismissLoading();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 修改用户地址  */
	
	private void toUpdateAddr(String addr){		
		
		// Address update: business code 1004, operation 05.
		UpdatePersonalRequest body=new UpdatePersonalRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1004");
		body.setCZMA("05");
		// Receives "province city" as joined by the address dialog listener.
		body.setAddress(addr);
		
		
		String bodyJson = new Gson().toJson(body);
		String signature = Key.md516(bodyJson+"YOUR_SIGN_SALT");
		Request<UpdatePersonalRequest> request = new Request<UpdatePersonalRequest>(signature, body);
		try {

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String requestJson = new Gson().toJson(request);
			params.put("msg", requestJson);

			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					showLoading("正在请求服务器...", true);
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String result = new String(responseBody);
				
					DebugUtil.d("responseBody-->响应结果：" + result);
					try {
						
						CommonRespons<Comment2Resp> response;
						Gson gson = new Gson();
						Type objectType = new TypeToken<CommonRespons<Comment2Resp>>() {
							                        }.getType();
						response = gson.fromJson(result,objectType);
						String czjg = response.getMSG().getCZJG();	
						if (czjg.equals("000000")) {
							ToastUtil.showToast(mContext,"地址修改成功！");
							handler.sendEmptyMessage(UPDATE_ADDR);
						} else {
							ToastUtil.showToast(mContext, "操作失败！");
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(mContext, "服务器请求失败");
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					error.printStackTrace();
					if (!Net.isNetworkConnected(mContext)) {
						ToastUtil.showToast(mContext,getResources().getString(R.string.msg_err_httperr));
					} else
						ToastUtil.showToast(mContext,getResources().getString(R.string.msg_err_request));
				}
				@Override
				public void onFinish() {
					super.onFinish();
					dismissLoading();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	

	/**
	 * Bottom popup offering cancel, gallery and camera. Its constructor inflates, animates and
	 * shows it over the given parent, and the two pick buttons start the activity's results 1 and
	 * 2.
	 */
	public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            // Together with setOutsideTouchable(true), a background drawable lets a touch outside
            // the content close the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The window is shown before its buttons are wired; clicks only arrive later on the
            // same thread, so the listeners are in place by then.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            bt1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            bt2.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Picks from external image media; the chosen URI returns as request 1.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null); 
				    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
				    "image/*");  
				    startActivityForResult(pickIntent, 1); 
                    dismiss();
                }
            });
            bt3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
                    // EXTRA_OUTPUT makes the camera write the full image to takePhotoImage, which
                    // request 2 then reads back as a file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePhotoImage)));  
                    startActivityForResult(intent, 2);    
                    dismiss();
                }
            });

        }
    }

}
