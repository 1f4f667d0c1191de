/*
 * Binds each doctor to a list row showing name, specialties, two honor lines and an avatar, and
 * wires the row's three actions. Tapping the row opens DoctorDetailsActivity with the doctor id.
 * The enquire button calls getChat on a new AppContext, and the reserve button opens
 * HostpitalLineDoctorActivity with no extras. Views are cached in a ViewHolder in the row's tag.
 * All listeners are reassigned on every bind, so a recycled row acts on its current doctor.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.DoctorDetailsActivity;
import com.fentevio.beautiful.activity.HostpitalLineDoctorActivity;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.respose.DoctorInfoResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindDoctorAdapter extends MyBaseAdapter<DoctorInfoResponse> {

	ImageLoader imageLoader = ImageLoader.getInstance();

	public FindDoctorAdapter(Context context, List<DoctorInfoResponse> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final DoctorInfoResponse data  = listData.get(position);
		
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = listContainer.inflate(
					R.layout.activity_finddoctor_item, null);
			viewHolder.iv_icon = (CircleImage) convertView.findViewById(R.id.iv_find_doctor);

			viewHolder.tv_find_doctor_enquire = (TextView) convertView.findViewById(R.id.tv_find_doctor_enquire);
			viewHolder.tv_find_doctor_name = (TextView) convertView.findViewById(R.id.tv_find_doctor_name);
			viewHolder.tv_find_doctor_modest = (TextView) convertView.findViewById(R.id.tv_find_doctor_modest);
			viewHolder.tv_find_doctor_reserve = (TextView) convertView.findViewById(R.id.tv_find_doctor_reserve);
			viewHolder.tv_find_doctor_introduce1 = (TextView) convertView.findViewById(R.id.tv_find_doctor_introduce1);
			viewHolder.tv_find_doctor_introduce2 = (TextView) convertView.findViewById(R.id.tv_find_doctor_introduce2);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_find_doctor_name.setText(data.getTitle());
		// Puts a fixed label prefix in front of the specialties text instead of showing it bare.
		viewHolder.tv_find_doctor_modest.setText("擅长："+data.getAdept());
		viewHolder.tv_find_doctor_introduce1.setText(data.getHonor1());
		viewHolder.tv_find_doctor_introduce2.setText(data.getHonor2());
		if (data.getIndexjpg()==null||data.getIndexjpg().equals("")) {
			imageLoader.displayImage(null, viewHolder.iv_icon, ImageLoaderUtil.getCommonImageOptions());// 复用的行不留上一位医生的照片
		}else{
		// Non-empty image values are used directly as the image URI, without the AppConfig server
		// prefix that the comment adapter adds.
		imageLoader.displayImage(data.getIndexjpg(),
				viewHolder.iv_icon, ImageLoaderUtil.getCommonImageOptions());
		}
		
		
		// The whole row is clickable. The enquire and reserve views get their own listeners below,
		// so taps on them run those handlers instead of this one.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent mIntent = new Intent();
				// The doctor id travels under the key extra_doctorId, which the receiving activity
				// must read by the same name.
				mIntent.putExtra("extra_doctorId",
						data.getDoctorId());
				mIntent.setClass(context, DoctorDetailsActivity.class);
				context.startActivity(mIntent);
			}
		});
		
		viewHolder.tv_find_doctor_enquire.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // Each tap creates a new AppContext and calls getChat on it. Nothing from this
				 // row is passed along.
				 new AppContext().getChat();
				 
			}
		});
		viewHolder.tv_find_doctor_reserve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, HostpitalLineDoctorActivity.class));
			}
		});

		
		return convertView;

	}

	/**
	 * The holder is stored as the row tag, so a recycled view's children are reached without
	 * repeated findViewById calls.
	 */
	private class ViewHolder {
		CircleImage iv_icon;
		TextView tv_find_doctor_introduce;
		TextView tv_find_doctor_pprivce2;
		TextView tv_find_doctor_pprivce;
		TextView tv_find_doctor_product1;
		TextView tv_find_doctor_modest;
		TextView tv_find_doctor_enquire;
		TextView tv_find_doctor_reserve;
		TextView tv_find_doctor_name;
		TextView tv_find_doctor_type;
		TextView tv_find_doctor_introduce1;
		TextView tv_find_doctor_introduce2;
	}

}
