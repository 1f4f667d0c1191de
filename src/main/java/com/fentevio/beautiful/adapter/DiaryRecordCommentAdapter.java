/*
 * Renders each diary comment as a row with its author name, content, formatted reply time and
 * avatar, plus a nested list of the replies under that comment. Rows are inflated once and then
 * recycled through a ViewHolder kept in the view's tag, so every bind rewrites each shown field.
 * Clicks are not handled here but forwarded to the onReplyPostion listener set through
 * setReplyPostion. A tap on the comment's own area and a tap on a nested reply report their ids
 * and names through separate callbacks.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.DiaryCommentChildResponse;
import com.fentevio.beautiful.respose.DiaryRecordCommentRespose;
import com.fentevio.beautiful.util.DateUtil;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.CircleImage;
import com.fentevio.beautiful.view.InScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiaryRecordCommentAdapter extends MyBaseAdapter<DiaryRecordCommentRespose> {
	/**
	 * Receives both reply callbacks. The click handlers call it directly, so setReplyPostion must
	 * be called before a row is tapped.
	 */
	private onReplyPostion listener;

	ImageLoader imageLoader = ImageLoader.getInstance();

	public DiaryRecordCommentAdapter(Context context, List<DiaryRecordCommentRespose> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Final so the click listeners built below capture this position's item. They are replaced
		// on each bind, so a recycled row reports its current comment.
		final DiaryRecordCommentRespose data  = listData.get(position);
		
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Inflated only when no recycled view is offered. The holder then caches each lookup,
			// so later binds skip findViewById.
			convertView = listContainer.inflate(
					R.layout.activity_diary_record_comment_item, null);
			viewHolder.iv_icon = (CircleImage) convertView.findViewById(R.id.iv_diary_record_comment);

			viewHolder.tx_diary_record_comment_name = (TextView) convertView.findViewById(R.id.tx_diary_record_comment_name);
			viewHolder.tx_diary_record_comment_content = (TextView) convertView.findViewById(R.id.tx_diary_record_comment_content);
			viewHolder.tx_diary_record_comment_time = (TextView) convertView.findViewById(R.id.tx_diary_record_comment_time);
			viewHolder.tx_diary_record_comment_reply = (TextView) convertView.findViewById(R.id.tx_diary_record_comment_reply);
			viewHolder.list_diary_record_comment_chilen = (InScrollListView) convertView.findViewById(R.id.list_diary_record_comment_chilen);
			viewHolder.rl_diary_record_comment = (RelativeLayout) convertView.findViewById(R.id.rl_diary_record_comment);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tx_diary_record_comment_content.setText(data.getContent());
		viewHolder.tx_diary_record_comment_name.setText(data.getUserName());
		viewHolder.tx_diary_record_comment_time.setText(DateUtil.getDateMistake(data.getReplyTime()));
		// A null or empty head path shows the empty image, so a recycled row keeps no other
		// avatar. Otherwise the stored path is appended to a fixed host prefix to form the image URL.
		if (data.getMemberHead()==null||data.getMemberHead().equals("")) {
			imageLoader.displayImage(null, viewHolder.iv_icon, ImageLoaderUtil.getCommonImageOptions());
		}else{
		imageLoader.displayImage(AppConfig.getServer() + data.getMemberHead(),
				viewHolder.iv_icon, ImageLoaderUtil.getCommonImageOptions());
		}
		viewHolder.rl_diary_record_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A tap on the top-level comment passes the comment's message id, its diary id and
				// the commenter's name, in that order.
				listener.getReplyPostionOneData(data.getMessageId(), data.getDiarysId(), data.getUserName());
			}
		});

		// A fresh child adapter is built on every bind from this comment's reply array, so the
		// nested list matches the current row.
		viewHolder.list_diary_record_comment_chilen.setAdapter(new DiaryCommentChilenAdapter(context, data.getReplyArray()));
		
		viewHolder.list_diary_record_comment_chilen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Here position is the index within the nested reply list, not the outer row.
				DiaryCommentChildResponse reply = data.getReplyArray().get(position);
				
				// Unlike the outer click, this sends the reply's own message and diary ids and its
				// replying user's name, through getReplyPostionData.
				listener.getReplyPostionData(reply.getMessageId(), reply.getDiarysId(), reply.getReplyUserName());
			}
		});
		return convertView;

	}

	private class ViewHolder {
		CircleImage iv_icon;
		TextView tx_diary_record_comment_name;
		TextView tx_diary_record_comment_content;
		TextView tx_diary_record_comment_time;
		TextView tx_diary_record_comment_reply;
		InScrollListView list_diary_record_comment_chilen;
		RelativeLayout rl_diary_record_comment;
	}
	public void setReplyPostion(onReplyPostion listener) {

		this.listener = listener;
	}

	/**
	 * getReplyPostionData reports a tap on a nested reply and getReplyPostionOneData a tap on the
	 * top comment. Both take a message id, a diary id and a user name, in that order.
	 */
	public interface onReplyPostion {

		public void getReplyPostionData(String id, String replyid, String name);

		public void getReplyPostionOneData(String id, String replyid, String name);
	}

}
