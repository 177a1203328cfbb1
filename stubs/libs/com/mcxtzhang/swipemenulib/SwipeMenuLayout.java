/*
 * Stand-in for SwipeDelMenuLayout (mcxtzhang, not served): a list row; the first child is the row's content, the
 * other children (the delete button) are the menu, hidden until the row is dragged to the left and then laid out
 * beside the content; a drag to the right, quickClose() or the row leaving the screen hides them again.
 */
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Unlike the library, which scrolls the whole row left with an animation to uncover a menu kept
 * off-screen at the right, this stub shows the menu by making it visible, so measuring squeezes
 * the content to leave room beside it.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int scaleTouchSlop;
    private boolean isSwipeEnable = true;
    private float downX;
    private float downY;

    /**
     * Layout attributes such as swipeEnable are not read here, while the library takes them from
     * attrs.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
    }

    public void quickClose() {
        setMenuVisibility(GONE);
    }

    private void setMenuVisibility(int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        quickClose();
    }

    @Override
    protected void onDetachedFromWindow() {
        quickClose();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                measureChild(menu, widthMeasureSpec, heightMeasureSpec);
                menuWidth += menu.getMeasuredWidth();
            }
        }
        View content = getChildAt(0);
        int contentWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - menuWidth),
                MeasureSpec.getMode(widthMeasureSpec));
        measureChild(content, contentWidthSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                menu.measure(MeasureSpec.makeMeasureSpec(menu.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth() + menuWidth, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        return isSwipeEnable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            setMenuVisibility(ev.getX() < downX ? VISIBLE : GONE);
        }
        return true;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > scaleTouchSlop && dx > Math.abs(ev.getY() - downY);
    }
}
