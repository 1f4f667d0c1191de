/*
 * Shows a list of plain strings, one per row, using the mine_item layout and a recycled holder
 * that caches the label TextView.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;

import java.util.List;

public class MineAdapter extends MyBaseAdapter<String>{

	private Context context;
	private List<String> mineLabel;
	
	public MineAdapter(Context context, List<String> data) {
		super(context,data);
		this.context = context;
		// mineLabel is the same list object that is handed to the base class, so a change to that
		// list shows up through both.
		this.mineLabel = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer
					.inflate(R.layout.mine_item, null);
			holder.tx_mine_lable = (TextView) convertView.findViewById(R.id.tx_mine_lable);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every bind, whether the row is new or recycled, so a reused row shows
		// the label for its own position.
		holder.tx_mine_lable.setText(mineLabel.get(position));
		return convertView;
	}
	
	static class ViewHolder {
		TextView tx_mine_lable;
	}
}
