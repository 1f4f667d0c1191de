/*
 * Lists the ways to earn points, one task per row. A row shows the task title and its points, plus
 * either an action label or a done icon, depending on the task's oprate value. Tapping the action
 * area opens a screen chosen purely by the row's position. The server's task order must therefore
 * match the position mapping in the click listener.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.LowPriceActivity;
import com.fentevio.beautiful.activity.PersonalActivity;
import com.fentevio.beautiful.activity.RegisterActivity;
import com.fentevio.beautiful.activity.SignOneActivity;
import com.fentevio.beautiful.activity.WriteDiaryActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.SecoreExplainRespose;
import com.kayak.android.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <br>
 * Description:赚取积分描述的adapter<br>
 * </p>
 * 
 */
public class SecoreExplainAdapter extends MyBaseAdapter<SecoreExplainRespose> {
	ImageLoader imageLoader;

	public SecoreExplainAdapter(Context context, List<SecoreExplainRespose> list) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The position must lie within listData, and each entry must carry a non-null oprate for
		// the check below.
		final SecoreExplainRespose data = listData.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.activity_secore_explain_item, null);
			viewHolder.tv_secore_oprate = (TextView) convertView.findViewById(R.id.tv_secore_oprate);
			viewHolder.tv_secore_data = (TextView) convertView.findViewById(R.id.tv_secore_data);
			viewHolder.iv_secore_oprate = (ImageView) convertView.findViewById(R.id.iv_secore_oprate);
			viewHolder.rl_secore_oprate = (RelativeLayout) convertView
					.findViewById(R.id.rl_secore_oprate);
			viewHolder.tv_secore_datalabel = (TextView) convertView.findViewById(R.id.tv_secore_datalabel);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row keeps its old visibility states, which is why both branches below set
			// every view they touch.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An oprate of "0" marks the task as done: the done icon shows, the points text is hidden
		// and the action label empty. Any other value becomes the action label, the points text
		// shows and the icon is hidden. getOprate() must not return null.
		if (data.getOprate().equals("0")) {
			viewHolder.iv_secore_oprate.setImageResource(R.drawable.iocn_jf_wancheng);
			viewHolder.iv_secore_oprate.setVisibility(View.VISIBLE);
			viewHolder.tv_secore_oprate.setText("");
			viewHolder.tv_secore_data.setVisibility(View.GONE);
		} else {
			viewHolder.iv_secore_oprate.setVisibility(View.GONE);
			viewHolder.tv_secore_oprate.setText(data.getOprate());
			viewHolder.tv_secore_data.setVisibility(View.VISIBLE);
		}
		// Points text is always set, even when the view is hidden for a finished task.
		viewHolder.tv_secore_data.setText(data.getSecore());
		viewHolder.tv_secore_datalabel.setText(data.getTitle());
		// The listener is replaced on every bind so it captures the current position. Each if is
		// checked separately, but a position matches at most one. Positions 0 and 5 both open
		// LowPriceActivity, and 4 or any position above 6 starts nothing.
		viewHolder.rl_secore_oprate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position == 0) {
					// 逛一逛--促销
					context.startActivity(new Intent(context, LowPriceActivity.class));
				}
				if (position == 1) {
					// 签到
					context.startActivity(new Intent(context, SignOneActivity.class));
				}
				if (position == 2) {
					// 完善个人信息
					context.startActivity(new Intent(context, PersonalActivity.class));
				}
				if (position == 3) {
					// 发表日志
					context.startActivity(new Intent(context, WriteDiaryActivity.class));
				}
				if (position == 5) {
					context.startActivity(new Intent(context, LowPriceActivity.class));
				}
				if (position == 6) {
					// 注册，已登录则提示
					if (AppConfig.isLogin(context)) {
						ToastUtil.showToast(context, "您已经注册了该app!");
					} else {
						context.startActivity(new Intent(context, RegisterActivity.class));
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views; the click target is rl_secore_oprate, not the whole row.
	 */
	private class ViewHolder {
		TextView tv_secore_oprate; // 操作
		TextView tv_secore_data; // 赚取积分
		ImageView iv_secore_oprate; // 已经完成积分
		RelativeLayout rl_secore_oprate; // 去完成
		TextView tv_secore_datalabel;
	}

}
