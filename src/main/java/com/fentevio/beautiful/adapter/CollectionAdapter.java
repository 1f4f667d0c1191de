/*
 * Binds each product in the user's collection list to a row showing its picture, name,
 * description, current and market prices, and reservation count. Row views are inflated once and
 * reused through a ViewHolder kept in the view tag. Every field is rewritten on each bind, so a
 * recycled row carries nothing over from its previous product.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.CollectionInfoResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*******
 * 
 *    个人中心收藏列表
 *
 */

public class CollectionAdapter extends MyBaseAdapter<CollectionInfoResponse>{
	ImageLoader imageLoader=ImageLoader.getInstance();
	public CollectionAdapter(Context context,List<CollectionInfoResponse> data) {
		super(context, data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CollectionInfoResponse data=listData.get(position);
		final ViewHolder viewHolder;
		// A new holder is filled only on first inflation. Later binds get it back from the view
		// tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=listContainer.inflate(R.layout.activity_cellection_item, null);
			viewHolder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_collection);
			viewHolder.tv_collection_title=(TextView)convertView.findViewById(R.id.tv_collection_title);
			viewHolder.tv_collection_label=(TextView)convertView.findViewById(R.id.tv_collection_label);
			viewHolder.tv_collection_nowprivce=(TextView)convertView.findViewById(R.id.tv_collection_nowprivce);
			viewHolder.tv_collection_preprivce=(TextView)convertView.findViewById(R.id.tv_collection_preprivce);
			viewHolder.tv_collection_people=(TextView)convertView.findViewById(R.id.tv_collection_people);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.tv_collection_label.setText(data.getDescriPtion());
		// Both prices get a ￥ prefix joined to the raw value with no rounding or formatting, so a
		// value of 199 reads ￥199.
		viewHolder.tv_collection_nowprivce.setText("￥"+data.getMeitaoPrice());
		viewHolder.tv_collection_preprivce.setText("￥"+data.getMarketPrice());
		// The market price is drawn struck through. The flag is set on every bind, so recycled
		// rows get it too.
		viewHolder.tv_collection_preprivce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置划线
		// The reservation count is followed by 人预订, so 12 reads 12人预订.
		viewHolder.tv_collection_people.setText(data.getReserveNumber()+"人预订");
		viewHolder.tv_collection_title.setText(data.getProductName());
		// This URL is used as is, with no host prefix, unlike the circle adapters. A null or empty
		// value shows the empty image, so a recycled row keeps no other product's picture.
		if(data.getIndexjpg()!=null&&!data.getIndexjpg().equals("")){
			imageLoader.displayImage(data.getIndexjpg(), viewHolder.iv_icon,ImageLoaderUtil.getCommonImageOptions());
		}else{
			imageLoader.displayImage(null, viewHolder.iv_icon,ImageLoaderUtil.getCommonImageOptions());
		}
		return convertView;
	}
	private class ViewHolder{
		ImageView iv_icon;
		TextView tv_collection_title;
		TextView tv_collection_label;
		TextView tv_collection_nowprivce;
		TextView tv_collection_preprivce;
		TextView tv_collection_people;
	}
}
