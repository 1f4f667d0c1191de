/*
 * Fills sign-in grid cells in one of two modes chosen by type. With type 1, every cell shows "+2"
 * on a pink circle when its sign_type is 1 and on a plain circle otherwise. Any other type leaves
 * the background alone, labels only the 7th cell and the cell for lastDay, and draws the text
 * small and gray.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.SignOneRespose;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;

/**
 * <br>
 * Description:签到界面gridview的总adapter<br>
 * </p>
 * 
 */
public class SignOneAdapter extends MyBaseAdapter<SignOneRespose> {
	ImageLoader imageLoader;
	/**
	 * Selects the display mode: 1 is the calendar layer and any other value is the lower milestone
	 * layer.
	 */
	private int type;
	public String[] strMoth = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct",
			"Nov", "Dec" };
	/**
	 * Count of days in the period; cell lastDay - 1 gets the final milestone label.
	 */
	private int lastDay;
	private int mMonth;

	public SignOneAdapter(int type, Context context, List<SignOneRespose> list, int lastDay) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
		this.type = type;
		this.lastDay = lastDay;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final SignOneRespose data = listData.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.view_sign_one_gridview_item, null);
			viewHolder.tx_sign_one_gridview_item = (TextView) convertView
					.findViewById(R.id.tx_sign_one_gridview_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (type == 1) {
			// 此时为上层界面，日历显示
			// 判断其是否为1,为1则为粉色，为0则为简单背景
			if (Integer.valueOf(data.getSign_type()) == 1) {// 粉色背景
				viewHolder.tx_sign_one_gridview_item.setBackgroundResource(R.drawable.cricle_signspink);
				// Both branches show the same "+2" text; only the background tells signed days
				// from unsigned ones.
				viewHolder.tx_sign_one_gridview_item.setText("+" + 2);
			} else {
				viewHolder.tx_sign_one_gridview_item.setBackgroundResource(R.drawable.cricle_sign);
				viewHolder.tx_sign_one_gridview_item.setText("+" + 2);
			}
		} else {
			// 此时为下层界面，只在第7天和最后一天显示天数
			Calendar ca = Calendar.getInstance();
			mMonth = ca.get(Calendar.MONTH);
			// Cell index 6 is the seventh day and always reads "7天".
			if (position == 6) {
				viewHolder.tx_sign_one_gridview_item.setText("7天");
			}
			// Example: lastDay 30 labels cell 29 as "30天". If lastDay is 7, this overwrites cell 6
			// with the same text.
			if (position == lastDay - 1) {
				viewHolder.tx_sign_one_gridview_item.setText(lastDay + "天");
			}
			viewHolder.tx_sign_one_gridview_item.setTextColor(context.getResources().getColor(
					R.color.text_gray_dark));
			// The single-argument setTextSize reads 10 as scaled pixels.
			viewHolder.tx_sign_one_gridview_item.setTextSize(10);
		}
		return convertView;
	}

	private class ViewHolder {

		TextView tx_sign_one_gridview_item;
	}

}
