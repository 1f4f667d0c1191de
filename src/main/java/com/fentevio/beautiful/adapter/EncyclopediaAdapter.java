/*
 * Fills each encyclopedia row with a title, an HTML description rendered through Html.fromHtml,
 * and a cover image loaded from the item's indexjpg value. Rows are recycled through a ViewHolder
 * stored in the view tag, so views are inflated and looked up only for new rows.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.EncyclopediaRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EncyclopediaAdapter extends MyBaseAdapter<EncyclopediaRespose> {

	ImageLoader imageLoader = ImageLoader.getInstance();

	public EncyclopediaAdapter(Context context, List<EncyclopediaRespose> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final EncyclopediaRespose data  = listData.get(position);
		
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = listContainer.inflate(
					R.layout.activity_encyclopedia_item, null);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_encyclopedia);

			viewHolder.tx_encyclopedia_name = (TextView) convertView.findViewById(R.id.tx_encyclopedia_name);
			viewHolder.tx_encyclopedia_content = (TextView) convertView.findViewById(R.id.tx_encyclopedia_content);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tx_encyclopedia_content.setText(data.getDescription());
		// Html.fromHtml parses markup in the description into styled text, so tags appear as
		// formatting rather than as literal text.
		viewHolder.tx_encyclopedia_content.setText(Html.fromHtml(data.getDescription()));
		viewHolder.tx_encyclopedia_name.setText(data.getTitle());
		if (data.getIndexjpg()==null||data.getIndexjpg().equals("")) {
			
		}else{
		// A non-empty indexjpg is handed to the loader as a complete URI, with no server prefix
		// added.
		imageLoader.displayImage(data.getIndexjpg(),
				viewHolder.iv_icon, ImageLoaderUtil.getCommonImageOptions());
		}
		return convertView;

	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tx_encyclopedia_name;
		TextView tx_encyclopedia_content;
	}

}
