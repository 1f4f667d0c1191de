/*
 * Shows a three-page swipeable guide and, from a start button on the last page, records that the
 * guide has been seen and opens MainActivity. The pages are inflated from layouts, and the
 * navigation indicator is set before the pages are added to the sliding view in display order.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.view.AbSlidingPlayView;

/**
 * <p>Description : 引导页   </p>
 */
public class GuidanceActivity extends BaseActivity {

	AbSlidingPlayView mSlidingPlayView = null;
	Button btn_start;
	View guideView1;
	View guideView2;
	View guideView3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance);
		mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.abSlidingPlayView);

		View guideView1 = mInflater.inflate(R.layout.layout_guide_1, null);
		View guideView2= mInflater.inflate(R.layout.layout_guide_2, null);
		View guideView3= mInflater.inflate(R.layout.layout_guide_3, null);
		btn_start=(Button) guideView3.findViewById(R.id.button_start);
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing this flag in AppConfig happens before navigation, so the value is
				// stored even though this activity finishes right after.
				AppConfig.putBoolean(mContext,"sp_isfirst_app",false);
				Intent intent=new Intent();
				// Passes the "index_json" and "isLocSuc" extras this activity received on to
				// MainActivity unchanged; a missing isLocSuc arrives as false.
				intent.putExtra("index_json",getIntent().getStringExtra("index_json"));
				intent.putExtra("isLocSuc",getIntent().getBooleanExtra("isLocSuc",false));
				intent.setClass(mContext,MainActivity.class);
				startActivity(intent);
				// finish() takes the guide off the back stack, so Back from MainActivity does not
				// return here.
				finish();
			}
		});
		
		
		//设置导航位置
		mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		//设置导航图标
		mSlidingPlayView.setNavImageView(
				this.getResources().getDrawable(
						R.drawable.index_top_change_white),
				this.getResources().getDrawable(
						R.drawable.index_top_change_white_hover));
		// Order of addView sets page order, and only the third page holds the start button.
		mSlidingPlayView.addView(guideView1);
		mSlidingPlayView.addView(guideView2);
		mSlidingPlayView.addView(guideView3);
	}
	

}
