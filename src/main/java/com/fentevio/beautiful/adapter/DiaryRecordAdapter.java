/*
 * Lists diaries with their time, content, reply count and praise count. Tapping the praise count
 * stores the diary in clicked and sends operation 01 through DiaryAdapter.toOprateDiary with this
 * adapter's handler. On success, the handler adds one to that diary's count and rebinds the list.
 * Tapping the reply count opens the comment screen.
 */
package com.fentevio.beautiful.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.DiaryRecordCommentActivity;
import com.fentevio.beautiful.respose.DiaryRespose;
import com.fentevio.beautiful.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiaryRecordAdapter extends MyBaseAdapter<DiaryRespose> {
	ImageLoader imageLoader = ImageLoader.getInstance();
	ViewHolder viewHolder = null;
	/**
	 * Only the most recently tapped diary is kept. The success message carries no diary id, so the
	 * handler increments whichever diary is stored here when the message arrives.
	 */
	private DiaryRespose clicked;// 点赞的日记

	public DiaryRecordAdapter(Context context, List<DiaryRespose> data) {
		super(context, data);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DiaryAdapter.EXTRA_SHOWPRIVSE:
				// Counts are strings, so "4" becomes "5". Codes other than EXTRA_SHOWPRIVSE are
				// ignored.
				clicked.setPraiseCount((Integer.valueOf(clicked.getPraiseCount()) + 1) + "");
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final DiaryRespose data = listData.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = listContainer.inflate(R.layout.activity_diary_record_item,
					null);
			viewHolder.tv_diaryrecord_time = (TextView) view
					.findViewById(R.id.tv_diaryrecord_time);
			viewHolder.tv_diaryrecord_comment = (TextView) view
					.findViewById(R.id.tv_diaryrecord_comment);
			viewHolder.tv_diaryrecord_content = (TextView) view
					.findViewById(R.id.tv_diaryrecord_content);
			viewHolder.tv_diaryrecord_privase = (TextView) view
					.findViewById(R.id.tv_diaryrecord_privase);
			viewHolder.gv_diaryrecord_img = (MyGridView) view
					.findViewById(R.id.gv_diaryrecord_img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Every text is rebound from the diary at position and both listeners are replaced, so a
		// reused row acts on its new diary.
		viewHolder.tv_diaryrecord_content.setText(data.getContent());
		viewHolder.tv_diaryrecord_comment.setText(data.getReplyCount());
		viewHolder.tv_diaryrecord_privase.setText(data.getPraiseCount());
		viewHolder.tv_diaryrecord_time.setText(data.getDiarysTime());
		// There is no praised-state check, so each tap sends a new request and the server's status
		// code decides whether the count grows.
		viewHolder.tv_diaryrecord_privase.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clicked = data;
				// Unlike DiaryAdapter, this passes the diary's author id as the attention user id
				// even for a praise.
				DiaryAdapter.toOprateDiary(handler, "01", data.getUserID(),
						data.getDiarysId(), context);
			}
		});
		viewHolder.tv_diaryrecord_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_diarysId", data.getDiarysId());
				mIntent.putExtra("extra_userimage", data.getMemberHead());
				mIntent.putExtra("extra_username", data.getUserName());
				mIntent.setClass(context, DiaryRecordCommentActivity.class);
				context.startActivity(mIntent);
			}
		});
		return view;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_diaryrecord_time;
		TextView tv_diaryrecord_content;
		TextView tv_diaryrecord_comment;
		TextView tv_diaryrecord_privase;
		MyGridView gv_diaryrecord_img;
	}
}
