/*
 * Splits each touch gesture between the pull-to-refresh parent and its children once enabled
 * through disableWhenHorizontalMove. DOWN records the start point, MOVE locks a direction after
 * the paging slop is crossed, and UP or CANCEL clear the lock. The intercepted flag then picks the
 * dispatch path for each event.
 */
package com.welvotec.law.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 在子View横向滑动时绕过下拉刷新处理，直接把事件分发给子View；
 * 竖直滑动时交给PtrClassicFrameLayout处理下拉刷新。
 */
public class MPtrClassicFrameLayout extends PtrClassicFrameLayout {
	private boolean dispatchEnabled; //dispatchTouchEvent是否进入“拦截判断流程”
	
	private boolean directionDecided; //锁定移动方向（水平或者垂直）
	private boolean intercepted; //为true时绕过下拉刷新处理，直接分发给子View
	private float downX; //按下点的X坐标
	private float downY; //按下点的Y坐标
	private int touchSlop; //超过此值才判别此次滑动是水平还是垂直
	
	public MPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MPtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPtrClassicFrameLayout(Context context) {
		super(context);
	}

	///////////////////////////////////////////////////////////////////////////
	// 滚动拦截
	///////////////////////////////////////////////////////////////////////////
	
	@Override
	public void disableWhenHorizontalMove(boolean enable) {
		super.disableWhenHorizontalMove(enable);
		this.dispatchEnabled = enable;
		if (dispatchEnabled) {
			// The slop is read only when enabling, since a disabled layout returns early and never
			// uses it.
			touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
		}
	}
	
	@Override 
	public boolean dispatchTouchEvent(MotionEvent event) { 
		if (!dispatchEnabled) {
			return super.dispatchTouchEvent(event);
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			intercepted = false;
			directionDecided = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!directionDecided) { //尚未锁定移动方向
				intercepted = true; // 方向未定前先直接分发给子View
				float curX = event.getX();
				float curY = event.getY();
				float xDiff = Math.abs(curX - downX);
				float yDiff = Math.abs(curY - downY);
				// Equal distances, such as no movement yet, leave the direction open. If the slop
				// were 16, moving 20 across and 5 down locks horizontal, and moving 10 across and
				// 30 down locks vertical.
				if (xDiff != yDiff) {
					if (xDiff > touchSlop && xDiff > yDiff) { //已锁定水平方向，绕过下拉刷新
						intercepted = true; 
						directionDecided = true;
					} else if (yDiff > touchSlop) { //已锁定竖直方向，交给下拉刷新处理
						intercepted = false; 
						directionDecided = true;
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Clearing both flags sends this UP or CANCEL down the refresh path, and the next
			// gesture starts unlocked.
			intercepted = false;
			directionDecided = false;
			break;
		}
		
		// DOWN always takes the normal path.
		return intercepted ? dispatchTouchEventSupper(event) : super.dispatchTouchEvent(event);
	}
}
