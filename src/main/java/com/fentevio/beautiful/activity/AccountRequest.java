/*
 * Posts a signed request body and routes the reply. A loading dialog is shown on the owning
 * activity while the call runs. A successful reply's payload goes to the subclass's onResult, and
 * a refusal shows the server's message as a toast. A reply that cannot be parsed, or a transport
 * failure, goes to AppContext.ifNet. Callers pass a type token so Gson can rebuild Response<T>
 * despite erasure.
 */
package com.fentevio.beautiful.activity;

import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 账户页面的请求：提交请求体，成功时交回应答内容，否则提示服务器的说明
 */
abstract class AccountRequest<T> extends TextHttpResponseHandler {
	private final BaseActivity activity;
	/**
	 * Needed because T is erased at runtime; Gson reads the full Response<T> type from this token.
	 */
	private final TypeToken<Response<T>> type;

	AccountRequest(BaseActivity activity, TypeToken<Response<T>> type) {
		this.activity = activity;
		this.type = type;
	}

	void post(BaseReqBody body) {
		// The signature is a hash of the body's JSON as it is at this moment, with a fixed suffix
		// appended, so every field must be set before post is called.
		String sign = Key.md516(new Gson().toJson(body) + "YOUR_SIGN_SALT");
		new MyHttpClient().post(new Request<BaseReqBody>(sign, body), this);
	}

	abstract void onResult(T result);

	@Override
	public void onStart() {
		activity.showLoading("正在请求服务器...", true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Response<T> response;
		try {
			// A reply that does not fit this type lands in the catch and is handled like a network
			// failure rather than a server refusal.
			response = new Gson().fromJson(responseString, type.getType());
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.ifNet();
			return;
		}
		if (response.isSuccess()) {
			onResult(response.getMSG().getCZFH());
		} else {
			ToastUtil.showToast(activity, response.getMSG().getCZMS());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
		AppContext.ifNet();
	}

	@Override
	public void onFinish() {
		// The library calls this after success or failure, so the dialog opened in onStart is
		// closed either way.
		activity.dismissLoading();
	}
}
