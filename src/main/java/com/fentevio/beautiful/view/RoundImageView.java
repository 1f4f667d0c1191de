/*
 * Clips image drawing to a rounded rectangle whose corner radius is chosen from the type
 * attribute.
 */
package com.fentevio.beautiful.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fentevio.beautiful.R;

/**
 * 圆形（type 0）或圆角（type 1，半径borderRadius）图片
 */
public class RoundImageView extends ImageView {
	private final int type;
	private final float borderRadius;
	private final Path path = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		type = a.getInt(R.styleable.RoundImageView_type, 0);
		// The default is 10 px, since getDimension returns the given value unconverted when the
		// attribute is absent.
		borderRadius = a.getDimension(R.styleable.RoundImageView_borderRadius, 10);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Type 0 uses half the shorter side, giving a circle for a square view and a pill for
		// others (a 100x60 view gets radius 30); any other type uses borderRadius.
		float radius = type == 0 ? Math.min(getWidth(), getHeight()) / 2f : borderRadius;
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
