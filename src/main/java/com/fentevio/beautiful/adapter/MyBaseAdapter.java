/*
 * Base for list adapters holding the context, the item list and a layout inflater; subclasses
 * supply getView and may replace listData. A null list counts as empty, and item ids are just
 * positions.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表adapter基类：数据可为null
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> listData;
	protected LayoutInflater listContainer;

	public MyBaseAdapter(Context context, List<T> data) {
		this.context = context;
		this.listData = data;
		this.listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id is not tied to an item once the data changes.
		return position;
	}
}
