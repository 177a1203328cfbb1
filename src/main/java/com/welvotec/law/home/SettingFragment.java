/*
 * Settings screen whose rows open the about, account and feedback screens, clear DictcodeUtils
 * data, or log out after a confirmation dialog. onActivityCreated binds the rows through
 * findViewInRoot, wires their listeners, then styles the title bar. Login state is read from App's
 * EmpBean: a null value hides the exit row and makes the account and feedback rows show the login
 * dialog instead of opening their screens. onResume re-applies the exit-row rule so the row
 * follows logins and logouts made while other screens were in front.
 */
package com.welvotec.law.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.AboutActivity;
import com.welvotec.law.AccountActivity;
import com.welvotec.law.FeedbackAddActivity;
import com.welvotec.law.LoginActivity;
import com.welvotec.law.MainActivity;
import com.welvotec.law.R;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseFragment;
import com.welvotec.law.utils.AlertUtils;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.widget.TitleView;

public class SettingFragment extends BaseFragment {

	private LinearLayout accountLayout;
	private LinearLayout clearLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutLayout;
	private LinearLayout logoutLayout;
	private LinearLayout exitLayout;
	private TitleView mTitleView;

	private void initViews() {

		mTitleView = (TitleView) findViewInRoot(R.id.title_view);
		accountLayout = (LinearLayout) findViewInRoot(R.id.ll_account);
		clearLayout = (LinearLayout) findViewInRoot(R.id.ll_clear);
		feedbackLayout = (LinearLayout) findViewInRoot(R.id.ll_fankui);
		aboutLayout = (LinearLayout) findViewInRoot(R.id.ll_about);
		logoutLayout = (LinearLayout) findViewInRoot(R.id.ll_logout);
		exitLayout = (LinearLayout) findViewInRoot(R.id.ll_out);

		// INVISIBLE rather than GONE, so the row keeps its space in the layout when no one is
		// logged in.
		if(App.getInstance().getEmpBean() == null)
			exitLayout.setVisibility(View.INVISIBLE);
		else
			exitLayout.setVisibility(View.VISIBLE);

		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), AboutActivity.class);
				startActivity(intent);
			}
		});
		clearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast is shown once clearAll returns.
				DictcodeUtils.getInstance().clearAll();
				ToastUtils.showLongToast(getContext(), "清除成功");
			}
		});
		accountLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked on every click rather than once at setup, so a login made after this
				// screen opened is seen.
				if(App.getInstance().getEmpBean() == null)
					AlertUtils.showLoginDialog(getContext());
				else {
					Intent intent = new Intent(getContext(), AccountActivity.class);
					startActivity(intent);
				}
			}
		});

		logoutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("提示") ;
					builder.setMessage("确定要退出吗？");
					// The confirm label sits on the negative button and the cancel label on the
					// positive one; only the confirm side does anything.
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// Ends the session and clears EmpBean, so the EmpBean checks in this
							// fragment treat the user as logged out from then on.
							App.getInstance().logout();
							App.getInstance().setEmpBean(null);
							MainActivity activity = (MainActivity) getActivity();
							// The dialog can be answered after the fragment has been detached,
							// when getActivity returns null, so the home switch is skipped in that
							// case.
							if (activity != null) {
								activity.showHome();
							}
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						// Empty handler; the dialog still dismisses when the button is pressed.
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();

			}
		});
		feedbackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (App.getInstance().getEmpBean() == null)
					AlertUtils.showLoginDialog(getContext());
				else {
					Intent intent = new Intent(getContext(), FeedbackAddActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void initTitleBar() {
		mTitleView.getTitleTextView().setTextColor(Color.WHITE);
		mTitleView.setTitle("系统设置");
		mTitleView.setLeftIcon(R.drawable.icon_profile);
		mTitleView.setRightBtnVisibility(View.INVISIBLE);

		// Like the notices screen, this cast assumes the host activity is MainActivity.
		mTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showHome();
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without a parent view.
		return inflater.inflate(R.layout.setting_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initTitleBar();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Repeats the visibility rule from initViews, because the login state may have changed in
		// another screen while this fragment was paused.
		if(App.getInstance().getEmpBean() == null)
		{
			if(exitLayout != null)
				exitLayout.setVisibility(View.INVISIBLE);
		}
			
		else
		{
			if(exitLayout != null)
				exitLayout.setVisibility(View.VISIBLE);
		}

	}
}
