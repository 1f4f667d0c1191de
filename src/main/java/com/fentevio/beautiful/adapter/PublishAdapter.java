/*
 * Turns each LineQuestionResponse row into a layout_posts_item view. A new row inflates the layout
 * and caches its content, like, time and comment TextViews and three LinearLayouts in a ViewHolder
 * kept as the view's tag. A recycled row reads the holder back. The row is then returned without
 * any field of the response being written into it.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.LineQuestionResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <br>
 * Description:发布adapter<br>
 * </p>
 * 
 */
public class PublishAdapter extends MyBaseAdapter<LineQuestionResponse> {
	ImageLoader imageLoader;

	public PublishAdapter(Context context, List<LineQuestionResponse> list) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The position must lie within listData; the response is fetched even though nothing below
		// reads it.
		final LineQuestionResponse data = listData.get(position);

		// Only a brand-new row pays for inflation and findViewById. Later binds of the same view
		// reuse the holder stored by setTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.layout_posts_item, null);
			viewHolder.tv_posts_content = (TextView) convertView.findViewById(R.id.tv_posts_content);
			viewHolder.tv_posts_privse = (TextView) convertView.findViewById(R.id.tv_posts_privse);
			viewHolder.tv_posts_time = (TextView) convertView.findViewById(R.id.tv_posts_time);
			viewHolder.tv_posts_comment = (TextView) convertView.findViewById(R.id.tv_posts_comment);
			viewHolder.ll_posts_privse = (LinearLayout) convertView.findViewById(R.id.ll_posts_privse);
			viewHolder.ll_posts_comment = (LinearLayout) convertView.findViewById(R.id.ll_posts_comment);
			viewHolder.ll_posts_share = (LinearLayout) convertView.findViewById(R.id.ll_posts_share);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip repeated lookups; it is bound to one
	 * inflated view for that view's lifetime.
	 */
	private class ViewHolder {
		 LinearLayout ll_posts_comment;
		 LinearLayout ll_posts_privse;
		 LinearLayout ll_posts_share;

		 TextView tv_posts_content; // 内容
		 TextView tv_posts_privse; // 点赞
		 TextView tv_posts_time; // 时间
		 TextView tv_posts_comment; // 评论
		 TextView tv_posts_share; // 分享
	}
}
