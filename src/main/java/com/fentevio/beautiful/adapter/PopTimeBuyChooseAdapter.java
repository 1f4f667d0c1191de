/*
 * Shows the groups of a popup chooser, one per row. Each row has a checkbox labelled with the
 * group name and a grid of that group's options, filled by String2Adapter. A tap on an option
 * marks it as the only selected option of its group. This is written to the shared
 * Data.dataBuyChooseResposes list, not to this adapter's own rows. Checkbox changes are passed
 * with the row position to the listener given to setOnCheckedChanged.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.PopTimeBuyChooseRespose;
import com.fentevio.beautiful.util.Data;

import java.util.List;

/**
 * <br>
 * Description:弹出项目适配器<br>
 *         </p>
 * 
 */
public class PopTimeBuyChooseAdapter extends MyBaseAdapter<PopTimeBuyChooseRespose> {

	/**
	 * Called on every checkbox change with no null check, so setOnCheckedChanged must be called
	 * before any row can be checked.
	 */
	private onCheckedChanged listener;
	private List<String> dd;

	/**
	 * Kept as a field but reassigned on every getView call, so it only ever holds the holder of
	 * the row being bound right now.
	 */
	ViewHolder viewHolder = null;

	public PopTimeBuyChooseAdapter(Context context, List<PopTimeBuyChooseRespose> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PopTimeBuyChooseRespose data = listData.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.pop_timebuy_choose_item, null);
			viewHolder.cb_timebuy_choose_pop = (CheckBox) convertView
					.findViewById(R.id.cb_timebuy_choose_pop);
			viewHolder.gv_pop_timebuy_choose = (GridView) convertView
					.findViewById(R.id.gv_pop_timebuy_choose);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.cb_timebuy_choose_pop.setText(data.getName());
		// A fresh String2Adapter is built on every bind, so a recycled row's grid always shows the
		// options of its current group.
		String2Adapter adapter = new String2Adapter(context, data.getContent());
		viewHolder.gv_pop_timebuy_choose.setAdapter(adapter);
		// Uses cellPosition as the option index in Data.dataBuyChooseResposes.get(position). That
		// shared list must hold its groups in the same order as this adapter's rows, with the same
		// option counts. Example: tapping cell 2 of group 1 sets option 2 of group 1 to clicked
		// with a gray background, and the group's other options to unclicked with white
		// backgrounds.
		viewHolder.gv_pop_timebuy_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int cellPosition, long id) {
				// 选择商品属性，记录选中状态并改变背景
				for (int i = 0; i < parent.getCount(); i++) {
					TextView tv = ((TextView) parent.getChildAt(i).findViewById(R.id.pop_timebuy_choose_tv));
					if (i == cellPosition) {
						Data.dataBuyChooseResposes.get(position).getContent().get(i)
								.setIsClick(true);
						tv.setBackgroundResource(R.color.gray_bg);
					} else {
						Data.dataBuyChooseResposes.get(position).getContent().get(i)
								.setIsClick(false);
						tv.setBackgroundResource(R.color.white);
					}
				}
			}
		});

		// 监听事件
		viewHolder.cb_timebuy_choose_pop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Passes the outer row position, which the anonymous class captures through the
				// final parameter, not the checkbox itself.
				listener.getChoiceData(position, isChecked);
			}
		});
		return convertView;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	/**
	 * Callback for checkbox changes; position is the index of the group row whose box was toggled.
	 */
	public interface onCheckedChanged {
		public void getChoiceData(int position, boolean isChecked);
	}

	private class ViewHolder {
		CheckBox cb_timebuy_choose_pop;
		GridView gv_pop_timebuy_choose;
	}
}
