/*
 * Displays replies to circle post comments through the diary comment-reply adapter, passing the
 * circle reply list through an unchecked cast so the rows look exactly like diary replies.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;

import com.fentevio.beautiful.respose.CircleCommentChildResponse;
import com.fentevio.beautiful.respose.DiaryCommentChildResponse;

import java.util.List;

/**
 * 帖子评论的回复：与日记评论的回复同样显示
 */
public class CircleCommentChilenAdapter extends DiaryCommentChilenAdapter {

	@SuppressWarnings("unchecked")
	public CircleCommentChilenAdapter(Context context, List<CircleCommentChildResponse> data) {
		super(context, (List<DiaryCommentChildResponse>) (List<?>) data);// 列表只读
	}
}
