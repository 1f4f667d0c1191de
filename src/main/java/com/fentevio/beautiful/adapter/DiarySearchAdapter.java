/*
 * Lists users found by the diary friend search, each with name, diary count and avatar, and a
 * letter header shown only on the first row of each letter group. getView calls
 * getPositionForSection for every row to find that first row, so the list has to be ordered with
 * equal letters next to each other. updateListView swaps in a new list and redraws.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.DiarySearchRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 美丽日记查找好友：按首字母分组的用户列表，每组第一项显示字母
 */
public class DiarySearchAdapter extends MyBaseAdapter<DiarySearchRespose> {

	public DiarySearchAdapter(Context context, List<DiarySearchRespose> data) {
		super(context, data);
	}

	public void updateListView(List<DiarySearchRespose> list) {
		// Keeps the passed reference without copying, so the caller's later changes appear after
		// the next refresh.
		listData = list;
		notifyDataSetChanged();
	}

	/** 首字母为section的第一项的位置，没有则-1 */
	public int getPositionForSection(int section) {
		// Linear scan that stops at the first match; a group starting at index 150 costs 151
		// comparisons on every bind of its rows.
		for (int i = 0; i < getCount(); i++) {
			// section is compared with the first character as a number, so 'B' matches section 66.
			if (listData.get(i).getLetter().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DiarySearchRespose data = listData.get(position);
		if (view == null) {
			view = listContainer.inflate(R.layout.activity_diary_search_item, null);
		}
		TextView catalog = (TextView) view.findViewById(R.id.diary_search_catalog);
		catalog.setText(data.getLetter());
		// With letters A, A, B at positions 0 to 2: position 1 finds A starting at 0 and hides its
		// header, position 2 is the first B and shows it.
		catalog.setVisibility(position == getPositionForSection(data.getLetter().charAt(0)) ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.tv_diary_search_about_name)).setText(data.getUserName());
		((TextView) view.findViewById(R.id.tv_diary_search_about_label)).setText("发布" + data.getDiarysCount() + "篇日记");
		if (!data.getMemberHead().equals("")) {
			ImageLoader.getInstance().displayImage(AppConfig.getServer() + data.getMemberHead(),
					(CircleImage) view.findViewById(R.id.iv_diary_search_about), ImageLoaderUtil.getCommonImageOptions());
		}
		return view;
	}
}
