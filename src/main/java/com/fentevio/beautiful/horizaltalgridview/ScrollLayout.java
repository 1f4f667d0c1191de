/*
 * Horizontal paging container: each child is measured at the full width and laid out side by side,
 * and drags scroll the content directly. On release, fling speed or the nearest screen picks the
 * target; snapToScreen clamps it, animates through the Scroller that computeScroll drives, and
 * tells the listeners when curScreen changes. lastX, curScreen and the velocity tracker are shared
 * by the touch methods.
 */
package com.fentevio.beautiful.horizaltalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏布局：每个子视图占一屏，左右滑动按屏停靠，换屏时通知监听
 */
public class ScrollLayout extends ViewGroup {

	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);
	}

	/**
	 * Same signature as OnScreenChangeListener but kept in its own field, so an indicator and a
	 * data loader can both listen.
	 */
	public interface OnScreenChangeListenerDataLoad {
		void onScreenChange(int currentIndex);
	}

	/**
	 * Speed in pixels per second above which a release counts as a fling to the next or previous
	 * screen.
	 */
	private static final int SNAP_VELOCITY = 600;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastX;
	private int curScreen;
	private OnScreenChangeListener onScreenChangeListener;
	private OnScreenChangeListenerDataLoad onScreenChangeListenerDataLoad;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));// 在ScrollView中也量出全部行
			// The layout's height is the tallest child's, then fitted to the parent's spec.
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans x from i*width to (i+1)*width; at width 720, child 2 spans 1440 to
			// 2160.
			child.layout(i * getWidth(), 0, (i + 1) * getWidth(), child.getMeasuredHeight());
		}
	}

	public int getCurScreen() {
		return curScreen;
	}

	/** 滑到第whichScreen屏 */
	public void snapToScreen(int whichScreen) {
		// Clamps to existing screens: -1 becomes 0, and anything past the end becomes the last
		// screen.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Scrolls the remaining distance over 300 ms; from scrollX 900 to screen 1 at width 720
		// the distance is -180.
		scroller.startScroll(getScrollX(), 0, whichScreen * getWidth() - getScrollX(), 0, 300);
		invalidate();
		// Listeners fire only when the screen really changes, and before the animation ends.
		if (whichScreen != curScreen) {
			curScreen = whichScreen;
			if (onScreenChangeListener != null) {
				onScreenChangeListener.onScreenChange(curScreen);
			}
			if (onScreenChangeListenerDataLoad != null) {
				onScreenChangeListenerDataLoad.onScreenChange(curScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's current x and asks for another frame until the
		// animation finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			// Passing the down event on gives the velocity tracker its starting point, since later
			// moves may reach onTouchEvent only after interception.
			onTouchEvent(ev);
		}
		// Takes over the gesture once a move drifts more than 16 pixels horizontally from the
		// touch-down point.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 16;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Keeps the parent, such as a vertical scroll container, from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			// A finger moving left scrolls the content right by the same number of pixels.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in pixels per second; positive means the finger moved right, toward the
			// previous screen.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			if (velocity > SNAP_VELOCITY) {
				snapToScreen(curScreen - 1);
			} else if (velocity < -SNAP_VELOCITY) {
				snapToScreen(curScreen + 1);
			} else {
				// Without a fling, rounds to the nearest screen: width 720 and scrollX 1000 give
				// (1000 + 360) / 720 = 1; Math.max avoids dividing by zero before layout.
				snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			// The tracker is released after each gesture, and the next event obtains a new one.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		onScreenChangeListener = listener;
	}

	public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
		onScreenChangeListenerDataLoad = listener;
	}
}
