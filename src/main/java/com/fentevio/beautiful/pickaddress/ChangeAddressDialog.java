/*
 * Two NumberPickers: the province picker lists each distinct entry of the province array in
 * first-seen order, and the city picker lists the cityName entries whose parallel province entry
 * equals the selected province. A province change rebuilds the city list and resets it to the
 * first city. setAddress preselects both, falling back to the first entry for an unknown name.
 * Either button dismisses; only confirm reports the chosen pair, and only when a listener is set.
 */
package com.fentevio.beautiful.pickaddress;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.fentevio.beautiful.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 省市选择对话框：省与市两个选择器，市随省变化，确定时回调所选的省市
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {
	/**
	 * Parallel arrays: provinceOfCity[i] is the province of cityNames[i], so provinceOfCity must
	 * be at least as long as cityNames.
	 */
	private final String[] provinceOfCity, cityNames;
	private final String[] provinces;
	private final NumberPicker wv_address_province, wv_address_city;
	private String[] cities;
	private OnAddressCListener listener;

	public ChangeAddressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_myinfo_changeaddress);
		provinceOfCity = context.getResources().getStringArray(R.array.province);
		cityNames = context.getResources().getStringArray(R.array.cityName);
		// LinkedHashSet drops repeats but keeps first-seen order, e.g. [A, A, B] becomes [A, B].
		provinces = new LinkedHashSet<String>(Arrays.asList(provinceOfCity)).toArray(new String[0]);
		wv_address_province = (NumberPicker) findViewById(R.id.wv_address_province);
		wv_address_city = (NumberPicker) findViewById(R.id.wv_address_city);
		show(wv_address_province, provinces);
		wv_address_province.setOnValueChangedListener(this);
		showCities();
		findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
		findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
	}

	private static void show(NumberPicker picker, String[] values) {
		// Clearing the old labels first stops the picker from indexing the previous, possibly
		// shorter, array while the range changes.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setValue(0);
	}

	/** 当前省的城市 */
	private void showCities() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < cityNames.length; i++) {
			// Matching is by province name, so a province's cities are collected even when they
			// are not contiguous in the arrays.
			if (provinceOfCity[i].equals(provinces[wv_address_province.getValue()])) {
				list.add(cityNames[i]);
			}
		}
		cities = list.toArray(new String[0]);
		show(wv_address_city, cities);
	}

	/**
	 * Registered only on the province picker, so each province change reloads the cities and puts
	 * the city picker back at index 0.
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		showCities();
	}

	/** 初始选中的省市 */
	public void setAddress(String province, String city) {
		// indexOf gives -1 for an unknown or null name, which max turns into index 0; showCities
		// must run before the city is set so cities belongs to the new province.
		wv_address_province.setValue(Math.max(0, Arrays.asList(provinces).indexOf(province)));
		showCities();
		wv_address_city.setValue(Math.max(0, Arrays.asList(cities).indexOf(city)));
	}

	public void setAddresskListener(OnAddressCListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Cancel, or confirm with no listener, only dismisses.
		if (v.getId() == R.id.btn_myinfo_sure && listener != null) {
			listener.onClick(provinces[wv_address_province.getValue()], cities[wv_address_city.getValue()]);
		}
		dismiss();
	}

	public interface OnAddressCListener {
		void onClick(String province, String city);
	}
}
