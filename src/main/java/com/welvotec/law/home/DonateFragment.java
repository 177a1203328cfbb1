/*
 * Shows the donation screen by inflating a fixed layout and, once the view exists, looking up its
 * text view; it adds no behaviour beyond that lookup.
 */
package com.welvotec.law.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotec.law.R;
import com.welvotec.law.base.BaseFragment;

public class DonateFragment extends BaseFragment {
	private TextView donateText;

	private void initViews() {
		donateText = (TextView) findViewInRoot(R.id.tv_donate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root gets no layout params from the
		// container.
		return inflater.inflate(R.layout.donate_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

}
