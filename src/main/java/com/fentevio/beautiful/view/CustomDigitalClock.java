/*
 * Countdown TextView: setEndTime resets the five-minute flag and restarts one Runnable, which
 * redraws the remaining time every second through the view's Handler. The Runnable calls the
 * listener once when under five minutes remain and once when zero is reached.
 */
package com.fentevio.beautiful.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时：每秒显示距结束时间的剩余时间
 */
public class CustomDigitalClock extends TextView {

	/**
	 * In seconds, because the tick compares it against whole seconds left.
	 */
	private static final long FIVE_MINUTES = 5 * 60;

	private final Handler handler = new Handler();
	private long endTime;
	private boolean fiveMinutesTold;
	private ClockListener clockListener;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			// Adding 999 rounds up, so 1500 ms left shows 2 seconds and zero appears only once the
			// end time is reached or passed.
			long left = Math.max(0, endTime - System.currentTimeMillis() + 999) / 1000;
			setText(left >= 86400
					? String.format("剩余%d天%02d:%02d:%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60)
					: String.format("剩余%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
			if (left < FIVE_MINUTES && !fiveMinutesTold) {
				fiveMinutesTold = true;
				if (clockListener != null) {
					clockListener.remainFiveMinutes();
				}
			}
			if (left > 0) {
				handler.postDelayed(this, 1000);
			} else if (clockListener != null) {
				clockListener.timeEnd();
			}
		}
	};

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 结束时间（毫秒） */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		fiveMinutesTold = false;
		handler.removeCallbacks(ticker);
		handler.post(ticker);
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}
}
