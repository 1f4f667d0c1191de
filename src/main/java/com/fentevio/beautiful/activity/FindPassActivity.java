/*
 * Asks for a phone number and, when the confirm button is tapped, opens ReSetPassActivity with
 * that number under the extra key extra_phone.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentevio.beautiful.R;

public class FindPassActivity extends BaseActivity {
	private EditText et_find_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_find_pass);
		initView();
	}

	public void initView() {
		titleBar.setTitleText("找回密码");
		Button btn_find_makesure = (Button) findViewById(R.id.btn_find_makesure);
		btn_find_makesure.setOnClickListener(this);
		et_find_phone = (EditText) findViewById(R.id.et_find_phone);
	}

	@Override
	public void onClick(View v) {
		// The base handler sees every click first; only the confirm button continues past the id
		// check.
		super.onClick(v);
		if (v.getId() != R.id.btn_find_makesure) {
			return;
		}
		Intent mIntent = new Intent();
		// Sent as typed, with no trimming or validation, so an empty field passes an empty string.
		mIntent.putExtra("extra_phone", et_find_phone.getText().toString());
		mIntent.setClass(this, ReSetPassActivity.class);
		startActivity(mIntent);
	}
}
