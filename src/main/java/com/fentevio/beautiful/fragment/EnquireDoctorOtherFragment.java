/*
 * Lists other users' questions for one category id in a pull-to-refresh list, with a button that
 * opens the screen for asking a question in that category. Pull-down loads page 1 and pull-up
 * loads nowPage + 1, both through initPost. initPost posts a signed request, reads the reply's
 * status code, and on "000000" replaces or extends enquireDoctorOtherResposes, then sends
 * EXTRA_GETDATA so the handler sets a fresh adapter. The category id lives in the arguments Bundle
 * so it survives the system recreating the fragment.
 */
package com.fentevio.beautiful.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.EnquireDoctorOwnActivity;
import com.fentevio.beautiful.adapter.EnquireDoctorOtherAdapter;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.LineQuestionRequst;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.LineQuestionResponse;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @ClassName: EnquireDoctorOtherFragment
 * @Description:他人在问
 */
@SuppressLint("ValidFragment")
public class EnquireDoctorOtherFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>
        , View.OnClickListener {
    /**
     * Adapter data. It is replaced on a page-1 reply and appended to for later pages.
     */
    private List<LineQuestionResponse> enquireDoctorOtherResposes;

    /**
     * Both buttons get this fragment as their click listener, but onClick has a case only for
     * btn_iwant_enquire_other.
     */
    private Button btn_my_enquire_other;
    private Button btn_iwant_enquire_other;
    ListView lv_EnquireDoctorOther;
    /**
     * Updated only after a successful reply, so a failed pull-up requests the same page again next
     * time.
     */
    int nowPage = 1;

    private static final String PAGE_START = "1";// 开始页数
    /**
     * Also parsed to an int to decide whether more pages may exist.
     */
    private static final String PAGE_SIZE = "10";// 条数

    /**
     * Category id used both as catId in the request and as the extra passed on when asking a
     * question.
     */
    String text;// 分类id

    PullToRefreshListView pullToRefreshListView;

    public static final int EXTRA_GETDATA = 0x01;
    public static final int EXTRA_NODATA = 0x02;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EXTRA_GETDATA:
                    EnquireDoctorOtherAdapter enquireDoctorOtherAdapter = new EnquireDoctorOtherAdapter(
                            getActivity(), enquireDoctorOtherResposes);
                    lv_EnquireDoctorOther.setAdapter(enquireDoctorOtherAdapter);
                    break;

                default:
                    break;
            }
        }
    };

    TextView tv;

    /**
     * Used when the system recreates the fragment; the category id then comes from the arguments.
     */
    public EnquireDoctorOtherFragment() {// 系统重建时调用，分类id在arguments里
    }

    @SuppressLint("ValidFragment")
    public EnquireDoctorOtherFragment(String text) {
        super();
        this.text = text;
        setArguments(new Bundle());
        getArguments().putString("text", text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_enquiredoctor_other, container, false);
        // Relies on the arguments set by the one-argument constructor; this value overrides the
        // field.
        text = getArguments().getString("text");

        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_lv_enquiredoctor_other);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(true);// 上拉
        pullToRefreshListView.setOnRefreshListener(this);
        lv_EnquireDoctorOther = pullToRefreshListView.getRefreshableView();
        // Empty until the first successful reply arrives.
        enquireDoctorOtherResposes = new ArrayList<LineQuestionResponse>();

        btn_iwant_enquire_other = (Button) view.findViewById(R.id.btn_iwant_enquire_other);
        btn_my_enquire_other = (Button) view.findViewById(R.id.btn_my_enquire_other);
        btn_my_enquire_other.setOnClickListener(this);
        btn_iwant_enquire_other.setOnClickListener(this);

        // Comes after the refresh listener and the buttons are wired, so a refresh raised here
        // reaches this fragment.
        pullToRefreshListView.doPullRefreshing(true, 0);
        return view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initPost(PAGE_START, PAGE_SIZE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        initPost(String.valueOf(nowPage + 1),
                PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_iwant_enquire_other:
                Intent intent = new Intent(getActivity(), EnquireDoctorOwnActivity.class);
                intent.putExtra("extra_catid", text);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 获取问题列表
    public void initPost(final String page, String pagesize) {
        // Request body with page and size, the fixed YWMA value, the category id and an empty user
        // id.
        LineQuestionRequst sigin2 = new LineQuestionRequst(page, pagesize);
        sigin2.setYWMA("1041");
        sigin2.setCatId(text);
        sigin2.setUserID("");
        Gson gson2 = new Gson();
        String signStr2 = gson2.toJson(sigin2);
        // Signs the JSON of the body with a fixed suffix appended via Key.md516; it must come
        // after all setters so the sign covers their values.
        signStr2 = Key.md516(signStr2 + "APP_SIGN_KEY_PLACEHOLDER");
        Request<LineQuestionRequst> requst2 = new Request<LineQuestionRequst>(
                signStr2, sigin2);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        String json = gson.toJson(requst2);
        // The signed Request is sent as one form field, "msg", containing its JSON.
        params.put("msg", json);
        client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                String responseBody = new String(body);
                DebugUtil.d("responseBody-->响应结果：" + responseBody);
                try {
                    Gson gson = new Gson();
                    // First parse only reads the CZJG status, without committing to the typed list
                    // shape.
                    java.lang.reflect.Type type = new TypeToken<CommonRespons<Comment2Resp>>() {
                    }.getType();
                    CommonRespons<Comment2Resp> records = gson.fromJson(
                            responseBody, type);

                    String comMsg = records.getMSG().getCZJG();

                    // Any status other than "000000" leaves the list, nowPage and pull-up
                    // unchanged.
                    if (comMsg.equals("108002")) {
                        handler.sendEmptyMessage(EXTRA_NODATA);
                    }
                    if (comMsg.equals("000000")) {
                        Gson gsonGson = new Gson();
                        // Full generic type so that pageList items become LineQuestionResponse
                        // objects.
                        java.lang.reflect.Type typeGson = new TypeToken<CommonRespons<Comment2Resp<GetListResponse<LineQuestionResponse>>>>() {
                        }.getType();
                        CommonRespons<Comment2Resp<GetListResponse<LineQuestionResponse>>> recordsGson = gsonGson
                                .fromJson(responseBody, typeGson);

                        // Page 1 swaps in the reply's list; later pages append. For example, pages
                        // 1 and 2 of 10 items each leave 20 rows.
                        if (Integer.valueOf(page) > 1) enquireDoctorOtherResposes.addAll(recordsGson.getMSG().getCZFH().getPageList());
                        else enquireDoctorOtherResposes = recordsGson.getMSG().getCZFH().getPageList();
                        // Sent after the list changes so the handler wraps the new reference.
                        handler.sendEmptyMessage(EXTRA_GETDATA);


                        // Fewer than 10 items means no further page, so pull-up is disabled. A
                        // full page turns it on again.
                        if (recordsGson.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE)) {
                            pullToRefreshListView.setPullLoadEnabled(false);
                        } else {
                            pullToRefreshListView.setPullLoadEnabled(true);
                        }
                        nowPage = Integer.valueOf(page);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppContext.ifNet();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                error.printStackTrace();
                AppContext.ifNet();
            }
        });

    }


}
