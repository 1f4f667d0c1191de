/*
 * Serializes a request object to JSON with a new default Gson, sends it as the form field msg to
 * the app interface path under the configured server, and hands the reply to the given handler.
 */
package com.fentevio.beautiful.http;

import com.fentevio.beautiful.global.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 把请求报文作为表单字段msg提交到服务器接口
 */
public class MyHttpClient extends AsyncHttpClient {

	public void post(Request<?> request, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("msg", new Gson().toJson(request));
		post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, handler);
	}
}
