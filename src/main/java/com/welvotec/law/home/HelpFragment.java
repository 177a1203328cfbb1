/*
 * Shows a help page bundled in the app's assets inside a WebView, under a title bar that is
 * configured but left hidden. After the view is created, the views are looked up, the title bar is
 * set up, and then the page loads with JavaScript and file access enabled.
 */
package com.welvotec.law.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvotec.law.MainActivity;
import com.welvotec.law.R;
import com.welvotec.law.base.BaseFragment;
import com.welvotec.law.widget.TitleView;

public class HelpFragment extends BaseFragment {
	private WebView webView;
	private TitleView titleView;

	private void initViews() {
		// getView() is only non-null after onCreateView has returned, so this lookup must stay in
		// onViewCreated.
		titleView = (TitleView) getView().findViewById(R.id.title_view);
		titleView.setVisibility(View.GONE);
		webView = (WebView) getView().findViewById(R.id.webView);
	}

	private void initTitleBar() {
		titleView.getTitleTextView().setTextColor(Color.WHITE);
		titleView.setTitle("");
		titleView.setLeftIcon(R.drawable.icon_profile);
		titleView.setRightBtnVisibility(View.INVISIBLE);
		// Tapping the left icon returns to the home screen; the host activity must be a
		// MainActivity or this cast throws.
		titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showHome();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.web_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		// This relies on titleView already being set by initViews, so the two calls must keep this
		// order.
		initTitleBar();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		// The android_asset URL reads law.html from the assets packaged in the APK.
		webView.loadUrl("file:///android_asset/law.html");
	}
}
