/*
 * Lets the user pick one of four price ranges on the doctor booking screen under the "在线预约" title.
 * initView binds the four tiles and routes their taps to this activity's onClick. Each tap
 * highlights the chosen tile, greys the other three and stores the matching range label in type.
 */
package com.fentevio.beautiful.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentevio.beautiful.R;

/**
 * <p>Description : 在线预约-医生   </p>
 */
public class HostpitalLineDoctorActivity extends BaseActivity {
	/**
	 * The four tiles act as one single-choice group: after any tap, exactly one of them has the
	 * button_main background and white text.
	 */
	private TextView tv_doctor_privce1;
	private TextView tv_doctor_privce2;
	private TextView tv_doctor_privce3;
	private TextView tv_doctor_privce4;
	/**
	 * Cached in initView so onClick can look up the text colours without calling getResources on
	 * each tap.
	 */
	private Resources resources;
	/**
	 * Label of the last chosen range, for example "2-5万" after tile 3; stays empty until a tile is
	 * tapped.
	 */
	String type="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_hospital_line_doctor);
		titleBar.setTitleText("在线预约");
		initView();
	}
	
	/**
	 * Must run after setAbContentView, since findViewById only finds the tiles once the layout is
	 * set; registering this activity as listener routes each tap to onClick below.
	 */
	public void initView(){
		resources=getResources();
		tv_doctor_privce1=(TextView) findViewById(R.id.tv_doctor_privce1);
		tv_doctor_privce1.setOnClickListener(this);
		tv_doctor_privce2=(TextView) findViewById(R.id.tv_doctor_privce2);
		tv_doctor_privce2.setOnClickListener(this);
		tv_doctor_privce3=(TextView) findViewById(R.id.tv_doctor_privce3);
		tv_doctor_privce3.setOnClickListener(this);
		tv_doctor_privce4=(TextView) findViewById(R.id.tv_doctor_privce4);
		tv_doctor_privce4.setOnClickListener(this);
	}

	
	/**
	 * Every case writes all four tiles, not just the old and new one, so the result never depends
	 * on what was chosen before.
	 */
	@Override
	public void onClick(View v) {
		// BaseActivity sees the click first; ids that match no case below leave the tiles and type
		// unchanged.
		super.onClick(v);
		switch (v.getId()) {
		// For example, tapping tile 1 gives it button_main with white text, gives tiles 2 to 4
		// button_nullmain with text_gray_dark, and sets type to "5000以下".
		case R.id.tv_doctor_privce1:
			tv_doctor_privce1.setBackgroundResource(R.drawable.button_main);
			tv_doctor_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce4.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce1.setTextColor(resources.getColor(R.color.white));
			tv_doctor_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			type="5000以下";
			break;
		case R.id.tv_doctor_privce2:
			tv_doctor_privce2.setTextColor(resources.getColor(R.color.white));
			tv_doctor_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce2.setBackgroundResource(R.drawable.button_main);
			tv_doctor_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce4.setBackgroundResource(R.drawable.button_nullmain);
			type="5000-2万";
			break;
		case R.id.tv_doctor_privce3:
			tv_doctor_privce3.setTextColor(resources.getColor(R.color.white));
			tv_doctor_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce3.setBackgroundResource(R.drawable.button_main);
			tv_doctor_privce4.setBackgroundResource(R.drawable.button_nullmain);
			type="2-5万";
			break;
		// Tile 4 is the top range, "5万以上", set the same way: highlight this tile, reset the other
		// three.
		case R.id.tv_doctor_privce4:
			tv_doctor_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_doctor_privce4.setTextColor(resources.getColor(R.color.white));
			tv_doctor_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_doctor_privce4.setBackgroundResource(R.drawable.button_main);
			type="5万以上";
			break;
		}
	}
	
}
