/*
 * Shows the grouptour layout titled 我要参团; it registers no listeners and makes no requests.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;

import com.fentevio.beautiful.R;

public class GroupTeamActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_grouptour);
		titleBar.setTitleText("我要参团");
	}

}
