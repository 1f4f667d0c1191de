/*
 * Supplies rows for a list of ImageURLRespose items, each inflated from the image_item layout,
 * with its ImageView looked up once and kept in a holder on the row's tag so that recycled rows
 * skip the lookup.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.ImageURLRespose;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageUrlAdapter extends MyBaseAdapter<ImageURLRespose>{
	ImageLoader imageLoader = ImageLoader.getInstance();
	public ImageUrlAdapter(Context context, List<ImageURLRespose> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageURLRespose item = listData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// No parent is passed, so the row is not attached to the list while it is being
			// inflated.
			convertView = listContainer.inflate(R.layout.image_item, null);
			holder.iv_content = (ImageView) convertView
					.findViewById(R.id.imgView);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was tagged on it when it was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_content;
	}

}
