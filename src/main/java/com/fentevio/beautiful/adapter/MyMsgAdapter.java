/*
 * Binds message rows for diary replies: each MsgDiaryResponse fills an activity_mymsg_item row
 * with the sender's head image, the reply name and text, the diary title, the user name, the time
 * and a nested list of replies. Views are recycled through a holder on the row's tag, and every
 * bind rewrites the texts and replaces both the nested adapter and the click handler. A tap on the
 * reply view passes the row's message id, diary id and reply name to the onReplyPostion listener,
 * which the owner registers with setReplyPostion.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.MsgDiaryResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyMsgAdapter extends MyBaseAdapter<MsgDiaryResponse>{
	ImageLoader imageLoader =ImageLoader.getInstance();
	public interface onReplyPostion{
		/**点击回复把当前行的消息id、日记id和回复人返回*/
		public void getReplyPostionData(String messageId,String diaryId,String replyName);
	}
	/**
	 * This stays null until setReplyPostion is called, and the reply click calls it with no check,
	 * so it must be set before any row can be tapped.
	 */
	private onReplyPostion listener ;
	public void setReplyPostion( onReplyPostion listener ){
		this.listener = listener;
	}
	public MyMsgAdapter(Context context, List<MsgDiaryResponse> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MsgDiaryResponse item = listData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.activity_mymsg_item, null);
			holder.iv_msg_head = (ImageView) convertView.findViewById(R.id.iv_msg_head);
			holder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
			holder.tv_msg_name = (TextView) convertView.findViewById(R.id.tv_msg_name);
			holder.tv_msg_comment = (TextView) convertView.findViewById(R.id.tv_msg_comment);
			holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			holder.tv_msg_privase = (TextView) convertView.findViewById(R.id.tv_msg_privase);
			holder.tv_msg_content_name = (TextView) convertView.findViewById(R.id.tv_msg_content_name);
			holder.lv_mymsg_comment = (ListView) convertView.findViewById(R.id.lv_mymsg_comment);
			holder.tv_mymsg_diary_reply = (TextView) convertView.findViewById(R.id.tv_mymsg_diary_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty head path skips the load; otherwise the path is appended to
		// AppConfig.getServer(), so a head of "h.jpg" loads the server prefix followed by "h.jpg".
		if(item.getMemberHead()!=null&&!item.getMemberHead().equals("")){
			imageLoader.displayImage(AppConfig.getServer()+item.getMemberHead(), holder.iv_msg_head, ImageLoaderUtil.getCommonImageOptions());
		}
		holder.tv_msg_content_name.setText(item.getReplyName()+":");
		holder.tv_msg_comment.setText(item.getContent());
		holder.tv_msg_content.setText(item.getDiaryTile());
		holder.tv_msg_name.setText(item.getUserName());
		holder.tv_msg_time.setText(item.getReplyTime());
		// context comes from the base class, and a new child adapter is built on every bind from
		// this item's reply array.
		holder.lv_mymsg_comment.setAdapter(new DiaryCommentChilenAdapter(context, item.getReplyArray()));
		/**回复评论监听**/
		holder.tv_mymsg_diary_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The final item captured here is the one this view was last bound to, because the
				// listener is replaced on every bind.
				listener.getReplyPostionData(item.getMessageId(), item.getDiarysId(),item.getReplyName());
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_msg_head;
		TextView tv_msg_time,tv_msg_name,tv_msg_comment,tv_msg_content,tv_msg_privase,tv_msg_content_name,tv_mymsg_diary_reply;
		ListView lv_mymsg_comment;
	}
	
}
