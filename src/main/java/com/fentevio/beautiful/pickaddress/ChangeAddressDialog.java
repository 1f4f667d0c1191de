package com.fentevio.beautiful.pickaddress;

import android.app.Dialog;
import android.content.Context;

/**
 * 省市选择对话框
 */
public class ChangeAddressDialog extends Dialog {
	private OnAddressCListener listener;

	public ChangeAddressDialog(Context context) {
		super(context);
	}

	public void setAddress(String province, String city) {
	}

	public void setAddresskListener(OnAddressCListener listener) {
		this.listener = listener;
	}

	public interface OnAddressCListener {
		void onClick(String province, String city);
	}
}
