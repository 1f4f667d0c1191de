/*
 * Shows a paged, pull-to-refresh list of encyclopedia entries for one category id and opens a
 * details screen when an entry is tapped. onCreateView wires the PullToRefreshListView, and the
 * refreshes it raises reach onPullDownToRefresh (page 1) or onPullUpToRefresh (nowPage + 1);
 * onLoad also reloads page 1. initPost builds a signed request, posts it asynchronously and parses
 * the reply twice: once for the status code, then for the typed page list. It then replaces or
 * extends encyclopediaResposes and sends EXTRA_GETDATA to the handler, which rebuilds the adapter.
 * The HTTP callback, the handler and the item click listener all share encyclopediaResposes and
 * nowPage.
 */
package com.fentevio.beautiful.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.BaseActivity;
import com.fentevio.beautiful.activity.EncyclopediaDetailsActivity;
import com.fentevio.beautiful.adapter.EncyclopediaAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.EncyclopediaInfoRequest;
import com.fentevio.beautiful.request.ProjectClassResponse;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.EncyclopediaRespose;
import com.fentevio.beautiful.respose.GetListResponse;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @ClassName: EncyclopediaFragment
 * @Description:百科
 */
@SuppressLint("ValidFragment")
public class EncyclopediaFragment extends BaseFragment implements
        com.kayak.android.view.PullToRefreshBase.OnRefreshListener<ListView>, BaseActivity.OnLoadListener {
    /**
     * Backs both the adapter and item clicks. A page-1 reply replaces the reference and later
     * pages append to it, so a ListView position indexes straight into it.
     */
    private List<EncyclopediaRespose> encyclopediaResposes;

    ListView lv_Encyclopedia;
    /**
     * Last page that loaded successfully. It changes only after a "000000" reply, so a failed
     * pull-up asks for the same next page again.
     */
    int nowPage = 1;

    /**
     * Kept as strings because the request constructor takes strings; PAGE_SIZE is also parsed to
     * an int to detect a short last page.
     */
    private static final String PAGE_START = "1";// 开始页数
    private static final String PAGE_SIZE = "10";// 条数

    private Context mContext;

    /**
     * Sent as catId. onCreateView restores it from the arguments so a fragment rebuilt through the
     * no-arg constructor still has it.
     */
    String text;// 分类id

    PullToRefreshListView pullToRefreshListView;

    /**
     * Message codes for the handler; only EXTRA_GETDATA has a case in handleMessage.
     */
    public static final int EXTRA_GETDATA = 0x01;
    public static final int EXTRA_NODATA = 0x02;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EXTRA_GETDATA:
                    EncyclopediaAdapter encyclopediaAdapter = new EncyclopediaAdapter(
                            getActivity(), encyclopediaResposes);
                    lv_Encyclopedia.setAdapter(encyclopediaAdapter);
                    break;

                default:
                    break;
            }
        }
    };

    TextView tv;
    private List<ProjectClassResponse> classResponses;

    /**
     * Needed for the system to recreate the fragment; the category id then comes from the
     * arguments Bundle.
     */
    public EncyclopediaFragment() {// 系统重建时调用，分类id在arguments里
    }

    @SuppressLint("ValidFragment")
    public EncyclopediaFragment(String text) {
        super();
        this.text = text;
        setArguments(new Bundle());
        getArguments().putString("text", text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_encyclopedia, container, false);
        // Expects arguments to be present, as the one-argument constructor sets them; the value
        // read here overrides the field.
        text = getArguments().getString("text");
        mContext = getActivity();
        classResponses = new ArrayList<ProjectClassResponse>();
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView_encyclopedia);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(true);// 上拉
        pullToRefreshListView.setOnRefreshListener(this);
        lv_Encyclopedia = pullToRefreshListView.getRefreshableView();
        // Stays empty until the first successful reply replaces or extends it.
        encyclopediaResposes = new ArrayList<EncyclopediaRespose>();

        // Called after setOnRefreshListener so any refresh callback it raises is delivered to this
        // fragment.
        pullToRefreshListView.doPullRefreshing(true, 0);

        lv_Encyclopedia.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent mIntent = new Intent();
                mIntent.putExtra("extra_encyclopediaId",
                        encyclopediaResposes.get(position).getNewsId());
                mIntent.putExtra("extra_encyclopedianame",
                        encyclopediaResposes.get(position).getTitle());
                mIntent.setClass(mContext, EncyclopediaDetailsActivity.class);
                mContext.startActivity(mIntent);
            }
        });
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

    // 获取百科列表
    public void initPost(final String page, String pagesize) {
        // Request body: page and size as strings, plus the current user id, the fixed YWMA value,
        // the category id and the area code from AppConfig.
        EncyclopediaInfoRequest sigin2 = new EncyclopediaInfoRequest(page, pagesize);
        sigin2.setUserID(AppConfig.getUserId());
        sigin2.setYWMA("1027");
        sigin2.setCatId(text);
        sigin2.setAreaId(AppConfig.getAddrCode());

        Gson gson2 = new Gson();

        String signStr2 = gson2.toJson(sigin2);
        // The sign is Key.md516 applied to the request's JSON with a fixed suffix appended. It
        // must be computed after every setter above, because it covers their serialised values.
        signStr2 = Key.md516(signStr2 + "APP_SIGN_KEY_PLACEHOLDER");
        Request<EncyclopediaInfoRequest> requst2 = new Request<EncyclopediaInfoRequest>(
                signStr2, sigin2);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        // The whole Request (sign plus body) is serialised again and sent as the single form field
        // "msg".
        String json = gson.toJson(requst2);
        params.put("msg", json);
        client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // Decodes with the platform default charset.
                String responseBody = new String(body);
                DebugUtil.d("responseBody-->响应结果：" + responseBody);
                try {
                    Gson gson = new Gson();
                    // First pass with the raw Comment2Resp, used only to read the CZJG status
                    // before parsing the reply into the typed list shape.
                    java.lang.reflect.Type type = new TypeToken<CommonRespons<Comment2Resp>>() {
                    }.getType();
                    CommonRespons<Comment2Resp> records = gson.fromJson(
                            responseBody, type);

                    String comMsg = records.getMSG().getCZJG();

                    // Only the "000000" branch below touches the list, the page counter and
                    // pull-up; any other code leaves them as they were.
                    if (comMsg.equals("108002")) {
                        handler.sendEmptyMessage(EXTRA_NODATA);
                    }
                    if (comMsg.equals("000000")) {
                        Gson gsonGson = new Gson();
                        // Second pass with the full generic type, so Gson builds pageList elements
                        // as EncyclopediaRespose.
                        java.lang.reflect.Type typeGson = new TypeToken<CommonRespons<Comment2Resp<GetListResponse<EncyclopediaRespose>>>>() {
                        }.getType();
                        CommonRespons<Comment2Resp<GetListResponse<EncyclopediaRespose>>> recordsGson = gsonGson
                                .fromJson(responseBody, typeGson);

                        // Page 1 replaces the list and later pages append. For example, page "1"
                        // with 10 items gives 10 rows, and page "2" with 10 more gives 20.
                        if (Integer.valueOf(page) > 1) encyclopediaResposes.addAll(recordsGson.getMSG().getCZFH().getPageList());
                        else encyclopediaResposes = recordsGson.getMSG().getCZFH().getPageList();
                        // Sent after the list update so the handler builds the adapter over the
                        // new reference.
                        handler.sendEmptyMessage(EXTRA_GETDATA);

                        // A short page marks the end. For example, 7 items (< 10) turns pull-up
                        // off, and a later full page-1 reply turns it back on.
                        if (recordsGson.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE)) {
                            pullToRefreshListView.setPullLoadEnabled(false);
                        } else {
                            pullToRefreshListView.setPullLoadEnabled(true);
                        }
                        nowPage = Integer.valueOf(page);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getActivity(),
                            getResources().getString(R.string.msg_err_httperr));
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

    @Override
    public void onLoad() {
        initPost(PAGE_START, PAGE_SIZE);
    }

}
