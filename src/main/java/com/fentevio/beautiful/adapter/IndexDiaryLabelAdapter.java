/*
 * Builds rows for a list of DiaryLabelRespose items from the fragment_index_diarylabel_item
 * layout, and recycles views through a holder kept in each row's tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.DiaryLabelRespose;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexDiaryLabelAdapter extends MyBaseAdapter<DiaryLabelRespose> {
	ImageLoader imageLoader = ImageLoader.getInstance();
	public IndexDiaryLabelAdapter(Context context, List<DiaryLabelRespose> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read by position, so position must lie inside listData or get throws.
		final DiaryLabelRespose item = listData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.fragment_index_diarylabel_item, null);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps the holder that was set on its tag when it was first inflated,
			// so the cast matches.
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_lable;
		TextView tv_Privce;
	}

}
