/*
 * Shows the current user's profile from App.getInstance().getEmpBean(): name, avatar and a
 * role-dependent label, plus five rows that open the edit screen, the collection list, two
 * consultation views and the help/service list. onActivityCreated binds the views, attaches the
 * listeners, then calls init to fill them. init runs again from onVisible, so the views are
 * refreshed with the bean App holds at that time. Listeners read the empBean field when clicked,
 * so they use whatever bean init loaded last.
 */
package com.welvotec.law.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.welvotec.law.CollectListActivity;
import com.welvotec.law.ConsultSearchActivity;
import com.welvotec.law.HelpSerSearchActivity;
import com.welvotec.law.R;
import com.welvotec.law.UserInfoEditActivty;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseFragment;
import com.welvotec.law.bean.EmpBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的信息
 */
public class UserInfoFragment extends BaseFragment {

	private CircleImageView avatarImage;
	private TextView nameText;
	private TextView helpText;
	private LinearLayout editLayout;
	private LinearLayout collectLayout;
	private LinearLayout consultLayout;
	private LinearLayout askMeLayout;
	private LinearLayout helpLayout;
	/**
	 * Assigned only in init once the views are bound; three of the row listeners read it, so they
	 * depend on init having run.
	 */
	private EmpBean empBean;

	private void initViews() {
		avatarImage = (CircleImageView) findViewInRoot(R.id.iv_avatar);
		nameText = (TextView) findViewInRoot(R.id.tv_name);
		helpText = (TextView) findViewInRoot(R.id.tv_help);
		editLayout = (LinearLayout) findViewInRoot(R.id.ll_edit);
		collectLayout = (LinearLayout) findViewInRoot(R.id.ll_collect);
		consultLayout = (LinearLayout) findViewInRoot(R.id.ll_consult);
		askMeLayout = (LinearLayout) findViewInRoot(R.id.ll_ask_me);
		helpLayout = (LinearLayout) findViewInRoot(R.id.ll_help);
	}

	private void initListeners() {
		editLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), UserInfoEditActivty.class));
			}
		});
		collectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), CollectListActivity.class));
			}
		});
		consultLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both consultation rows open ConsultSearchActivity: this one passes the employee
				// id as a String with self=true, while the ask-me row passes the whole bean under
				// "data" with isAskMe=true.
				Intent intent = new Intent(getContext(), ConsultSearchActivity.class);
				intent.putExtra("empID", String.valueOf(empBean.getEmpid()));
				intent.putExtra("self", true);
				intent.putExtra("title", "我的咨询");
				startActivity(intent);
			}
		});
		askMeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ConsultSearchActivity.class);
				intent.putExtra("data", empBean);
				intent.putExtra("isAskMe", true);
				intent.putExtra("title", "咨询我的");
				startActivity(intent);
			}
		});
		helpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), HelpSerSearchActivity.class);
				intent.putExtra("empID", String.valueOf(empBean.getEmpid()));
				// type is 1 for the "person" role and 2 for any other role, including a null one,
				// since equals is called on the constant; this matches the label chosen in init.
				if ("person".equals(empBean.getRoletype())) {
					intent.putExtra("type", 1);
				} else {
					intent.putExtra("type", 2);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's own root layout params are not applied
		// against the container.
		return inflater.inflate(R.layout.user_info_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the listeners are set on views that initViews binds, and init returns
		// early unless nameText is bound.
		initViews();
		initListeners();
		init();
	}

	@Override
	public void init() {
		super.init();
		// Returns without doing anything while the views are unbound, for example if onVisible
		// runs before onActivityCreated.
		if (nameText == null) {
			return;
		}
		empBean = App.getInstance().getEmpBean();
		nameText.setText(empBean.getEmpname());
		helpText.setText("person".equals(empBean.getRoletype()) ? "我的求助" : "我的服务");
		String photo = empBean.getPhoto();
		// A null or empty photo URL falls back to the bundled default_header image; otherwise
		// Glide loads the URL into the avatar.
		if (!StringUtils.isEmpty(photo)) {
			Glide.with(getContext()).load(photo).into(avatarImage);
		} else {
			avatarImage.setImageResource(R.drawable.default_header);
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();
		init();
	}
}
