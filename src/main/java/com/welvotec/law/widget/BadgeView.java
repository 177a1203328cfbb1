/*
 * A white-on-red rounded TextView that shows a count and is hidden when the count is 0.
 * setTargetView overlays it on another view: it is added directly to a FrameLayout target,
 * otherwise the target is swapped for a new FrameLayout holding the target and then the badge. Its
 * top-right gravity puts it at the target's corner, and setBadgeMargin shifts it from there.
 */
package com.welvotec.law.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 未读数量角标
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(dip2Px(9));
		background.setColor(Color.parseColor("#d3321b"));
		setBackgroundDrawable(background);
		setBadgeCount(0);
	}

	public void setTargetView(View target) {
		if (target instanceof FrameLayout) {
			((FrameLayout) target).addView(this);
			return;
		}
		// The target must already have a ViewGroup parent; the new container takes the target's
		// index and old layout params, and the target then fills the container.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, targetParams);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		// Only exactly 0 hides the badge; negative counts are shown as text.
		setVisibility(count == 0 ? View.GONE : View.VISIBLE);
	}

	public void setBadgeMargin(int leftDp, int topDp, int rightDp, int bottomDp) {
		// The cast relies on the FrameLayout params set in the constructor.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(dip2Px(leftDp), dip2Px(topDp), dip2Px(rightDp), dip2Px(bottomDp));
		setLayoutParams(params);
	}

	private int dip2Px(float dip) {
		// Adds 0.5 to round to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8px.
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
