package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.MsyItemRespose;

import java.util.List;

/**
 * Adapter for MsyItemRespose rows built from activity_mymsg_item_item. Its single TextView is
 * cached in the row's ViewHolder tag.
 */
public class MyMsgItemAdapter extends MyBaseAdapter<MsyItemRespose> {
	
	public MyMsgItemAdapter(Context context, List<MsyItemRespose> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MsyItemRespose item = listData.get(position);
		ViewHolder holder;
		// Only new rows are inflated. Recycled rows get their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.activity_mymsg_item_item, null);
			holder.tv_mymsg_item_item = (TextView) convertView.findViewById(R.id.tv_mymsg_item_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_mymsg_item_item;
	}

}
