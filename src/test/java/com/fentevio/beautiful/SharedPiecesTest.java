package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.PageReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SharedPiecesTest extends ScreenTestBase {

	private static Response<GetListResponse<TimeBuyRespose>> post(String ywma, String page) throws Exception {
		PageReqBody body = new PageReqBody(page, "5");
		body.setYWMA(ywma);
		body.setUserID("");
		final String[] answer = new String[1];
		new MyHttpClient().post(new Request<PageReqBody>(Key.md516(new Gson().toJson(body)), body),
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						answer[0] = responseString;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
						answer[0] = "";
					}
				});
		waitFor(() -> answer[0] != null);
		return new Gson().fromJson(answer[0], new TypeToken<Response<GetListResponse<TimeBuyRespose>>>() {}.getType());
	}

	@Test
	public void aPagedRequestTravelsInTheEnvelopeAndAnUnknownCodeFails() throws Exception {
		Response<GetListResponse<TimeBuyRespose>> page = post("1019", "2");
		assertTrue(page.isSuccess());
		assertEquals("12", page.getMSG().getCZFH().getTotalCount());
		assertEquals(5, page.getMSG().getCZFH().getPageList().size());
		assertEquals("6", page.getMSG().getCZFH().getPageList().get(0).getMeitaoId());
		assertFalse(post("1099", "1").isSuccess());
	}

	@Test
	public void aFailedRequestTellsNoNetworkFromAServerError() {
		Context app = RuntimeEnvironment.getApplication();
		AppContext.ifNet();
		assertEquals(app.getString(R.string.msg_err_request), ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppContext.ifNet();
		assertEquals(app.getString(R.string.msg_err_httperr), ShadowToast.getTextOfLatestToast());
	}
}
