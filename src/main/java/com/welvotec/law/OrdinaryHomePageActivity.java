/*
 * Shows the profile of one person taken from a help-service entry. The HelpServBean passed as
 * "data" supplies the employee id, the full EmpBean is fetched behind a progress dialog, and
 * bindEmpInfo fills the avatar, name, region, introduction and contact fields. Once the details
 * have loaded, the help row opens HelpSerSearchActivity for that person. A click on the title bar
 * closes the screen, and the screen closes at once if no bean was passed.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.HelpServBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.widget.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrdinaryHomePageActivity extends BaseActivity {
    private TitleView titleView;
    private CircleImageView avatar;
    private TextView nameText;
    private TextView addressText;
    private TextView introText;
    private LinearLayout helpLayout;
    private TextView phoneText;
    private TextView emailText;
    private TextView wechatText;
    private TextView qqText;
    /**
     * Read only for its employee id when the details are requested.
     */
    private HelpServBean helpServBean;
    /**
     * Null until the detail request succeeds; the help row's click handler relies on this to
     * ignore taps made too early.
     */
    private EmpBean empBean;

    /**
     * Writes into the view fields, so it must run after initViews.
     */
    private void bindEmpInfo(EmpBean bean) {
        String avatarUrl = bean.getPhoto();
        // Without a photo URL the bundled default avatar is shown; with one, Glide loads it and
        // caches it on disk.
        if (!StringUtils.isEmpty(avatarUrl)) {
            Glide.with(getContext()).load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatar);
        } else {
            avatar.setImageResource(R.drawable.default_header_person);
        }
        nameText.setText(StringTool.getDefaultStr(bean.getEmpname()));
        // The region shows as unknown only when both area names are empty. Otherwise the two are
        // joined with no separator, so "A" and "B" are displayed as the label followed by "AB".
        if (StringUtils.isEmpty(bean.getAreaname1()) && StringUtils.isEmpty(bean.getAreaname2())) {
            addressText.setText("地区：未知");
        } else {
            addressText.setText("地区：" + StringTool.getString(bean.getAreaname1()) +
                    StringTool.getString(bean.getAreaname2()));
        }

        // An empty introduction shows a placeholder; otherwise the HTML-escaped text is decoded
        // before display.
        if (!StringUtils.isEmpty(bean.getSeleintroduction())) {
            String intro = EncodeUtils.htmlDecode(bean.getSeleintroduction());
            introText.setText(EncodeUtils.htmlDecode(intro));
        } else {
            introText.setText("暂无");
        }

        phoneText.setText(StringTool.getDefaultStr2(bean.getLinktel()));
        emailText.setText(StringTool.getDefaultStr2(bean.getEmail()));
        wechatText.setText(StringTool.getDefaultStr2(bean.getWeixin()));
        qqText.setText(StringTool.getDefaultStr2(bean.getQq()));
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        addressText = (TextView) findViewById(R.id.tv_address);
        introText = (TextView) findViewById(R.id.tv_brief_introduction);
        helpLayout = (LinearLayout) findViewById(R.id.ll_help);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        emailText = (TextView) findViewById(R.id.tv_email);
        wechatText = (TextView) findViewById(R.id.tv_wechat);
        qqText = (TextView) findViewById(R.id.tv_qq);
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("个人主页");
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListeners() {
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情尚未加载成功时不跳转
                if (empBean == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), HelpSerSearchActivity.class);
                // The id is sent as a string built by concatenation with an empty string.
                intent.putExtra("empID", "" + empBean.getEmpid());
                // Role "person" searches with type 1; every other role, null included, uses type
                // 2.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordinary_home_page_layout);
        // The bean arrives as a Serializable extra named "data". Without it the activity shows a
        // toast and finishes, and all view setup is skipped.
        helpServBean = (HelpServBean) getIntent().getSerializableExtra("data");
        if (helpServBean == null) {
            ToastUtils.showLongToast(getApplicationContext(), "对象未找到");
            finish();
        } else {
            initViews();
            initTitleBar();
            ProgressDialogUtis.showProgressDialog(this, "正在加载数据");
            ApiService.getInstance().empGetDetail(String.valueOf(helpServBean.getEmpid()), new ResponseCallBack<BaseResponse<EmpBean>>() {
                @Override
                public void onSuccess(BaseResponse<EmpBean> result) {
                    // The reply can arrive after the user has left; returning here keeps the
                    // callback from writing to the views of a destroyed activity.
                    if (isDestroyed()) {
                        return;
                    }
                    // If the server reports failure, the views keep their layout defaults and
                    // empBean stays null, so the help row does nothing.
                    if (result.isSuccess()) {
                        empBean = result.getData();
                        bindEmpInfo(empBean);
                    }
                    ProgressDialogUtis.closeProgressDialog();
                }

                @Override
                public void onFail(int code, String msg) {
                    // On a network failure the dialog is closed and empBean stays null.
                    ProgressDialogUtis.closeProgressDialog();
                    ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                }
            });
            // Listeners are attached before the reply arrives, which is why the help click checks
            // empBean.
            initListeners();
        }

    }
}
