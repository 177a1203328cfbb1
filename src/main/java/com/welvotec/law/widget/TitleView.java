/*
 * Builds a title bar by inflating title_layout into this FrameLayout and exposing setters that
 * forward to the inflated views. These are a left button with icon and label, a title, and a right
 * button that shows either an icon or text. All three constructors end in the three-argument one,
 * which inflates, binds and then adds the inflated root, so every setter can be called right after
 * construction.
 */
package com.welvotec.law.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvotec.law.R;

/**
 * 标题栏布局
 */
public class TitleView extends FrameLayout {

	private View rootView;
	private LinearLayout leftButtonLayout;
	private TextView titleText;
	private LinearLayout rightButtonLayout;
	private LinearLayout contentLayout;
	private ImageView leftIcon;
	private TextView leftText;
	private ImageView rightIcon;
	private TextView rightText;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflated with no parent, so the root's own width and height attributes are not applied;
		// addView then gives it the frame's default params.
		rootView = LayoutInflater.from(context).inflate(R.layout.title_layout, null);
		bindViews();
		this.addView(rootView);
	}

	private void bindViews() {
		leftButtonLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_left_btn);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		rightButtonLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_right_btn);
		contentLayout = (LinearLayout)rootView.findViewById(R.id.linearLayout);

		leftIcon = (ImageView) rootView.findViewById(R.id.iv_left);
		leftText = (TextView) rootView.findViewById(R.id.tv_left);
		rightIcon = (ImageView) rootView.findViewById(R.id.iv_right);
		rightText = (TextView) rootView.findViewById(R.id.tv_right);
	}

	public TextView getTitleTextView() {
		return titleText;
	}

	@Override
	public void setBackgroundColor(int color) {
		contentLayout.setBackgroundColor(color);
	}

	public void setLeftBtnOnClickListener(OnClickListener listener) {
		leftButtonLayout.setOnClickListener(listener);
	}

	public void setLeftBtnVisibility(int visibility) {
		leftButtonLayout.setVisibility(visibility);
	}

	/**
	 * Also shows the icon and sets the label: 菜单 when resId is R.drawable.left_icon, and 返回 for
	 * any other drawable.
	 */
	public void setLeftIcon(int resId) {
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageDrawable(getResources().getDrawable(resId));
		leftText.setText(resId == R.drawable.left_icon ? "菜单" : "返回");
	}

	public void setRightBtnVisibility(int visibility) {
		rightButtonLayout.setVisibility(visibility);
	}

	public void setRightIcon(int resId) {
		rightIcon.setImageDrawable(getResources().getDrawable(resId));
	}

	public void setRightOnClickListener(OnClickListener listener) {
		rightButtonLayout.setOnClickListener(listener);
	}

	/**
	 * Switches the right button to text mode by hiding the icon; setRightIcon neither shows the
	 * icon again nor hides the text.
	 */
	public void setRightText(CharSequence text) {
		rightIcon.setVisibility(View.GONE);
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
	}

	public void setRightTextColor(int color) {
		rightText.setTextColor(color);
	}

	public void setTitle(CharSequence text) {
		titleText.setText(text);
	}
}
