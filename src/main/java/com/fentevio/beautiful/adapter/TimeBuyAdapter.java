/*
 * Binds a list of time-limited offers to list rows. Each row shows a countdown clock, the hospital
 * name, the current price, the original price struck through, a title and a picture. getView
 * reuses row views through a ViewHolder kept in the view's tag, so child lookups by id happen only
 * when a row is first inflated. On each bind the clock gets a new end time chosen at random from a
 * fixed table of offsets, so the countdown does not come from the offer data.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.CustomDigitalClock;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class TimeBuyAdapter extends MyBaseAdapter<TimeBuyRespose>{

	/**
	 * Shared loader singleton, fetched once per adapter and used for every row image.
	 */
	ImageLoader imageLoader;
	/**
	 * One Random per adapter, reused by getRandomTime on every bind.
	 */
	Random rd;
	
	public TimeBuyAdapter(Context context, List<TimeBuyRespose> listData) {
		super(context, listData);
		imageLoader=ImageLoader.getInstance();
		rd=new Random();
	}

	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {  
		final ViewHolder viewHolder;
		final TimeBuyRespose data = listData.get(position); 
			// A null convertView means no recycled row is available, so the row is inflated and
			// each child is looked up once and cached in the tag. Otherwise the tag already holds
			// the ViewHolder stored here earlier.
			if(convertView == null) {
				viewHolder = new ViewHolder();
				convertView = listContainer.inflate(R.layout.fragment_index_timebuy_item, null); 
				viewHolder.tv_timebuy_endtime=(CustomDigitalClock)convertView.findViewById(R.id.tv_index_timebuy_time);
				viewHolder.tv_timebuy_hospital=(TextView)convertView.findViewById(R.id.tv_index_timebuy_hospital);
				viewHolder.tv_timebuy_nowprivce=(TextView)convertView.findViewById(R.id.tv_index_timebuy_nowprivce);
				viewHolder.tv_timebuy_preprivce=(TextView)convertView.findViewById(R.id.tv_index_timebuy_preprivce);
				viewHolder.tv_timebuy_title=(TextView)convertView.findViewById(R.id.tv_index_timebuy_title);
				viewHolder.rl_timebuy_img=(ImageView)convertView.findViewById(R.id.iv_index_timebuy);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
		
		// This runs on every bind, including recycled rows and rebinding the same position, so
		// scrolling a row away and back restarts its countdown with a new random end.
		viewHolder.tv_timebuy_endtime.setEndTime(getRandomTime());
		viewHolder.tv_timebuy_endtime.setClockListener(new CustomDigitalClock.ClockListener() {
			
			@Override
			public void timeEnd() {
			}

			@Override
			public void remainFiveMinutes() {
				
			}
		});
		viewHolder.tv_timebuy_hospital.setText(data.getHospitalName());
		viewHolder.tv_timebuy_nowprivce.setText(data.getMeitaoPrice());
		// The original price gets a yuan sign prefix here, while the current price is shown
		// exactly as the response gives it.
		viewHolder.tv_timebuy_preprivce.setText("￥"+data.getMarkePrice());
		viewHolder.tv_timebuy_preprivce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //文字中间一条线
		viewHolder.tv_timebuy_title.setText(data.getTitle());
		// When the URL is null or empty no load is started, so the ImageView keeps whatever
		// drawable it already has.
		if(data.getIndexjpg()!=null&&!data.getIndexjpg().equals("")){
			imageLoader.displayImage(data.getIndexjpg(), viewHolder.rl_timebuy_img, ImageLoaderUtil.getCommonImageOptions());	
		}
		return convertView;  
	}  
	
	/**
	 * 生成随机结束时间
	 * @return
	 */
	private long getRandomTime(){
		long curTime=System.currentTimeMillis();
		int index=rd.nextInt(9);
		long []times={500,200,640,120,300,450,100,1000,1540,2500};
		// Returns an absolute end time in milliseconds by picking a table offset in seconds at a
		// random index and scaling it by 1000. For example, index 2 gives 640 s, so the end is now
		// + 640000 ms.
		long endTime=curTime+times[index]*1000;
		return endTime;
	}
	
	
	/**
	 * Caches the row's child views; there is one per inflated row, reached through the view tag.
	 */
	private class ViewHolder{  
		CustomDigitalClock tv_timebuy_endtime;  
		TextView tv_timebuy_hospital;
		TextView tv_timebuy_nowprivce;
		TextView tv_timebuy_preprivce;
		TextView tv_timebuy_title;
		ImageView rl_timebuy_img;
	} 
}
