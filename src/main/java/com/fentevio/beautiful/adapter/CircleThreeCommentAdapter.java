/*
 * Binds each top-level comment on a circle post to a row showing the commenter's avatar, name,
 * floor number, reply time and content, plus a nested InScrollListView that lists that comment's
 * replies through CircleCommentChilenAdapter. Rows reuse their views through a ViewHolder stored
 * as the view's tag. Taps are not handled here. Tapping the comment block or one of its nested
 * replies passes that item's message id, post id and user name to the onReplyPostion listener. The
 * listener is set with setReplyPostion and is called without a null check, so it must be set
 * before any row is tapped.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.CircleCommentChildResponse;
import com.fentevio.beautiful.respose.CircleThreeCommentResponse;
import com.fentevio.beautiful.util.DateUtil;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.InScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*****
 * 
 *     圈子评论列表的适配器
 *
 */

public class CircleThreeCommentAdapter extends MyBaseAdapter<CircleThreeCommentResponse>{
	
	/**
	 * One shared ImageLoader singleton loads the avatars for every row.
	 */
	ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Set only through setReplyPostion and read only inside the click handlers, so it may be set
	 * after construction as long as it is set before the first tap.
	 */
	private onReplyPostion listener;
	public CircleThreeCommentAdapter(Context context,List<CircleThreeCommentResponse> data) {
		super(context, data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CircleThreeCommentResponse data=listData.get(position);
		final ViewHolder viewHolder;
		// The layout is inflated and its views looked up only when there is no recycled row. A
		// recycled row gets its holder back from the tag, and every field below is rewritten, so
		// no text from the row's previous comment remains.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=listContainer.inflate(R.layout.activity_circle_three_details_comment_item, null);
			viewHolder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_ciecle_three_details_comment);
			viewHolder.tv_ciecle_three_details_comment_label=(TextView)convertView.findViewById(R.id.tv_ciecle_three_details_comment_label);
			viewHolder.tv_ciecle_three_details_comment_tag=(TextView)convertView.findViewById(R.id.tv_ciecle_three_details_comment_tag);
			viewHolder.tv_ciecle_three_details_comment_content=(TextView)convertView.findViewById(R.id.tv_ciecle_three_details_comment_content);
			viewHolder.tv_ciecle_three_details_comment_time=(TextView)convertView.findViewById(R.id.tv_ciecle_three_details_comment_time);
			viewHolder.list_circle_comment_chilen=(InScrollListView)convertView.findViewById(R.id.list_circle_comment_chilen);
			viewHolder.ll_circle_three_details_comment=(LinearLayout)convertView.findViewById(R.id.ll_circle_three_details_comment);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.tv_ciecle_three_details_comment_content.setText(data.getContent());
		viewHolder.tv_ciecle_three_details_comment_label.setText(data.getUserName());
		// The floor number gets the 楼 suffix, so floor 3 reads 3楼.
		viewHolder.tv_ciecle_three_details_comment_tag.setText(data.getFloorNumber()+"楼");
		// The reply time is shown through DateUtil.getDateMistake, not as the raw value.
		viewHolder.tv_ciecle_three_details_comment_time.setText(DateUtil.getDateMistake(data.getReplyTime()));
		// The avatar path is relative and gets the fixed host prefix. A null or empty path shows
		// the empty image, so a recycled row keeps no other comment's avatar.
		if(data.getMemberHead()!=null&&!data.getMemberHead().equals("")){
			imageLoader.displayImage(AppConfig.getServer()+data.getMemberHead(), viewHolder.iv_icon,ImageLoaderUtil.getCommonImageOptions());
		}else{
			imageLoader.displayImage(null, viewHolder.iv_icon,ImageLoaderUtil.getCommonImageOptions());
		}
		// A new child adapter is built on each bind, so the nested list shows the replies of the
		// comment at this position rather than those of the row's earlier comment.
		viewHolder.list_circle_comment_chilen.setAdapter(new CircleCommentChilenAdapter(context, data.getReplyArray()));
		// Both listeners are replaced on every bind. The anonymous classes capture this bind's
		// data, so a tap reports the comment the row shows now.
		viewHolder.ll_circle_three_details_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				listener.getReplyPostionOneData(data.getMessageId(), data.getPostId(), data.getUserName());
			}
		});
		viewHolder.list_circle_comment_chilen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The inner position indexes the same getReplyArray list given to the child
				// adapter, so nested row 0 maps to reply 0. That reply's own ids and its reply
				// user name are sent through getReplyPostionData.
				CircleCommentChildResponse childData=data.getReplyArray().get(position);
				listener.getReplyPostionData(childData.getMessageId(), childData.getPostId(), childData.getReplyUserName());
			}
		});
		return convertView;
	}
	private class ViewHolder{
		ImageView iv_icon;
		TextView tv_ciecle_three_details_comment_label;//用户名
		TextView tv_ciecle_three_details_comment_tag;//楼数
		TextView tv_ciecle_three_details_comment_content;//内容
		TextView tv_ciecle_three_details_comment_time;//时间
		LinearLayout ll_circle_three_comment_reply;//回复布局
		InScrollListView list_circle_comment_chilen;//子列表
		LinearLayout ll_circle_three_details_comment;//第一条评论点击跳转
	}
	
	/**
	 * Two callbacks separate the two tap targets: getReplyPostionOneData for the top-level comment
	 * and getReplyPostionData for one of its replies. Both receive a message id, a post id and a
	 * user name.
	 */
	public interface onReplyPostion{
		public void getReplyPostionData(String messageId,String postId,String userName);
		public void getReplyPostionOneData(String messageId,String postId,String userName);
	}
	
	public void setReplyPostion(onReplyPostion listener){
		this.listener=listener;
	}
	
}
