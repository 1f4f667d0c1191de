/*
 * A ListView that expands to its full content height inside a scrolling parent.
 */
package com.fentevio.beautiful.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 或列表项里的 ListView，展开全部高度
 */
public class InScrollListView extends ListView {

	public InScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 to fit MeasureSpec's size bits; AT_MOST with it makes the
		// list measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
