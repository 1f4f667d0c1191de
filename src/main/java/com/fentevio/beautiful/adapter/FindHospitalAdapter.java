/*
 * Binds each hospital to a list row with its name, type, address, cover image and up to two
 * featured packages with prices, then wires the row's actions. The package section is laid out by
 * the size of the meitao list: one entry shows a single row, two or more show two rows, and none
 * hides the whole section. Tapping the row opens HospitalDetailsActivity with the hospital id. The
 * enquire button calls getChat on a new AppContext, and the reserve button opens
 * HostpitalLineHostpitalActivity. Child views are cached in a ViewHolder kept in the row's tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.HospitalDetailsActivity;
import com.fentevio.beautiful.activity.HostpitalLineHostpitalActivity;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.respose.HospitalInfoResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindHospitalAdapter extends MyBaseAdapter<HospitalInfoResponse> {

	ImageLoader imageLoader = ImageLoader.getInstance();

	public FindHospitalAdapter(Context context, List<HospitalInfoResponse> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Final so the row click listener below can capture this hospital. The listener is
		// replaced on every bind.
		final HospitalInfoResponse data = listData.get(position);
		
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Inflated only for a new row. The lookups that follow fill the holder once and are
			// skipped for recycled rows.
			convertView = listContainer.inflate(
					R.layout.activity_find_hospital_item, null);
			viewHolder.iv_icon = (RoundImageView) convertView.findViewById(R.id.iv_find_hospital);

			viewHolder.tv_find_hospital_enquire = (TextView) convertView.findViewById(R.id.tv_find_hospital_enquire);
			viewHolder.tv_find_hospital_name = (TextView) convertView.findViewById(R.id.tv_find_hospital_name);
			viewHolder.tv_find_hospital_pmore = (TextView) convertView.findViewById(R.id.tv_find_hospital_pmore);
			viewHolder.tv_find_hospital_pprivce = (TextView) convertView.findViewById(R.id.tv_find_hospital_pprivce);
			viewHolder.tv_find_hospital_pprivce2 = (TextView) convertView.findViewById(R.id.tv_find_hospital_pprivce2);
			viewHolder.tv_find_hospital_product1 = (TextView) convertView.findViewById(R.id.tv_find_hospital_product1);
			viewHolder.tv_find_hospital_product2 = (TextView) convertView.findViewById(R.id.tv_find_hospital_product2);
			viewHolder.tv_find_hospital_reserve = (TextView) convertView.findViewById(R.id.tv_find_hospital_reserve);
			viewHolder.tv_find_hospital_type = (TextView) convertView.findViewById(R.id.tv_find_hospital_type);
			viewHolder.tv_find_hospital_addr = (TextView) convertView.findViewById(R.id.tv_find_hospital_addr);
			viewHolder.iv_find_hospital_label2 = (ImageView) convertView.findViewById(R.id.iv_find_hospital_label2);
			viewHolder.iv_find_hospital_label1 = (ImageView) convertView.findViewById(R.id.iv_find_hospital_label1);
			viewHolder.tv_find_hospital_line = (TextView) convertView.findViewById(R.id.tv_find_hospital_line);
			viewHolder.ll_find_hospital_project2 = (LinearLayout) convertView.findViewById(R.id.ll_find_hospital_project2);
			viewHolder.ll_find_hospital_project1 = (LinearLayout) convertView.findViewById(R.id.ll_find_hospital_project1);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_find_hospital_name.setText(data.getTitle());
		// A null list counts as empty, and more than two packages show the first two.
		if (data.getMeitaoList()!=null&&data.getMeitaoList().size()==1) {
			viewHolder.tv_find_hospital_pprivce.setText("￥"+data.getMeitaoList().get(0).getMeitaoPrice());
			viewHolder.tv_find_hospital_product1.setText(data.getMeitaoList().get(0).getTitle());
			viewHolder.ll_find_hospital_project2.setVisibility(View.GONE);
			viewHolder.ll_find_hospital_project1.setVisibility(View.VISIBLE);
			viewHolder.tv_find_hospital_pmore.setVisibility(View.VISIBLE);
			viewHolder.tv_find_hospital_line.setVisibility(View.VISIBLE);
		}
		// With two packages or more, both rows and the more link are shown. Entry 0 fills the
		// first row and entry 1 fills the second.
		if (data.getMeitaoList()!=null&&data.getMeitaoList().size()>=2) {
			// Both entries are read by index, so this branch relies on the size check above to
			// keep get(1) in range.
			viewHolder.tv_find_hospital_pprivce.setText("￥"+data.getMeitaoList().get(0).getMeitaoPrice());
			viewHolder.tv_find_hospital_product1.setText(data.getMeitaoList().get(0).getTitle());
			viewHolder.tv_find_hospital_pprivce2.setText("￥"+data.getMeitaoList().get(1).getMeitaoPrice());
			viewHolder.tv_find_hospital_product2.setText(data.getMeitaoList().get(1).getTitle());
			viewHolder.ll_find_hospital_project2.setVisibility(View.VISIBLE);
			viewHolder.ll_find_hospital_project1.setVisibility(View.VISIBLE);
			viewHolder.tv_find_hospital_pmore.setVisibility(View.VISIBLE);
			viewHolder.tv_find_hospital_line.setVisibility(View.VISIBLE);
		}
		// An empty or null list hides both package rows, the more link and the divider line.
		if (data.getMeitaoList()==null||data.getMeitaoList().size()==0) {
			viewHolder.ll_find_hospital_project2.setVisibility(View.GONE);
			viewHolder.ll_find_hospital_project1.setVisibility(View.GONE);
			viewHolder.tv_find_hospital_pmore.setVisibility(View.GONE);
			viewHolder.tv_find_hospital_line.setVisibility(View.GONE);
		}
		
		
		viewHolder.tv_find_hospital_type.setText(data.getHospitalNe());
		if (data.getIndexjpg()==null||data.getIndexjpg().equals("")) {
			imageLoader.displayImage(null, viewHolder.iv_icon, ImageLoaderUtil.getCommonImageOptions());// 复用的行不留上一家医院的图
		}else{
		// Non-empty indexjpg values are treated as full URIs and passed to the loader unchanged.
		imageLoader.displayImage(data.getIndexjpg(),
				viewHolder.iv_icon, ImageLoaderUtil.getCommonImageOptions());
		}
		
		// Setting the paint flags to Paint.UNDERLINE_TEXT_FLAG draws the more link underlined. The
		// call runs on each bind with the same value.
		viewHolder.tv_find_hospital_pmore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		viewHolder.tv_find_hospital_addr.setText(data.getAddress());
		// Row taps outside the enquire and reserve views, which have their own listeners, open the
		// hospital details.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent mIntent = new Intent();
				// The id sent is getHospital's value, under extra_hospitalId. The detail screen
				// must read that same key.
				mIntent.putExtra("extra_hospitalId",
						data.getHospital());
				mIntent.setClass(context, HospitalDetailsActivity.class);
				context.startActivity(mIntent);
			}
		});
		
		viewHolder.tv_find_hospital_enquire.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Each tap builds a new AppContext and calls getChat. No hospital data goes with
				 // it.
				 new AppContext().getChat();
			}
		});
		viewHolder.tv_find_hospital_reserve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts HostpitalLineHostpitalActivity with no extras, so the target screen gets
				// nothing identifying this hospital.
				context.startActivity(new Intent(context, HostpitalLineHostpitalActivity.class));
			}
		});
		return convertView;

	}

	/**
	 * The holder is kept as the row tag. Its fields are set once when the row is inflated and
	 * reused on every later bind.
	 */
	private class ViewHolder {
		RoundImageView iv_icon;
		TextView tv_find_hospital_pprivce2;
		TextView tv_find_hospital_pprivce;
		TextView tv_find_hospital_product1;
		TextView tv_find_hospital_product2;
		TextView tv_find_hospital_pmore;
		TextView tv_find_hospital_enquire;
		TextView tv_find_hospital_reserve;
		TextView tv_find_hospital_name;
		TextView tv_find_hospital_type;
		TextView tv_find_hospital_addr;
		ImageView iv_find_hospital_label2;
		ImageView iv_find_hospital_label1;
		TextView tv_find_hospital_line;
		LinearLayout ll_find_hospital_project1;
		LinearLayout ll_find_hospital_project2;
	}

}
