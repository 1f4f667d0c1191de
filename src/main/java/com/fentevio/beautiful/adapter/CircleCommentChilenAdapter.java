package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.CircleCommentChildResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CircleCommentChilenAdapter extends
		MyBaseAdapter<CircleCommentChildResponse> {
	ImageLoader imageLoader = ImageLoader.getInstance();

	public CircleCommentChilenAdapter(Context context,
			List<CircleCommentChildResponse> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CircleCommentChildResponse data = listData.get(position);
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = listContainer.inflate(
					R.layout.activity_diary_record_comment_chilen_item, null);
			viewHolder.tv_diary_comment_chilen_one = (TextView) view
					.findViewById(R.id.tv_diary_comment_chilen_one);
			viewHolder.tv_diary_comment_chilen_two = (TextView) view
					.findViewById(R.id.tv_diary_comment_chilen_two);
			viewHolder.tv_diary_comment_chilen_content = (TextView) view
					.findViewById(R.id.tv_diary_comment_chilen_content);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tv_diary_comment_chilen_content.setText(data.getContent());
		viewHolder.tv_diary_comment_chilen_one.setText(data.getReplyUserName());
		viewHolder.tv_diary_comment_chilen_two.setText(data.getUserName());
		return view;
	}

	private class ViewHolder {
		TextView tv_diary_comment_chilen_one;
		TextView tv_diary_comment_chilen_time;
		TextView tv_diary_comment_chilen_two;
		TextView tv_diary_comment_chilen_content;
	}
}
