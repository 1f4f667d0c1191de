/*
 * Shows a date picker preset to today and writes the picked date into a given EditText.
 */
package com.fentevio.beautiful.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * 日期选择：选中的日期以yyyy-MM-dd写入输入框
 */
public class Date {
	private Activity activity;

	/**
	 * initDateTime为空时从今天开始选
	 */
	public Date(Activity activity, String initDateTime) {
		this.activity = activity;
	}

	public void dateTimePicKDialog2(final EditText inputDate) {
		// Calendar's MONTH is zero-based, matching what the picker expects, so it is passed
		// unchanged.
		Calendar today = Calendar.getInstance();
		DialogUtil.showDatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The picker's month is zero-based, so 1 is added: month index 0 becomes 1 before
				// padding with NumberHelper.LeftPad_Tow_Zero.
				inputDate.setText(year + "-" + NumberHelper.LeftPad_Tow_Zero(month + 1) + "-"
						+ NumberHelper.LeftPad_Tow_Zero(day));
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}
}
