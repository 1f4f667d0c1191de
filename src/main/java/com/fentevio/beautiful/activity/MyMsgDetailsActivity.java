/*
 * Shows the current user's message replies in three swipeable tabs: diary replies, post replies
 * and question replies. Each tab is a pull-to-refresh list loaded page by page from the app
 * server. The czma field holds the active tab's code and steers three things: which request is
 * built, which list a response fills, and which reply box toWriteComment reads. Network callbacks
 * parse the JSON reply, update the backing list and paging state, then post a what-code to the
 * handler, which installs a new adapter or shows an empty layout. Adapters call back to open a
 * reply box, and a successful reply clears it and reloads that tab.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.EnquireDoctorOtherAdapter;
import com.fentevio.beautiful.adapter.MyMsgAdapter;
import com.fentevio.beautiful.adapter.MyPostsMsgAdapter;
import com.fentevio.beautiful.adapter.PublishAdapter;
import com.fentevio.beautiful.adapter.TopViewPagerAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.DiaryWriteCommentRequest;
import com.fentevio.beautiful.request.GetCommonListRequest;
import com.fentevio.beautiful.request.LineQuestionRequst;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.LineQuestionResponse;
import com.fentevio.beautiful.respose.MsgDiaryResponse;
import com.fentevio.beautiful.respose.MsgPostResponse;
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
 * Implements the refresh listener for all three lists and both adapter reply callbacks, so one
 * instance receives every pull gesture and every reply tap.
 */
public class MyMsgDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, MyMsgAdapter.onReplyPostion, MyPostsMsgAdapter.onReplyPostPostion {
    private ViewPager viewPager;
    private TextView msg_tv_diary;
    private TextView msg_tv_posts;
    private TextView msg_tv_requstion;

    /**
     * One pull-to-refresh wrapper per tab in pager order: diary, posts, questions. The lv_* fields
     * below are the ListViews inside them.
     */
    PullToRefreshListView pullToRefreshListView;
    PullToRefreshListView pullToRefreshListView2;
    PullToRefreshListView pullToRefreshListView3;
    private TextView tv_msg_diary_comment_content_send;
    private TextView tv_msg_post_comment_content_send;
    ListView lv_diary;
    ListView lv_posts;
    ListView lv_question;
    private ImageView imageView;
    private Animation animation;
    private Resources resources;
    /**
     * Margin in pixels on each side of the cursor bitmap within one tab's third of the screen,
     * computed in initeCursor.
     */
    private int offSet;
    private int bmWidth;
    private Bitmap cursor;
    /**
     * Index of the tab the cursor currently sits under. onPageSelected reads it to pick the
     * animation's start x before overwriting it.
     */
    private int currentItem;
    private TopViewPagerAdapter adapter;
    /**
     * Operation code of the active tab: 01 diary, 02 posts, 03 questions. It is sent in list and
     * reply requests and read again when responses arrive, so it decides which list a response
     * lands in.
     */
    private String czma;
    private List<MsgDiaryResponse> msgDiaryResponse;
    private LinearLayout ll_layout_noposts;
    private String clickType;
    private List<LineQuestionResponse> enquireDoctorOtherResposes;
    private List<MsgPostResponse> msgPostResponses;
    private LinearLayout ll_layout_nodiary;
    private LinearLayout ll_layout_noquestion;
    /**
     * Page number of the latest successful load, shared by all three tabs; pull-up requests
     * nowPage + 1.
     */
    int nowPage = 1;
    private static final String PAGE_START = "1";
    private static final String PAGE_SIZE = "10";// 每页显示条数
    final public static int EXTRA_GETDIARYDATA = 6;// 消息-日记回复
    final public static int EXTRA_GETPOSTSDATA = 8;// 消息-作品回复
    final public static int EXTRA_GETQUESTDATA = 7;// 消息-问题回复
    private LinearLayout ll_msg_diary_reply, ll_msg_post_reply;
    private EditText editText_msg_diary_comment_content;
    private EditText editText_msg_post_comment_content;
    final public static int EXTRA_NODIARYDATA = 3;// 没有日记回复数据
    final public static int EXTRA_NOPOSTSDATA = 2;// 没有作品回复数据
    final public static int EXTRA_NOQUESTDATA = 4;// 没有问题回复数据
    final public static int EXTRA_GETDATA = 1;
    /**
     * Translation that places the cursor image offSet pixels from the left; the tab animations
     * move it from there.
     */
    private Matrix matrix = new Matrix();
    /**
     * Pages handed to TopViewPagerAdapter, added in tab order, so index 0 is diary, 1 is posts and
     * 2 is questions.
     */
    private List<View> lists = new ArrayList<View>();
    /**
     * Applies request results to the views. Callbacks only post a what-code here, and each case
     * either builds a fresh adapter over the current list field or swaps a list for its empty
     * layout. Created without a Looper argument, it binds to the thread that builds the activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EXTRA_GETDIARYDATA:// 日记评论回复
                    // A new adapter is built each time so it reads the list object currently held
                    // in msgDiaryResponse, which page-one loads replace.
                    MyMsgAdapter diraryMsgAdapter = new MyMsgAdapter(mContext, msgDiaryResponse);
                    lv_diary.setAdapter(diraryMsgAdapter);
                    // Registers this activity so taps on a row's reply control reach
                    // getReplyPostionData.
                    diraryMsgAdapter.setReplyPostion(MyMsgDetailsActivity.this);
                    break;
                case EXTRA_GETPOSTSDATA:// 我的作品消息列表，回复
                    MyPostsMsgAdapter postMsgAdapter = new MyPostsMsgAdapter(mContext, msgPostResponses);
                    lv_posts.setAdapter(postMsgAdapter);
                    // Registers this activity so taps on a post row's reply control reach
                    // getReplyPostPostionData.
                    postMsgAdapter.setReplyPostPostion(MyMsgDetailsActivity.this);
                    break;
                case EXTRA_GETQUESTDATA:// 我的提问消息列表，没有回复
                    // No reply callback is set here, matching the question page having no reply
                    // box.
                    EnquireDoctorOtherAdapter myQuestionAdpter = new EnquireDoctorOtherAdapter(mContext, enquireDoctorOtherResposes);
                    lv_question.setAdapter(myQuestionAdpter);
                    break;
                case EXTRA_NODIARYDATA:// 没有日记回复数据
                    // Replaces the diary list with the diary page's empty-state layout.
                    pullToRefreshListView.setVisibility(View.GONE);
                    ll_layout_nodiary.setVisibility(View.VISIBLE);
                    break;
                case EXTRA_NOQUESTDATA:// 没有问题回复数据
                    pullToRefreshListView3.setVisibility(View.GONE);
                    ll_layout_noquestion.setVisibility(View.VISIBLE);
                    break;
                case EXTRA_NOPOSTSDATA:// 没有作品回复数据
                    pullToRefreshListView2.setVisibility(View.GONE);
                    ll_layout_noposts.setVisibility(View.VISIBLE);
                    break;
                // Posted by toWriteComment after a diary reply succeeds. ifClickEdit is cleared so
                // the Back key again goes to the default handling.
                case 9:// 日记回复成功
                    editText_msg_diary_comment_content.setText("");
                    ll_msg_diary_reply.setVisibility(View.GONE);
                    pullToRefreshListView.doPullRefreshing(true, 0);// 手动刷新
                    ifClickEdit = false;
                    break;
                // Same steps as case 9, for a reply sent from the posts tab.
                case 10:// 作品回复成功
                    editText_msg_post_comment_content.setText("");
                    ll_msg_post_reply.setVisibility(View.GONE);
                    pullToRefreshListView2.doPullRefreshing(true, 0);// 手动刷新
                    ifClickEdit = false;
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_my_msgs);
        // Cached for the tab label colour changes in onPageSelected.
        resources = getResources();
        titleBar.setTitleText("消息列表");
        initView();
    }

    /*
     * 初始化视图
     */
    public void initView() {
        // The diary tab is shown first, so its code is set before the initial refresh below fires
        // a request.
        czma = "01";
        msgDiaryResponse = new ArrayList<MsgDiaryResponse>();
        imageView = (ImageView) findViewById(R.id.cursor);
        msg_tv_diary = (TextView) findViewById(R.id.msg_tv_diary);
        msg_tv_posts = (TextView) findViewById(R.id.msg_tv_posts);
        msg_tv_requstion = (TextView) findViewById(R.id.msg_tv_requstion);
        // Inflated without a parent; the pager adapter attaches each page later.
        View view = getLayoutInflater().inflate(R.layout.layout_msg_diary, null);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView_msg_diary);
        ll_msg_diary_reply = (LinearLayout) view.findViewById(R.id.ll_msg_diary_reply);
        editText_msg_diary_comment_content = (EditText) view.findViewById(R.id.editText_msg_diary_comment_content);
        tv_msg_diary_comment_content_send = (TextView) view.findViewById(R.id.tv_msg_diary_comment_content_send);
        tv_msg_diary_comment_content_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both send buttons call the same method, and czma decides which box's text is
                // sent.
                toWriteComment();
            }
        });
        ll_layout_nodiary = (LinearLayout) view.findViewById(R.id.ll_layout_msg_nodiary);
        // Pull-down reloads page one and pull-up loads the next page; this activity handles both
        // gestures.
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);
        lv_diary = pullToRefreshListView.getRefreshableView();
        // Starts the first diary load at once, arriving through onPullDownToRefresh with czma 01.
        pullToRefreshListView.doPullRefreshing(true, 0);// 手动刷新
        lists.add(view);
        view = getLayoutInflater().inflate(R.layout.layout_msg_posts, null);
        pullToRefreshListView2 = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView_msg_posts);
        msgPostResponses = new ArrayList<MsgPostResponse>();
        ll_layout_noposts = (LinearLayout) view.findViewById(R.id.ll_layout_msg_noposts);
        pullToRefreshListView2.setPullRefreshEnabled(true);
        pullToRefreshListView2.setPullLoadEnabled(true);
        pullToRefreshListView2.setOnRefreshListener(this);
        lv_posts = pullToRefreshListView2.getRefreshableView();
        ll_msg_post_reply = (LinearLayout) view.findViewById(R.id.ll_msg_post_reply);
        editText_msg_post_comment_content = (EditText) view.findViewById(R.id.editText_msg_post_comment_content);
        tv_msg_post_comment_content_send = (TextView) view.findViewById(R.id.tv_msg_post_comment_content_send);
        tv_msg_post_comment_content_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toWriteComment();

            }

        });
        // Gives the posts list an empty adapter until the first posts response makes the handler
        // install MyPostsMsgAdapter.
        List<LineQuestionResponse> postsResposes = new ArrayList<LineQuestionResponse>();
        PublishAdapter msgAdapter = new PublishAdapter(MyMsgDetailsActivity.this, postsResposes);
        lv_posts.setAdapter(msgAdapter);
        lists.add(view);
        view = getLayoutInflater().inflate(R.layout.layout_msg_question, null);
        pullToRefreshListView3 = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView_msg_question);
        ll_layout_noquestion = (LinearLayout) view.findViewById(R.id.ll_layout_msg_noquestion);
        pullToRefreshListView3.setPullRefreshEnabled(true);
        pullToRefreshListView3.setPullLoadEnabled(true);
        pullToRefreshListView3.setOnRefreshListener(this);
        lv_question = pullToRefreshListView3.getRefreshableView();
        enquireDoctorOtherResposes = new ArrayList<LineQuestionResponse>();
        lists.add(view);
        // Runs after imageView is found, because it sets the cursor's starting matrix and resets
        // currentItem to 0.
        initeCursor();

        adapter = new TopViewPagerAdapter(lists);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Each case sets the tab code and animates the cursor from currentItem's x to the new
            // tab's x. It also highlights the new label and reloads that tab's list. One tab step
            // is offSet * 2 + bmWidth, so tab 2 lies two steps from tab 0.
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        czma = "01";
                        clickType = "01";
                        if (currentItem == 1) {
                            animation = new TranslateAnimation(offSet * 2 + bmWidth, 0, 0, 0);
                        } else if (currentItem == 2) {
                            animation = new TranslateAnimation(offSet * 4 + bmWidth * 2, 0, 0, 0);
                        }
                        msg_tv_diary.setTextColor(resources.getColor(R.color.main_color));
                        msg_tv_posts.setTextColor(resources.getColor(R.color.text_qblack));
                        msg_tv_requstion.setTextColor(resources.getColor(R.color.text_qblack));
                        pullToRefreshListView.doPullRefreshing(true, 0);// 手动刷新

                        break;
                    case 1:
                        clickType = "02";
                        czma = "02";
                        if (currentItem == 0) {
                            animation = new TranslateAnimation(0, offSet * 2 + bmWidth, 0, 0);
                        } else if (currentItem == 2) {
                            animation = new TranslateAnimation(offSet * 4 + bmWidth * 2, offSet * 2 + bmWidth, 0, 0);
                        }
                        msg_tv_posts.setTextColor(resources.getColor(R.color.main_color));
                        msg_tv_diary.setTextColor(resources.getColor(R.color.text_qblack));
                        msg_tv_requstion.setTextColor(resources.getColor(R.color.text_qblack));
                        pullToRefreshListView2.doPullRefreshing(true, 0);// 手动刷新
                        break;
                    case 2:
                        clickType = "03";
                        czma = "03";
                        if (currentItem == 0) {
                            animation = new TranslateAnimation(0, offSet * 4 + bmWidth * 2, 0, 0);
                        } else if (currentItem == 1) {
                            animation = new TranslateAnimation(offSet * 2 + bmWidth, offSet * 4 + bmWidth * 2, 0, 0);
                        }
                        msg_tv_requstion.setTextColor(resources.getColor(R.color.main_color));
                        msg_tv_posts.setTextColor(resources.getColor(R.color.text_qblack));
                        msg_tv_diary.setTextColor(resources.getColor(R.color.text_qblack));
                        pullToRefreshListView3.doPullRefreshing(true, 0);// 手动刷新
                        break;
                }
                // Updated only after the switch, because the cases need the old index as the
                // animation's start.
                currentItem = position;
                animation.setDuration(150);
                // fillAfter keeps the cursor at the animation's end x instead of snapping back to
                // the matrix position.
                animation.setFillAfter(true);
                imageView.startAnimation(animation);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        msg_tv_diary.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves the pager to the tab. The explicit refresh below also reloads the list
                // when the pager is already on this tab.
                viewPager.setCurrentItem(0);
                clickType = "01";
                czma = "01";
                pullToRefreshListView.doPullRefreshing(true, 0);// 手动刷新

            }
        });
        msg_tv_posts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                clickType = "02";
                czma = "02";
                pullToRefreshListView2.doPullRefreshing(true, 0);// 手动刷新

            }
        });
        msg_tv_requstion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                clickType = "03";
                czma = "03";
                pullToRefreshListView3.doPullRefreshing(true, 0);// 手动刷新

            }
        });
    }

    /**
     * Sizes the tab cursor: it decodes the bitmap only to read its width and centres it in the
     * first third of the screen.
     */
    private void initeCursor() {
        cursor = BitmapFactory.decodeResource(getResources(), R.drawable.cursor);
        bmWidth = cursor.getWidth();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        // (screenW - 3 * bmWidth) / 6 is the margin on each side of the cursor in one tab. For a
        // 1080 px screen and a 60 px cursor, offSet = 150, so the cursor starts at x 150. Each tab
        // step is 2 * 150 + 60 = 360, which puts the cursor at 510 and 870 for the other tabs.
        offSet = (screenW - bmWidth * 3) / 6;
        matrix.setTranslate(offSet, 0);
        imageView.setImageMatrix(matrix);
        currentItem = 0;
    }

    /*
     * 日记和作品消息
     */
    public void initPost(final String page, String pagsize) {
        // Builds the list request for the diary or posts tab. YWMA is 1057 for both tabs, and CZMA
        // carries the tab code.
        GetCommonListRequest body = new GetCommonListRequest(page, pagsize);
        body.setYWMA("1057");
        body.setUserID(AppConfig.getUserId());
        body.setCZMA(czma);
        String json1 = new Gson().toJson(body);
        // Signs the body by hashing its JSON with an appended key through Key.md516. Request
        // carries the digest and the body together, and the whole wrapper is sent as the form
        // field msg.
        String md5 = Key.md516(json1 + "YOUR_SIGN_KEY");
        Request<GetCommonListRequest> request = new Request<GetCommonListRequest>(md5, body);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String json = new Gson().toJson(request);
        params.put("msg", json);
        // Posts asynchronously; the anonymous handler below runs when the response arrives.
        client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String jsonStr = new String(responseBody);
                DebugUtil.d("responseBody-->响应结果：" + jsonStr);
                try {
                    // The first parse reads only the envelope, to get the result code CZJG before
                    // choosing the payload type for this tab.
                    CommonRespons<Comment2Resp> msg = new Gson().fromJson(jsonStr,
                            new TypeToken<CommonRespons<Comment2Resp>>() {
                            }.getType());
                    String resp = msg.getMSG().getCZJG();
                    // A code of 1571002 shows the empty layout of the tab named by czma at
                    // response time. Any code other than this and 000000 leaves the lists
                    // unchanged.
                    if (resp.equals("1571002")) {
                        handler.sendEmptyMessage(czma.equals("01") ? EXTRA_NODIARYDATA : EXTRA_NOPOSTSDATA);
                    }
                    if (resp.equals("000000")) {
                        if (czma.equals("01")) {
                            CommonRespons<Comment2Resp<GetListResponse<MsgDiaryResponse>>> msgs = new Gson()
                                    .fromJson(
                                            jsonStr,
                                            new TypeToken<CommonRespons<Comment2Resp<GetListResponse<MsgDiaryResponse>>>>() {
                                            }.getType());
                            // Page 1 replaces the list and later pages append to it. If page does
                            // not parse as an integer, the exception is caught below and nothing
                            // updates.
                            if (Integer.valueOf(page) > 1) msgDiaryResponse.addAll(msgs.getMSG().getCZFH().getPageList());
                            else msgDiaryResponse = msgs.getMSG().getCZFH().getPageList();
                            handler.sendEmptyMessage(EXTRA_GETDIARYDATA);
                            // A short page turns pull-up off: 7 rows, fewer than 10, means no more
                            // pages, while exactly 10 rows leaves it on.
                            if (msgs.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE)) {
                                pullToRefreshListView.setPullLoadEnabled(false);
                            } else {
                                pullToRefreshListView.setPullLoadEnabled(true);
                            }
                            // Recorded only after a successful parse, so a failed next-page load
                            // is asked for again with the same number.
                            nowPage = Integer.valueOf(page);
                        }
                    }
                    // Posts branch: same handling as the diary branch, filling msgPostResponses
                    // and the second list.
                    if (resp.equals("000000")) {
                        if (czma.equals("02")) {
                            CommonRespons<Comment2Resp<GetListResponse<MsgPostResponse>>> msgs = new Gson()
                                    .fromJson(
                                            jsonStr,
                                            new TypeToken<CommonRespons<Comment2Resp<GetListResponse<MsgPostResponse>>>>() {
                                            }.getType());
                            if (Integer.valueOf(page) > 1) msgPostResponses.addAll(msgs.getMSG().getCZFH().getPageList());
                            else msgPostResponses = msgs.getMSG().getCZFH().getPageList();
                            handler.sendEmptyMessage(EXTRA_GETPOSTSDATA);
                            if (msgs.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE)) {
                                pullToRefreshListView2.setPullLoadEnabled(false);
                            } else {
                                pullToRefreshListView2.setPullLoadEnabled(true);
                            }
                            nowPage = Integer.valueOf(page);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stops both refresh indicators after success or failure. The list is chosen by czma
            // as it stands when the call ends: 01 means diary, and any other code means posts.
            @Override
            public void onFinish() {
                super.onFinish();
                if (czma.equals("01")) {
                    pullToRefreshListView.onPullDownRefreshComplete();
                    pullToRefreshListView.onPullUpRefreshComplete();
                } else {
                    pullToRefreshListView2.onPullDownRefreshComplete();
                    pullToRefreshListView2.onPullUpRefreshComplete();
                }
            }

            // On a transport failure, AppContext.ifNet is called and no handler message is sent,
            // so the list stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                error.printStackTrace();
                AppContext.ifNet();

            }
        });
    }

    /*
     * 回复刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Code 03 routes to the question request and any other code to initPost, always starting
        // from page 1.
        if (czma.equals("03")) {
            initPostQuest(PAGE_START, PAGE_SIZE);
        } else {
            initPost(PAGE_START, PAGE_SIZE);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the page after nowPage, with the same routing as pull-down.
        if (czma.equals("03")) {
            initPostQuest(String.valueOf(nowPage + 1), PAGE_SIZE);
        } else {
            initPost(String.valueOf(nowPage + 1), PAGE_SIZE);
        }
    }

    /*
     * 提问
     */
    public void initPostQuest(final String page, String pagesize) {
        // Uses the same envelope, signing and msg form field as initPost, but with YWMA 1041 and
        // no CZMA. Results always go to the question tab.
        LineQuestionRequst body = new LineQuestionRequst(page, pagesize);
        body.setUserID(AppConfig.getUserId());
        body.setYWMA("1041");
        String json1 = new Gson().toJson(body);
        String md5 = Key.md516(json1 + "YOUR_SIGN_KEY");
        Request<LineQuestionRequst> request = new Request<LineQuestionRequst>(md5, body);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String json = new Gson().toJson(request);
        params.put("msg", json);
        client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String jsonStr = new String(responseBody);
                DebugUtil.d("responseBody-->响应结果：" + jsonStr);
                try {
                    CommonRespons<Comment2Resp> msg = new Gson().fromJson(jsonStr,
                            new TypeToken<CommonRespons<Comment2Resp>>() {
                            }.getType());
                    String resp = msg.getMSG().getCZJG();
                    // A code of 1411002 shows the question page's empty layout.
                    if (resp.equals("1411002")) {
                        handler.sendEmptyMessage(EXTRA_NOQUESTDATA);
                    }
                    if (resp.equals("000000")) {
                        CommonRespons<Comment2Resp<GetListResponse<LineQuestionResponse>>> msgs = new Gson()
                                .fromJson(
                                        jsonStr,
                                        new TypeToken<CommonRespons<Comment2Resp<GetListResponse<LineQuestionResponse>>>>() {
                                        }.getType());
                        // Page 1 replaces the question list and later pages append to it, as in
                        // initPost.
                        if (Integer.valueOf(page) > 1) enquireDoctorOtherResposes.addAll(msgs.getMSG().getCZFH().getPageList());
                        else enquireDoctorOtherResposes = msgs.getMSG().getCZFH().getPageList();
                        handler.sendEmptyMessage(EXTRA_GETQUESTDATA);
                        // Fewer than PAGE_SIZE rows disables pull-up on the question list.
                        if (msgs.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE)) {
                            pullToRefreshListView3.setPullLoadEnabled(false);
                        } else {
                            pullToRefreshListView3.setPullLoadEnabled(true);
                        }
                        nowPage = Integer.valueOf(page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Always the question list, since this request serves only that tab.
                pullToRefreshListView3.onPullDownRefreshComplete();
                pullToRefreshListView3.onPullUpRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                error.printStackTrace();
                AppContext.ifNet();

            }
        });
    }

    /*
     * 回复(写评论)
     */
    private String diarysId = "", messageId = "";
    /**
     * True while an adapter callback has opened a reply box; onKeyDown then intercepts Back.
     */
    boolean ifClickEdit = false;
    /**
     * Post being replied to, set by getReplyPostPostionData.
     */
    private String postsId;

    /**
     * Sends the reply typed in the open box. czma 01 picks the diary box and YWMA 1038, and any
     * other code picks the posts box and 1047. All three ids are sent either way, as left by the
     * last adapter callback. On success it posts message 9 or 10 to clear the box and reload.
     */
    private void toWriteComment() {
        DiaryWriteCommentRequest diaryWriteCommentRequest = new DiaryWriteCommentRequest();
        if (czma.equals("01")) {
            diaryWriteCommentRequest.setYWMA("1038");
            diaryWriteCommentRequest.setContent(editText_msg_diary_comment_content.getText().toString());
        } else {
            diaryWriteCommentRequest.setYWMA("1047");
            diaryWriteCommentRequest.setContent(editText_msg_post_comment_content.getText().toString());
        }
        diaryWriteCommentRequest.setCZMA(czma);
        diaryWriteCommentRequest.setDiarysId(diarysId);
        diaryWriteCommentRequest.setMessageId(messageId);
        diaryWriteCommentRequest.setPostId(postsId);
        diaryWriteCommentRequest.setUserID(AppConfig.getUserId());
        String json1 = new Gson().toJson(diaryWriteCommentRequest);
        String md5 = Key.md516(json1 + "YOUR_SIGN_KEY");
        Request<DiaryWriteCommentRequest> request = new Request<DiaryWriteCommentRequest>(md5, diaryWriteCommentRequest);
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String json = new Gson().toJson(request);
            params.put("msg", json);
            client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Shows a loading dialog that onFinish dismisses after success or failure.
                    showLoading("正在请求服务器...", true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String jsonStr = new String(responseBody);
                    DebugUtil.d("responseBody-->响应结果：" + jsonStr);
                    try {
                        CommonRespons<Comment2Resp> msg = new Gson().fromJson(jsonStr, new TypeToken<CommonRespons<Comment2Resp>>() {
                        }.getType());
                        // Only 000000 counts as success; any other code leaves the typed text in
                        // place and shows no toast.
                        if (msg.getMSG().getCZJG().equals("000000")) {

                            ToastUtil.showToast(mContext, "评论成功！");
                            handler.sendEmptyMessage(czma.equals("01") ? 9 : 10);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error shows a failure toast even though the HTTP call itself
                        // completed.
                        ToastUtil.showToast(mContext, "服务器请求失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Network failures go to AppContext.ifNet; the reply box keeps its text.
                    error.printStackTrace();
                    AppContext.ifNet();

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

    /*
     * 回复日记
     */
    @Override
    public void getReplyPostionData(String messId, String diaryId, String reName) {
        // Called by MyMsgAdapter when a diary reply is tapped. It stores the ids toWriteComment
        // will send and opens the diary reply box with a hint naming the person. It also forces
        // czma to 01 so the send takes the diary path.
        this.diarysId = diaryId;
        this.messageId = messId;
        this.ifClickEdit = true;
        ll_msg_diary_reply.setVisibility(View.VISIBLE);
        editText_msg_diary_comment_content.setHint("回复" + reName + "~");
        czma = "01";
    }

    /**
     * Whether Back has already closed the reply boxes; the next Back then finishes the activity.
     */
    boolean flag = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While ifClickEdit is set, the first Back press hides both reply boxes and the second
        // closes the screen. Every key returns false here without reaching super.
        if (ifClickEdit) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (flag == false) {
                        ll_msg_diary_reply.setVisibility(View.GONE);
                        ll_msg_post_reply.setVisibility(View.GONE);
                        flag = true;
                    } else {
                        finish();
                    }
                    break;

            }
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getReplyPostPostionData(String messId, String postId,
                                        String reName) {
        // Posts counterpart of getReplyPostionData, called by MyPostsMsgAdapter. It sets czma to
        // 02 so toWriteComment reads the posts box and sends YWMA 1047.
        this.postsId = postId;
        this.messageId = messId;
        this.ifClickEdit = true;
        ll_msg_post_reply.setVisibility(View.VISIBLE);
        editText_msg_post_comment_content.setHint("回复" + reName + "~");
        czma = "02";
    }
}
