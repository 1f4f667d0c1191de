/*
 * Binds each post in a circle's second-level list to a row showing its title, content, post time
 * and reply count. Row views are inflated once and reused through a ViewHolder kept in the view
 * tag. All four texts are rewritten on each bind, so a recycled row shows only the current post.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.CircleTwoPostResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/****
 * 
 *       圈子二级列表适配器
 *
 */
public class CircleTwoPostAdpter extends MyBaseAdapter<CircleTwoPostResponse>{
	
	ImageLoader imageLoader=ImageLoader.getInstance();
	public CircleTwoPostAdpter(Context context,List<CircleTwoPostResponse> data) {
		super(context, data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CircleTwoPostResponse data=listData.get(position);
		final ViewHolder viewHolder;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// views are looked up and cached in a new holder.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=listContainer.inflate(R.layout.activity_circle_two_posts_item, null);
			viewHolder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_ciecle_two_posts);
			viewHolder.tv_ciecle_two_posts_title=(TextView)convertView.findViewById(R.id.tv_ciecle_two_posts_title);
			viewHolder.tv_ciecle_two_posts_content=(TextView)convertView.findViewById(R.id.tv_ciecle_two_posts_content);
			viewHolder.tv_ciecle_two_posts_time=(TextView)convertView.findViewById(R.id.tv_ciecle_two_posts_time);
			viewHolder.tv_ciecle_two_posts_comment=(TextView)convertView.findViewById(R.id.tv_ciecle_two_posts_comment);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// The reply count and post time are set as the response gives them, with no formatting.
		// The comment adapter, by contrast, passes its time through DateUtil.
		viewHolder.tv_ciecle_two_posts_comment.setText(data.getReplyCount());//评论数
		viewHolder.tv_ciecle_two_posts_content.setText(data.getContent());//内容
		viewHolder.tv_ciecle_two_posts_time.setText(data.getPostTime());//时间
		viewHolder.tv_ciecle_two_posts_title.setText(data.getTitle());//标题
		return convertView;
	}
	private class ViewHolder{
		ImageView iv_icon;//头像
		TextView tv_ciecle_two_posts_title;//标题
		TextView tv_ciecle_two_posts_content;//内容
		TextView tv_ciecle_two_posts_time;//时间
		TextView tv_ciecle_two_posts_comment;//评论数
	}
}
