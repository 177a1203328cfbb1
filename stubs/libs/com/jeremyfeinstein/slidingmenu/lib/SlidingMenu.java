/*
 * Stand-in for SlidingMenu (jfeinstein10, not served): a side menu attached to an activity. attachToActivity
 * moves the activity's view (the decor view's child, or the content view's child) into this FrameLayout; setMenu
 * puts the menu layout over it at the side, leaving the behind offset of the content visible, hidden until
 * toggle(). While the menu shows, the rest of the content is dimmed by the fade degree and a tap on it closes the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0, SLIDING_WINDOW = 0;
    private final View fadeView;
    private int mode = LEFT;
    private int behindOffset;
    private View menu;

    public SlidingMenu(Context context) {
        super(context);
        fadeView = new View(context);
        fadeView.setBackgroundColor(Color.BLACK);
        fadeView.setVisibility(GONE);
        fadeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** LEFT (0) or RIGHT (1): the side the menu comes from. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The menu is opened and closed by toggle() only; no drag gesture opens it. */
    public void setTouchModeAbove(int touchMode) {
    }

    /** The app sets no shadow drawable, so there is no shadow to size. */
    public void setShadowWidthRes(int resId) {
    }

    /**
     * Only a menu set after this call gets the offset, unlike SlidingMenu, where a new offset
     * applies at any time.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        fadeView.setAlpha(degree);
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        addView(content);
        addView(fadeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        menu = LayoutInflater.from(getContext()).inflate(res, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mode == LEFT ? Gravity.LEFT : Gravity.RIGHT);
        if (mode == LEFT) {
            params.rightMargin = behindOffset;
        } else {
            params.leftMargin = behindOffset;
        }
        menu.setClickable(true);
        menu.setVisibility(GONE);
        addView(menu, params);
    }

    /**
     * Shows or hides the menu at once, unlike SlidingMenu, whose toggle() slides it with an
     * animation.
     */
    public void toggle() {
        int visibility = isMenuShowing() ? GONE : VISIBLE;
        menu.setVisibility(visibility);
        fadeView.setVisibility(visibility);
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }
}
