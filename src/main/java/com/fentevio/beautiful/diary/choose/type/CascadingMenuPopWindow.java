/*
 * Shows a full-screen popup for picking a province and then a city, and writes the chosen city's
 * code to AppConfig and its name into the supplied TextView. The constructor sends the province
 * request, then builds and shows a separate inner PopupWindow held in window (this instance itself
 * is not shown). A successful province response is stored in Data.provceData and posted to handler
 * as message 1. Message 1 fills the left list and requests cities for the first province. Tapping
 * a province sets chooseCode and requests its cities; each city response replaces cityList and
 * message 2 rebuilds the right list. City responses for a province that is no longer chosen are
 * dropped.
 */
package com.fentevio.beautiful.diary.choose.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.AddrAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.GetAddrRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetAddrProviceCityRespose;
import com.fentevio.beautiful.util.Data;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 省市选择弹窗
 */
public class CascadingMenuPopWindow extends PopupWindow {

	private AddrAdapter provceAdapter;
	/**
	 * Code of the province whose cities were last requested; toPostCity reads it and its callback
	 * compares against it, and it starts empty until a province is chosen.
	 */
	private String chooseCode="";
	private ListView lv_provce;
	private ListView lv_city;
	private TextView addr;
	
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 省
				provceAdapter = new AddrAdapter(context, Data.provceData, "01");
				lv_provce.setAdapter(provceAdapter);
				 // Auto-selects the first province so the city list is filled without a tap, but
				 // only when the list is non-empty and that entry has a non-empty code.
				 if(!Data.provceData.isEmpty() && Data.provceData.get(0)!=null){
					if(Data.provceData.get(0).getProvinceCode().length()>0){
						chooseCode=Data.provceData.get(0).getProvinceCode();
						toPostCity();
					}
				}
				break;
			case 2:
				lv_city.setAdapter(new AddrAdapter(context, cityList, "02"));
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Replaced with a new list on each successful city response; city clicks index into whatever
	 * list is current.
	 */
	ArrayList<Area> cityList = new ArrayList<Area>();
	private View contentView;
	/**
	 * The window that is actually displayed and dismissed.
	 */
	private PopupWindow window;
	
	public CascadingMenuPopWindow(View parent, Context context, TextView addr) {
		super(context);
		// Context must be set before the request, because the response callbacks and the handler
		// use it for toasts and adapters.
		this.context=context;
		toPostProvinceData();
		this.addr = addr;
		window = makePopupWindow(context);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**** * 创建popupWindow ***/
	private PopupWindow makePopupWindow(Context context) {
		window = new PopupWindow(context);
		contentView =  LayoutInflater.from(context).inflate(R.layout.view_region, null);
		contentView.setFocusable(true); 
		window.setContentView(contentView);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
		window.setBackgroundDrawable(dw);
		window.update();
		window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setTouchable(true);
		// Focusable with outside touches off, so the popup stays open until a city is picked.
		window.setOutsideTouchable(false);
		lv_provce = (ListView) contentView.findViewById(R.id.listView);
		lv_provce.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 只遍历当前可见的子项，按在列表中的位置高亮选中项
				for (int i = 0; i < parent.getChildCount(); i++) {
					LinearLayout ll_choose = (LinearLayout) parent.getChildAt(i).findViewById(R.id.ll_choose);//选中
					TextView tv_choose = (TextView) parent.getChildAt(i).findViewById(R.id.tv_choose);//选中
					// Child index i maps to adapter position i plus the first visible position;
					// for example, with position 5 first visible and position 7 tapped, only child
					// 2 is highlighted.
					if (i + parent.getFirstVisiblePosition() == position) {
						ll_choose.setBackgroundResource(R.drawable.choose_item_selected);
						tv_choose.setTextColor(context.getResources().getColor(R.color.main_color));	
					} else {
						ll_choose.setBackgroundColor(context.getResources().getColor(R.color.white));
						tv_choose.setTextColor(context.getResources().getColor(R.color.text_gray_dark));
					}
				}
				// chooseCode must be set before toPostCity, which copies it into the request and
				// into the stale-response check.
				chooseCode=Data.provceData.get(position).getProvinceCode();
				toPostCity();
			}
		});

		lv_city = (ListView) contentView.findViewById(R.id.listView2);

		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a city is the only path that stores a result; it saves the code, shows
				// the name and closes the popup.
				AppConfig.setAddrCode(cityList.get(position).getCityCode());
				addr.setText(cityList.get(position).getCityName());
				window.dismiss();
			}
		});
		return window;
	}

	/**
	 * 请求省数据
	 * 
	 */
	public void toPostProvinceData() {
		GetAddrRequest body = new GetAddrRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1009");
		body.setJYMA("02");//交易码
		body.setCZMA("02");

		String json = new Gson().toJson(body);// 把请求参数对象转换成json格式的字符串
		// The JSON body is signed by hashing it together with a constant string; the signature and
		// body are then wrapped in Request, serialized again and sent as the single form field
		// msg.
		String signature = Key.md516(json + "<SIGNATURE_SALT>");// MD5签名
		Request<GetAddrRequest> request = new Request<GetAddrRequest>(signature,
				body);
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String str = new Gson().toJson(request);// 把对象转换为json格式的字符串

			params.put("msg", str);

			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

				public void onStart() {
					super.onStart();// 在请求之前

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String response = new String(responseBody);
					DebugUtil.d("responseBody-->响应结果：" + response);
					try {
						CommonRespons<Comment2Resp<GetAddrProviceCityRespose>> response1 = new Gson()
								.fromJson(
										response,
										new TypeToken<CommonRespons<Comment2Resp<GetAddrProviceCityRespose>>>() {
										}.getType());
						// The list is stored only when CZJG equals the code checked here;
						// otherwise CZMS is shown as a toast. A malformed body or a missing MSG
						// ends in the catch block and a generic toast.
						if (response1.getMSG().getCZJG().equals("000000")) {
							Data.provceData = response1.getMSG().getCZFH().getAddressArray();
							handler.sendEmptyMessage(1);
						} else {
							ToastUtil.showToast(context, response1.getMSG().getCZMS());
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(context, "服务器请求失败");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
					error.printStackTrace();
					// Transport failures show no toast of their own here; they are logged and
					// passed to AppContext.ifNet.
					AppContext.ifNet();
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求市级数据
	 * 
	 */
	public  void toPostCity() {
		GetAddrRequest body = new GetAddrRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1009");
		body.setJYMA("02");//交易码
		// Captured as a final copy so the callback can tell whether this province is still the
		// chosen one; for example, if the user taps province A and then B, A's late reply finds
		// chooseCode equal to B and is ignored.
		final String provinceCode = chooseCode;
		body.setProvinceCode(provinceCode);
		body.setCZMA("03");

		String json = new Gson().toJson(body);// 把请求参数对象转换成json格式的字符串
		String signature = Key.md516(json + "<SIGNATURE_SALT>");// MD5签名
		Request<GetAddrRequest> request = new Request<GetAddrRequest>(signature,
				body);
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String str = new Gson().toJson(request);// 把对象转换为json格式的字符串

			params.put("msg", str);

			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

				public void onStart() {
					super.onStart();// 在请求之前

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (!provinceCode.equals(chooseCode)) {
						return;// 已改选其他省，丢弃先前省份的应答
					}
					String response = new String(responseBody);
					DebugUtil.d("responseBody-->响应结果：" + response);
					try {
						CommonRespons<Comment2Resp<GetAddrProviceCityRespose>> response1 = new Gson()
								.fromJson(
										response,
										new TypeToken<CommonRespons<Comment2Resp<GetAddrProviceCityRespose>>>() {
										}.getType());
						if (response1.getMSG().getCZJG().equals("000000")) {
							// Message 2 builds a new adapter from this replaced list.
							cityList = response1.getMSG().getCZFH().getAddressArray();
							handler.sendEmptyMessage(2);
						} else {
							ToastUtil.showToast(context, response1.getMSG().getCZMS());
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(context, "服务器请求失败");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
					error.printStackTrace();
					AppContext.ifNet();
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set once in the constructor; used by the handler, the click listeners and both response
	 * callbacks.
	 */
	private Context context;
}
