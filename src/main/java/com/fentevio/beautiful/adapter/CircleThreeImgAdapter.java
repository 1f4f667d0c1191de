/*
 * Shows each image of a circle post in its own single-ImageView row. The URL is the configured
 * server joined to the image's relative path, and the shared ImageLoader loads it. Row views are
 * inflated once and then reused through a ViewHolder kept in the view tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.ImageArrayResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/****
 * 
 *        圈子三级列表头部
 *
 */

public class CircleThreeImgAdapter extends MyBaseAdapter<ImageArrayResponse>{
	
	ImageLoader imageLoader=ImageLoader.getInstance();
	
	public CircleThreeImgAdapter(Context context,List<ImageArrayResponse> data) {
		super(context,data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageArrayResponse data=listData.get(position);
		final ViewHolder viewHolder;
		// Views are looked up only on first inflation. Recycled rows take the holder from their
		// tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=listContainer.inflate(R.layout.activity_circle_three_details_img_item, null);
			viewHolder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_circle_three_img_item);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		if(data.getImgSrc()!=null&&!data.getImgSrc().equals("")){
			imageLoader.displayImage(AppConfig.getServer()+data.getImgSrc(), viewHolder.iv_icon,ImageLoaderUtil.getCommonImageOptions());
		}
		return convertView;
	}
	private class ViewHolder{
		ImageView iv_icon;
	}
}
