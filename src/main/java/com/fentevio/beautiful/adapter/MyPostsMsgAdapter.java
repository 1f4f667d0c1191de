/*
 * Does the same work as the diary message list but for post replies: each MsgPostResponse fills an
 * activity_mymsg_item row with the head image, reply name, reply text, post title, user name and
 * time, and a nested list of replies shown through DiaryCommentChilenAdapter. Rows are recycled
 * through a tagged holder. A tap on the reply view sends the message id, post id and reply name to
 * the onReplyPostPostion listener that was set through setReplyPostPostion.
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
import com.fentevio.beautiful.respose.MsgPostResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyPostsMsgAdapter extends MyBaseAdapter<MsgPostResponse>{
	ImageLoader imageLoader =ImageLoader.getInstance();
	public interface onReplyPostPostion{
		/**点击回复把当前行的消息id、帖子id和回复人返回*/
		public void getReplyPostPostionData(String messageId,String postId,String replyName);
	}
	/**
	 * This is null until setReplyPostPostion runs, and onClick calls it without a check, so the
	 * owner must register it before rows can be tapped.
	 */
	private onReplyPostPostion listener ;
	public void setReplyPostPostion( onReplyPostPostion listener ){
		this.listener = listener;
	}
	public MyPostsMsgAdapter(Context context, List<MsgPostResponse> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MsgPostResponse item = listData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The diary message layout is reused here, so the reply view is still found under the
			// tv_mymsg_diary_reply id.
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
		// The image URL is AppConfig.getServer() followed by the relative head path, and a null or
		// empty path loads nothing.
		if(item.getMemberHead()!=null&&!item.getMemberHead().equals("")){
			imageLoader.displayImage(AppConfig.getServer()+item.getMemberHead(), holder.iv_msg_head, ImageLoaderUtil.getCommonImageOptions());
		}

		holder.tv_msg_content_name.setText(item.getReplyName()+":");
		holder.tv_msg_comment.setText(item.getContent());
		holder.tv_msg_content.setText(item.getPostTile());
		holder.tv_msg_name.setText(item.getUserName());
		holder.tv_msg_time.setText(item.getReplyTime());
		// The nested list gets a fresh child adapter on each bind, built from this post's reply
		// array, so a recycled row never keeps the earlier item's replies.
		holder.lv_mymsg_comment.setAdapter(new DiaryCommentChilenAdapter(context, item.getReplyArray()));
		/**回复评论监听**/
		holder.tv_mymsg_diary_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new listener is set on each bind, so the captured final item is the row
				// currently shown and not the one the view was first made for.
				listener.getReplyPostPostionData(item.getMessageId(), item.getPostId(),item.getReplyName());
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
