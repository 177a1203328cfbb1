/*
 * A title bar widget that inflates title_layout02 into itself and exposes its back area, its title
 * text, and its share and collect buttons, so callers set the text and attach their own click
 * handlers. Every constructor ends in the three-argument one, which inflates the layout, binds the
 * child views, then adds the inflated root. The click setters need bindViews to have found those
 * ids in the layout.
 */
package com.welvotec.law.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvotec.law.R;

/**
 * 详情标题栏布局（返回、分享、收藏）
 */
public class TitleView02 extends FrameLayout {

	private View rootView;
	private LinearLayout leftButtonLayout;
	private TextView titleText;
	private View shareButton;
	private View collectButton;

	public TitleView02(Context context) {
		this(context, null);
	}

	public TitleView02(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleView02(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflated without a parent, so the layout's root params are dropped and addView gives the
		// root FrameLayout's default params.
		rootView = LayoutInflater.from(context).inflate(R.layout.title_layout02, null);
		bindViews();
		this.addView(rootView);
	}

	private void bindViews() {
		leftButtonLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_left_btn);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		shareButton = rootView.findViewById(R.id.iv_share);
		collectButton = rootView.findViewById(R.id.iv_collect);
	}

	public TextView getTitleTextView() {
		return titleText;
	}

	public void setLeftBtnOnClickListener(OnClickListener listener) {
		leftButtonLayout.setOnClickListener(listener);
	}

	public void setShareBtnOnClickListener(OnClickListener listener) {
		shareButton.setOnClickListener(listener);
	}

	public void setCollectBtnOnClickListener(OnClickListener listener) {
		collectButton.setOnClickListener(listener);
	}

	public void setTitle(CharSequence text) {
		titleText.setText(text);
	}
}
