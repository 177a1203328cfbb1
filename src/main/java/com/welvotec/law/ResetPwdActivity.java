/*
 * Changes the signed-in employee's password. onCreate shows the stored phone number in a label,
 * and the title bar's right button runs submitPwdChange, which trims the three inputs, checks them
 * in order and stops at the first failure with a toast. Only when all checks pass does it show a
 * progress dialog and send the employee id with the old and new passwords to the server.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.widget.TitleView;

/**
 * 修改密码的活动
 */
public class ResetPwdActivity extends BaseActivity {

    private TitleView titleView;
    private TextView phoneText;
    private LinearLayout oldPwdLayout;
    private EditText oldPwdEdit;
    private LinearLayout newPwdLayout;
    private EditText newPwdEdit;
    private LinearLayout confirmPwdLayout;
    private EditText confirmPwdEdit;

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        oldPwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
        oldPwdEdit = (EditText) findViewById(R.id.et_pwd);
        newPwdLayout = (LinearLayout) findViewById(R.id.ll_new_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdLayout = (LinearLayout) findViewById(R.id.ll_confirm_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("修改密码");
        titleView.setRightText("完成");
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPwdChange();
            }
        });
    }

    /**
     * 提交修改密码
     */
    private void submitPwdChange() {
        // Values are trimmed first, so every length and equality check below works on the trimmed
        // text.
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String confirmPwd = confirmPwdEdit.getText().toString().trim();
        if (StringUtils.isEmpty(oldPwd)) {
            ToastUtils.showLongToast(getApplicationContext(), "旧密码不能为空");
            return;
        }
        // An empty value in either new-password field gives the same message, and this check comes
        // before the length and match checks.
        if (StringUtils.isEmpty(newPwd) || StringUtils.isEmpty(confirmPwd)) {
            ToastUtils.showLongToast(getApplicationContext(), "新密码不能为空");
            return;
        }
        // Only newPwd is measured; confirmPwd must then equal it exactly, so a confirmation of
        // "abcdeg" against "abcdef" passes the length check but fails the next one.
        if (newPwd.length() < 6) {
            ToastUtils.showLongToast(getApplicationContext(), "密码长度不能小于６");
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showLongToast(getApplicationContext(), "两次密码输入不一致");
            return;
        }
        ProgressDialogUtis.showProgressDialog(this, "正在修改");
        // The id is turned into a string by concatenation; confirmPwd is not sent, only compared
        // locally above.
        ApiService.getInstance().empChangePwd(App.getInstance().getEmpId() + "", oldPwd, newPwd, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                BaseResponse<Object> response = (BaseResponse)data;
                if (response.isSuccess()) {
                    // Both outcomes show the server's own message; only a success flag closes the
                    // screen, and the dialog is closed after either branch.
                    ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                    finish();
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                }
                ProgressDialogUtis.closeProgressDialog();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A transport failure shows a fixed network hint, ignoring errorCode and msg.
                ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                ProgressDialogUtis.closeProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_layout);
        initViews();
        initTitleBar();
        // The number comes from the stored EmpBean and passes through StringTool.getString before
        // it is formatted into the label.
        phoneText.setText(String.format("手机号码（%s）",
                StringTool.getString(App.getInstance().getEmpBean().getLinktel())));
    }
}
