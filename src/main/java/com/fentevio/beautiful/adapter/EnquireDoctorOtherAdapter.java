/*
 * Shows each line question as a two-line row: its title, and its content rendered from HTML. New
 * rows are inflated and their text views cached in a tag-held ViewHolder. Recycled rows reuse
 * those cached views and only get their text rewritten.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.LineQuestionResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EnquireDoctorOtherAdapter extends MyBaseAdapter<LineQuestionResponse> {

	ImageLoader imageLoader = ImageLoader.getInstance();

	public EnquireDoctorOtherAdapter(Context context, List<LineQuestionResponse> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final LineQuestionResponse data  = listData.get(position);
		
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = listContainer.inflate(
					R.layout.activity_enquiredoctor_other_item, null);

			viewHolder.tx_enquiredoctor_other_name = (TextView) convertView.findViewById(R.id.tx_enquiredoctor_other_name);
			viewHolder.tx_enquiredoctor_other_content = (TextView) convertView.findViewById(R.id.tx_enquiredoctor_other_content);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Content is parsed as HTML, so markup in it becomes styling. The title below is set as
		// plain text.
		viewHolder.tx_enquiredoctor_other_content.setText(Html.fromHtml(data.getContent()));
		viewHolder.tx_enquiredoctor_other_name.setText(data.getTitle());

		
		return convertView;

	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tx_enquiredoctor_other_name;
		TextView tx_enquiredoctor_other_content;
	}

}
