/*
 * Binds each doctor to a row showing name, avatar and a grid of specialty labels, with enquire and
 * reserve actions. The specialty text is split on the ideographic comma, and each piece becomes a
 * grid cell through a new StringAdapter. The enquire button calls getChat on a new AppContext, and
 * the reserve button opens HostpitalLineDoctorActivity. Row views are cached in a ViewHolder
 * stored in the tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.HostpitalLineDoctorActivity;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.respose.DoctorInfoResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HospitalDDoctorAdapter extends MyBaseAdapter<DoctorInfoResponse> {
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	public HospitalDDoctorAdapter(Context context, List<DoctorInfoResponse> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final DoctorInfoResponse data = listData.get(position);
		
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = listContainer.inflate(
					R.layout.layout_hospital_d_doctor_item, null);
			viewHolder.iv_hd_doctor = (CircleImage) convertView.findViewById(R.id.iv_hd_doctor);
			viewHolder.tv_hd_doctor_name = (TextView) convertView.findViewById(R.id.tv_hd_doctor_name);
			viewHolder.tv_hd_doctor_enquire = (TextView) convertView.findViewById(R.id.tv_hd_doctor_enquire);
			viewHolder.tv_hd_doctor_reserve = (TextView) convertView.findViewById(R.id.tv_hd_doctor_reserve);
			viewHolder.gv_hd_doctor_good = (GridView) convertView.findViewById(R.id.gv_hd_doctor_good);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_hd_doctor_name.setText(data.getTitle());
		
		// The list is rebuilt on each bind, so the grid never shows a recycled row's labels.
		List<String> dataStr = new ArrayList<String>();
		// Example: an adept value of A、B、C splits into three labels, A, B and C. A value with no
		// separator gives one label holding the whole text. String.split drops trailing empty
		// pieces, so A、B、 gives two labels. getAdept must be non-null here, since split is called
		// on it.
		String [] label = data.getAdept().split("、");
		
		for (int i = 0; i < label.length; i++) {
			
			dataStr.add(label[i]);
		}
		
		// A new StringAdapter on each bind replaces any adapter the recycled grid held.
		viewHolder.gv_hd_doctor_good.setAdapter(new StringAdapter(context, dataStr));
		
		// A null or empty image path shows the empty image, so a recycled row keeps no other
		// doctor's photo. Non-empty values are passed to the loader unchanged as full URIs.
		if (data.getIndexjpg()==null||data.getIndexjpg().equals("")) {
			imageLoader.displayImage(null, viewHolder.iv_hd_doctor, ImageLoaderUtil.getCommonImageOptions());
		}else{
			imageLoader.displayImage(data.getIndexjpg(),
					viewHolder.iv_hd_doctor, ImageLoaderUtil.getCommonImageOptions());
		}
		
		
		viewHolder.tv_hd_doctor_enquire.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Creates a fresh AppContext on each tap and calls getChat. No doctor data is
				// passed.
				new AppContext().getChat();
			}
		});
		viewHolder.tv_hd_doctor_reserve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, HostpitalLineDoctorActivity.class));
			}
		});
		return convertView;
		
	}
	
	private class ViewHolder {
		
		CircleImage iv_hd_doctor;
		TextView tv_hd_doctor_name;
		TextView tv_hd_doctor_enquire;
		TextView tv_hd_doctor_reserve;
		GridView gv_hd_doctor_good;
		Button btn_diary_isclosely;
	}
	
}
