/*
 * Lets the user pick one of four price ranges on the hospital booking screen under the "在线预约"
 * title. initView binds the four tiles and sends their taps to onClick, which highlights the
 * chosen tile's background and stores the range label in type. Unlike the doctor screen, only the
 * backgrounds change here; text colours stay as the layout sets them.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentevio.beautiful.R;

/**
 * <p>Description : 在线预约-医院   </p>
 */
public class HostpitalLineHostpitalActivity extends BaseActivity {
	private TextView tv_hostpital_privce1;
	private TextView tv_hostpital_privce2;
	private TextView tv_hostpital_privce3;
	private TextView tv_hostpital_privce4;
	/**
	 * Label of the last chosen range, such as "5000-2万" after tile 2; empty until the first tap.
	 */
	String type="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_hospital_line_hospital);
		titleBar.setTitleText("在线预约");
		initView();
	}
	
	/**
	 * Has to be called after setAbContentView so findViewById can find the tiles in the inflated
	 * layout.
	 */
	public void initView(){
		tv_hostpital_privce1=(TextView) findViewById(R.id.tv_hostpital_privce1);
		tv_hostpital_privce1.setOnClickListener(this);
		tv_hostpital_privce2=(TextView) findViewById(R.id.tv_hostpital_privce2);
		tv_hostpital_privce2.setOnClickListener(this);
		tv_hostpital_privce3=(TextView) findViewById(R.id.tv_hostpital_privce3);
		tv_hostpital_privce3.setOnClickListener(this);
		tv_hostpital_privce4=(TextView) findViewById(R.id.tv_hostpital_privce4);
		tv_hostpital_privce4.setOnClickListener(this);
	}

	
	/**
	 * Each case sets all four backgrounds, so exactly one tile shows button_main whatever was
	 * selected before.
	 */
	@Override
	public void onClick(View v) {
		// BaseActivity handles the click first; an id that matches no case changes nothing here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_hostpital_privce1:
			tv_hostpital_privce1.setBackgroundResource(R.drawable.button_main);
			tv_hostpital_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce4.setBackgroundResource(R.drawable.button_nullmain);
			type="5000以下";
			break;
		case R.id.tv_hostpital_privce2:
			tv_hostpital_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce2.setBackgroundResource(R.drawable.button_main);
			tv_hostpital_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce4.setBackgroundResource(R.drawable.button_nullmain);
			type="5000-2万";
			break;
		case R.id.tv_hostpital_privce3:
			tv_hostpital_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce3.setBackgroundResource(R.drawable.button_main);
			tv_hostpital_privce4.setBackgroundResource(R.drawable.button_nullmain);
			type="2-5万";
			break;
		// Tapping tile 4 highlights it, resets tiles 1 to 3 to button_nullmain, and sets type to
		// "5万以上".
		case R.id.tv_hostpital_privce4:
			tv_hostpital_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_hostpital_privce4.setBackgroundResource(R.drawable.button_main);
			type="5万以上";
			break;
		}
	}
	
}
