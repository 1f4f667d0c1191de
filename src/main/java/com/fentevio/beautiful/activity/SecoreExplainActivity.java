/*
 * Builds the points-explanation screen from a fixed list of seven SecoreExplainRespose rows, each
 * with an operation label, a title and a points text, created in onCreate and handed to
 * SecoreExplainAdapter; nothing is loaded from the network.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.SecoreExplainAdapter;
import com.fentevio.beautiful.respose.SecoreExplainRespose;
import com.kayak.android.view.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类   名：SecoreExplainActivity.java
 * @类描述：积分说明Activity
 */
public class SecoreExplainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Both refresh callbacks are empty: the rows are fixed at creation, so a pull gesture has
	 * nothing to reload.
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	ListView lv_secoreexplain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_secore_explain);
		titleBar.setTitleText("积分说明");
		lv_secoreexplain = (ListView) findViewById(R.id.pullToRefreshListView_secoreexplain);
		List<SecoreExplainRespose> secoreExplainResposes = new ArrayList<>();
		SecoreExplainRespose s1 = new SecoreExplainRespose();
		s1.setOprate("马上抵现");
		s1.setTitle("积分累计100分抵现金￥1");
		s1.setSecore("");
		
		SecoreExplainRespose s2 = new SecoreExplainRespose();
		// The operation value here is "0" rather than an action label, as in s3 too; how that
		// value is shown is left to SecoreExplainAdapter.
		s2.setOprate("0");
		s2.setTitle("每日签到");
		s2.setSecore("");
		
		SecoreExplainRespose s3 = new SecoreExplainRespose();
		s3.setOprate("0");
		s3.setTitle("完善资料");
		s3.setSecore("+20");
		
		SecoreExplainRespose s4 = new SecoreExplainRespose();
		s4.setOprate("去写日记");
		s4.setTitle("发日记");
		s4.setSecore("+500");
		
		SecoreExplainRespose s5 = new SecoreExplainRespose();
		s5.setOprate("去邀请");
		s5.setTitle("邀请好友");
		s5.setSecore("双方+500");
		
		SecoreExplainRespose s6 = new SecoreExplainRespose();
		s6.setOprate("去购买");
		s6.setTitle("购买产品");
		s6.setSecore("1000元送500");
		
		SecoreExplainRespose s7 = new SecoreExplainRespose();
		s7.setOprate("去注册");
		s7.setTitle("注册");
		s7.setSecore("+500");
		
		secoreExplainResposes.add(s1);
		secoreExplainResposes.add(s2);
		secoreExplainResposes.add(s3);
		secoreExplainResposes.add(s4);
		secoreExplainResposes.add(s5);
		secoreExplainResposes.add(s6);
		secoreExplainResposes.add(s7);
		
		// The adapter gets this activity as context and the list in the order s1 to s7; changing a
		// row means editing the setters above, since nothing else feeds this list.
		SecoreExplainAdapter adapter = new SecoreExplainAdapter(this, secoreExplainResposes);
		lv_secoreexplain.setAdapter(adapter);
	}

}
