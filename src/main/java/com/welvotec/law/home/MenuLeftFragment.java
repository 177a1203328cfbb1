/*
 * Builds a left-hand navigation menu whose rows each call one of the host MainActivity's show
 * methods. The inflated view is built once and kept in rootView, so later onCreateView calls hand
 * back the same view, while the activity reference is refreshed on every call. Click listeners are
 * bound in onViewCreated, after activity is set. The user row checks login state first and opens a
 * login dialog when no user is held.
 */
package com.welvotec.law.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvotec.law.MainActivity;
import com.welvotec.law.R;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseFragment;
import com.welvotec.law.utils.AlertUtils;

public class MenuLeftFragment extends BaseFragment {
	private View rootView;
	private LinearLayout homeItem, noticeItem, booksItem, userItem, helpItem, settingItem, donateItem;
	/**
	 * Set in onCreateView and read by every click listener, so listeners must only be bound after
	 * it is set.
	 */
	private MainActivity activity;

	private void createView(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false, so the fragment manager adds the view to the container itself.
		rootView = inflater.inflate(R.layout.main_menu, container, false);
		initViews();
	}

	private void initViews() {
		homeItem = (LinearLayout) rootView.findViewById(R.id.ll_home);
		noticeItem = (LinearLayout) rootView.findViewById(R.id.ll_noteice);
		booksItem = (LinearLayout) rootView.findViewById(R.id.ll_books);
		userItem = (LinearLayout) rootView.findViewById(R.id.ll_user);
		helpItem = (LinearLayout) rootView.findViewById(R.id.ll_help);
		settingItem = (LinearLayout) rootView.findViewById(R.id.ll_setting);
		donateItem = (LinearLayout) rootView.findViewById(R.id.ll_donate);
	}

	private void bindClicks() {
		donateItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showDonate();
			}
		});
		booksItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showBook();
			}
		});
		userItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null result from getEmpBean() is taken as a logged-in user; otherwise the
				// login dialog opens instead of the profile screen.
				if (App.getInstance().getEmpBean() != null) {
					activity.showUserInfo();
				} else {
					showLoginDialog();
				}
			}
		});
		noticeItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showNotice();
			}
		});
		settingItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showSetting();
			}
		});
		homeItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showHome();
			}
		});
		helpItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showHelp();
			}
		});
	}

	private void showLoginDialog() {
		AlertUtils.showLoginDialog(getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates the layout; later calls reuse the same view and the row
		// references found for it.
		if (rootView == null) {
			createView(inflater, container);
		}
		// Refreshed on each call so the listeners reach the activity currently hosting the
		// fragment; a host that is not a MainActivity makes this cast throw.
		activity = ((MainActivity) getActivity());
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs on each view creation, but setOnClickListener replaces any earlier listener,
		// so repeated calls do not stack handlers.
		bindClicks();
	}
}
