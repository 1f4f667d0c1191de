/*
 * Decodes a raw GIF resource into a Movie and sizes the view to the movie. Each draw picks the
 * frame from elapsed uptime, then invalidates again, so it keeps animating unless paused.
 */
package com.fentevio.beautiful.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.fentevio.beautiful.R;

/**
 * 用 Movie 播放 raw 目录下的 GIF，显示期间不断重绘
 */
public class GifView extends View {

	private Movie movie;
	private long movieStart;
	private boolean paused;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.gifViewStyle);
		// Movie 不能画在硬件加速的画布上
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, R.attr.gifViewStyle, R.style.Widget_GifView);
		int gif = a.getResourceId(R.styleable.GifView_gif, 0);
		paused = a.getBoolean(R.styleable.GifView_paused, false);
		a.recycle();
		if (gif != 0) {
			setMovieResource(gif);
		}
	}

	public void setMovieResource(int rawId) {
		movie = Movie.decodeStream(getResources().openRawResource(rawId));
		// Zero marks "not started", so the next draw takes its own time as frame zero.
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// resolveSize keeps the movie's own size unless the parent's spec forces another.
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// The offset wraps by duration; when paused or the duration is 0, frame 0 is shown, which
		// also avoids a modulo by zero.
		movie.setTime(!paused && duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// 等比缩放，居中显示
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		// Example: a 200x100 view with a 100x100 movie gets scale 1 and a 50 px left offset.
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (!paused) {
			invalidate();
		}
	}
}
