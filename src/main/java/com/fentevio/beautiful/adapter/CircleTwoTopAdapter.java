/*
 * Binds the pinned posts of a circle's second-level list to rows showing each post's title and its
 * type name. Row views are inflated once and reused through a ViewHolder kept in the view tag, and
 * both texts are rewritten on every bind.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.CircleTwoPostResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/******
 * 
 *      圈子二级列表的每项点击跳转列表置顶
 *
 */
public class CircleTwoTopAdapter extends MyBaseAdapter<CircleTwoPostResponse>{
	ImageLoader imageLoader=ImageLoader.getInstance();
	public CircleTwoTopAdapter(Context context, List<CircleTwoPostResponse> data) {
		super(context, data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CircleTwoPostResponse data=listData.get(position);
		final ViewHolder viewHolder;
		// Inflation and view lookup happen only when there is no recycled row to reuse.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=listContainer.inflate(R.layout.activity_circle_two_top_item, null);
			viewHolder.tv_circle_two_top_title=(TextView)convertView.findViewById(R.id.tv_circle_two_top_title);
			viewHolder.tv_circle_details_content=(TextView)convertView.findViewById(R.id.tv_circle_details_content);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.tv_circle_two_top_title.setText(data.getTitle());
		// The view whose id names content shows getTypeName, the post's type, not its body text.
		viewHolder.tv_circle_details_content.setText(data.getTypeName());
		return convertView;
	}
	private class ViewHolder{
		TextView tv_circle_two_top_title;//标题
		TextView tv_circle_details_content;//类型
	}
}
