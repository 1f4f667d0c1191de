/*
 * Renders order rows with the title, hospital, current price, struck-through market price and
 * cover image, and shows an action bar chosen by a status code given at construction. Each button
 * forwards its row position to one method of the onCheckedChanged listener, which leaves the
 * handling of buy again, pay, confirm consumption, delete, refund and cancel to the owner. Views
 * are recycled through a holder on the row's tag, and the button listeners are attached again on
 * every bind.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.OrderRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderAdapter extends MyBaseAdapter<OrderRespose> {

	/**
	 * This status code is compared with "1", "2" and "3" in getView, and equals is called on it,
	 * so it must not be null.
	 */
	private String clickPostion;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**点击事件接口*/
	public interface onCheckedChanged{
		/**点击again*/
		public void getAgainData(int position);
		/**点击justPay的事件*/
		public void getJustPayData(int position);
		/**点击确认消费*/
		public void getMakeSureData(int position);
		/**删除按钮*/
		public void getDeteData(int position,View v);
		/**退款按钮*/
		public void getBackMoneyData(int position);
		/**取消订单按钮*/
		public void getCanelOrderData(int position);
	}
	/**
	 * It is set through setOnCheckedChanged, and every button's onClick calls it with no null
	 * check, so it has to be set before the list can be tapped.
	 */
	private onCheckedChanged listener;
	/**设置点击事件的接口*/
	public void setOnCheckedChanged(onCheckedChanged listener ){
		this.listener = listener;
	}
	public OrderAdapter(Context context, List<OrderRespose> data,String clickPosition) {
		super(context, data);
		this.clickPostion = clickPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// position is final so the click listeners below can capture it, which means each callback
		// receives the index this view was last bound to.
		final OrderRespose item = listData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.layout_order_item, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_waitpay);
			holder.tv_order_hospital = (TextView) convertView.findViewById(R.id.tv_order_hospital);
			holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
			holder.tv_order_nowprivce = (TextView) convertView.findViewById(R.id.tv_order_nowprivce);
			holder.tv_order_alredy_label = (TextView) convertView.findViewById(R.id.tv_order_alredy_label);
			holder.tv_order_preprivce = (TextView) convertView.findViewById(R.id.tv_order_preprivce);
			holder.btn_order_backmoney = (Button) convertView.findViewById(R.id.btn_order_backmoney);
			holder.btn_order_makesureconsume = (Button) convertView.findViewById(R.id.btn_order_makesureconsume);
			holder.btn_order_justpay = (Button) convertView.findViewById(R.id.btn_order_justpay);
			holder.btn_order_cannel = (Button) convertView.findViewById(R.id.btn_order_cannel);
			holder.btn_order_again = (Button) convertView.findViewById(R.id.btn_order_again);
			holder.btn_order_delete = (Button) convertView.findViewById(R.id.btn_order_delete);
			holder.btn_order_already_comment = (Button) convertView.findViewById(R.id.btn_order_already_comment);
			holder.ll_order_waitpay = (LinearLayout) convertView.findViewById(R.id.ll_order_waitpay);
			holder.ll_order_waitconsume = (LinearLayout) convertView.findViewById(R.id.ll_order_waitconsume);
			holder.ll_order_alreadyconsume = (RelativeLayout) convertView.findViewById(R.id.rl_order_alreadyconsume);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_order_title.setText(item.getTitle());
		holder.tv_order_hospital.setText(item.getHospitalName());
		holder.tv_order_nowprivce.setText(item.getMoney());
		// The market price gets the ￥ sign in front, so "199" shows as "￥199", while getMoney() is
		// shown just as it is returned.
		holder.tv_order_preprivce.setText("￥"+item.getMarkePrice());
		// Setting STRIKE_THRU_TEXT_FLAG on the TextView's paint draws the old price with a line
		// through it.
		holder.tv_order_preprivce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if(item.getIndexjpg()!=null&&!item.getIndexjpg().equals("")){
			// Unlike the message adapters, the index image path goes to the loader as it is, with
			// no server prefix, and a null or empty path skips the load.
			imageLoader.displayImage(item.getIndexjpg(), holder.iv_icon, ImageLoaderUtil.getCommonImageOptions());
		}
		/**按订单状态显示对应的按钮栏*/
		if(clickPostion.equals("1")){
			// The three checks are independent: "1" reveals the wait-pay bar, "2" the wait-consume
			// bar and "3" the already-consumed bar, while any other code leaves all three bars as
			// the layout set them.
			holder.ll_order_waitpay.setVisibility(View.VISIBLE);
		}
		if(clickPostion.equals("2")){
			holder.ll_order_waitconsume.setVisibility(View.VISIBLE);
		}
		if(clickPostion.equals("3")){
			holder.ll_order_alreadyconsume.setVisibility(View.VISIBLE);
		}
		/**重新购买*/
		holder.btn_order_again.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.getAgainData(position);
			}
		});
		/**立即付款*/
		holder.btn_order_justpay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.getJustPayData(position);
			}
		});
		/**确认消费*/
		holder.btn_order_makesureconsume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.getMakeSureData(position);
			}
		});
		/**删除*/
		holder.btn_order_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Delete is the only callback that also receives the clicked View along with the
				// position.
				listener.getDeteData(position,v);
			}
		});
		/**退款*/
		holder.btn_order_backmoney.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.getBackMoneyData(position);
			}
		});
		/**取消订单*/
		holder.btn_order_cannel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.getCanelOrderData(position);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_order_hospital,tv_order_title,tv_order_nowprivce,tv_order_alredy_label,tv_order_preprivce;
		Button btn_order_backmoney,btn_order_makesureconsume,btn_order_justpay,btn_order_cannel,btn_order_again,btn_order_delete,btn_order_already_comment;
		LinearLayout ll_order_waitpay,ll_order_waitconsume;
		RelativeLayout ll_order_alreadyconsume;
	}

}
