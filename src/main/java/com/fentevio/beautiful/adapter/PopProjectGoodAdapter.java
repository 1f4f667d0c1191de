/*
 * Shows a popup's list of strings, one per row, in the pop_tv layout. The first row always gets
 * the main color and every other row gets dark gray, so the top entry stands out.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <br>
 * Description:弹出框文字列表的adapter，第一项高亮显示<br>
 *         </p>
 * 
 */
public class PopProjectGoodAdapter extends MyBaseAdapter<String> {
	ImageLoader imageLoader;

	public PopProjectGoodAdapter(Context context, List<String> list) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final String data = listData.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.pop_tv, null);
			viewHolder.pop_tv = (TextView) convertView.findViewById(R.id.pop_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 赋值
		viewHolder.pop_tv.setText(data);
		// Both branches set a color because a recycled row keeps the color it had before. Without
		// the else branch, a reused first-row view would stay highlighted further down the list.
		if (position == 0) {
			viewHolder.pop_tv.setTextColor(context.getResources().getColor(R.color.main_color));
		} else {
			viewHolder.pop_tv.setTextColor(context.getResources().getColor(R.color.text_gray_dark));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView pop_tv;
	}
}
