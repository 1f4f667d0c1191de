/*
 * Lays out province abbreviations as square grid cells. Each cell is sized from the screen width
 * so ten cells fit across a row. The no-list constructor reads the car_province_city asset as JSON
 * and turns it into the CarProvince list with Gson.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.CarProvince;
import com.kayak.android.util.AppUtil;
import com.kayak.android.util.FileUtil;
import com.kayak.android.util.ViewUtil;

import java.util.List;

/**
 * <br>
 * Description:省份汉字的adapter<br>
 * </p>
 * 
 */
public class ProvinceGridViewAdapter extends MyBaseAdapter<CarProvince> {

	public ProvinceGridViewAdapter(Context context, List<CarProvince> list) {
		super(context, list);
	}

	/**
	 * Passes null to the parent first, then replaces listData with the parsed asset. The asset
	 * must hold a JSON array of CarProvince objects for later getView calls to find rows.
	 */
	public ProvinceGridViewAdapter(Context context) {
		super(context, null);
		// 获取省份简写
		String jsons = FileUtil.readAssetsByName(context, "car_province_city", "utf-8");
		listData = new Gson().fromJson(jsons, new TypeToken<List<CarProvince>>() {
		}.getType());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		final CarProvince data = listData.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.item_province_gridview, null);
			viewHolder.tv_province_short = (TextView) convertView.findViewById(R.id.textView_province);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DisplayMetrics mDisplayMetrics = AppUtil.getDisplayMetrics(context);// 屏幕尺寸
		// 设置宽高
		int width = (int) (mDisplayMetrics.widthPixels - ViewUtil.dip2px(context, 55)) / 10;
		// The cast needs the TextView's parent in item_province_gridview to be a LinearLayout;
		// otherwise a ClassCastException is thrown here.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.tv_province_short
				.getLayoutParams();
		lp.width = width;
		lp.height = width;
		viewHolder.tv_province_short.setLayoutParams(lp);
		// The px2dip result is cast to float before halving, so an odd value keeps its half.
		// Example: 31 gives 15.5. TextView.setTextSize(float) reads the value as scaled pixels.
		viewHolder.tv_province_short.setTextSize((float) ViewUtil.px2dip(context, width) / 2);
		viewHolder.tv_province_short.setText(data.getShortName());

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_province_short;
	}
}
