/*
 * Handles sign-in. On creation, a stored isLogin flag sends the user straight to MainActivity and
 * finishes without building the form. Otherwise the form is shown and login does the work. It
 * checks that both trimmed fields are non-empty, then calls appLogin. On success it stores the
 * flag and the returned EmpBean in App, records the sign-in with the analytics agent, and
 * finishes. Failures are shown through the HUD, and the progress dialog is closed in each outcome.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

public class LoginActivity extends BaseActivity {
    private TitleView titleView;
    private EditText usernameEdit, passwordEdit;
    private TextView registText, resetPwdText;
    private SVProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In this branch no layout is set and progressHud stays null, so the activity only
        // forwards and finishes.
        if (App.getInstance().getPrefs().getBoolean("isLogin")) {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.login_layout);
            initViews();
            initTitleBar();
            progressHud = new SVProgressHUD(this);
        }
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        registText = (TextView) findViewById(R.id.tv_reg);
        resetPwdText = (TextView) findViewById(R.id.tv_resetpwd);
        // Both text links call the public handlers, which just open their screens.
        registText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regist(v);
            }
        });
        resetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetpwd(v);
            }
        });
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("登录");
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setRightBtnVisibility(View.INVISIBLE);
        // The listener is on the whole title view, so a tap anywhere on the bar closes the screen.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void login(View view) {
        // Final because the success callback passes it to the analytics sign-in.
        final String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Values are trimmed first, so input of only spaces counts as empty and no request is
        // sent.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            ToastUtils.showLongToast(getApplicationContext(), "用户名或密码不能为空");
        } else {
            ProgressDialogUtis.showProgressDialog(this, "正在登陆");
            ApiService.getInstance().appLogin(username, password,
                    new ResponseCallBack<BaseResponse<EmpBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<EmpBean> response) {
                            handleLoginResponse(response);
                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            progressHud.showErrorWithStatus("请检查网络链接");
                            ProgressDialogUtis.closeProgressDialog();
                        }

                        public void handleLoginResponse(BaseResponse<EmpBean> response) {
                            if (response.isSuccess()) {
                                // Once set, later launches of this activity skip straight to
                                // MainActivity.
                                App.getInstance().getPrefs().putBoolean("isLogin", true);
                                EmpBean empBean = response.getData();
                                App.getInstance().setEmpBean(empBean);
                                ToastUtils.showLongToast(getApplicationContext(), "登录成功！");
                                MobclickAgent.onProfileSignIn(username);
                                // Finishing returns to the previous screen rather than opening
                                // MainActivity.
                                finish();
                            } else {
                                // Shows the server's own message for a rejected login.
                                progressHud.showErrorWithStatus(response.getMsg());
                            }
                            // Runs after either branch. onFail closes the dialog separately.
                            ProgressDialogUtis.closeProgressDialog();
                        }
                    });
        }
    }

    public void regist(View view) {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivity(intent);
    }

    public void resetpwd(View view) {
        Intent intent = new Intent(this, RetrievePwdActivity.class);
        startActivity(intent);
    }
}
