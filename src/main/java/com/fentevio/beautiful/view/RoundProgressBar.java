/*
 * Draws a full background ring and, over it, a progress arc starting at twelve o'clock, sized from
 * the view's shorter side; setProgress clamps the value and redraws.
 */
package com.fentevio.beautiful.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fentevio.beautiful.R;

/**
 * 圆环进度条：底环与按 progress/max 画出的进度弧
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor, roundProgressColor, max, progress;
	private float roundWidth;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFEEEEEE);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFE8467C);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 10);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Clamped to 0..max, so 150 with max 100 becomes 100.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Subtracting half the stroke keeps the stroke inside the view, since strokes are centred
		// on the path.
		float r = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
		RectF oval = new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		paint.setColor(roundColor);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(roundProgressColor);
		// The sweep is proportional and clockwise from -90 degrees (the top): progress 25 of max
		// 100 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
