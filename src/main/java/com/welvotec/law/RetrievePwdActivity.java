/*
 * Drives a password reset over SMS. The user enters an account name and phone number, asks for a
 * verification code, then submits that code with a new password typed twice. Both the code request
 * and the reset go through ApiService, with a progress dialog opened before each call and closed
 * in each callback branch. A Handler-driven countdown, started only after a successful code
 * request, keeps the request button disabled for 60 seconds. onDestroy removes the pending tick so
 * it cannot touch the views after the screen is gone.
 */
package com.welvotec.law;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ClickUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

public class RetrievePwdActivity extends BaseActivity {

    TitleView titleView;

    /**
     * These views are looked up in bindViews, which onCreate calls before any listener can read
     * them.
     */
    EditText usernameEdit;
    EditText phoneEdit;
    EditText codeEdit;
    Button getCodeButton;

    EditText newPwdEdit;
    EditText confirmPwdEdit;

    private Handler handler = new Handler();
    /**
     * Seconds left before another code may be requested. countdownRunnable lowers it and resets it
     * to 60 when it reaches zero, so the next request again waits a full minute.
     */
    private int countdown = 60;

    /**
     * Shows an info dialog that only dismisses; the screen stays open.
     */
    private void showMessage(String msg) {
        showMessageDialog(msg, false);
    }

    /**
     * Callers disable getCodeButton before calling. The failure paths here enable it again, while
     * success leaves it disabled and hands control to the countdown.
     */
    private void sendSmsCode(String username, final String phone) {

        ProgressDialogUtis.showProgressDialog(this, "正在获取数据...");
        ApiService.getInstance().appSmsSend(username, phone, new ResponseCallBack<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (response.isSuccess()) {
                    ToastUtils.showLongToast(getApplicationContext(), "获取成功！");
                    // The first tick comes one second later, so the button stays disabled from the
                    // click until the runnable takes over its label.
                    startCountdown();
                } else {
                    showMessage(response.getMsg());

                    getCodeButton.setEnabled(true);
                }
                ProgressDialogUtis.closeProgressDialog();
            }

            @Override
            public void onFail(int code, String errMsg) {
                getCodeButton.setEnabled(true);
                showMessage("获取失败" + errMsg);
                ProgressDialogUtis.closeProgressDialog();
            }
        });
    }

    /**
     * When isFinish is true, pressing the dialog button closes the activity; only the successful
     * reset passes true.
     */
    private void showMessageDialog(String msg, final boolean isFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg);

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFinish) {
                    finish();
                }
            }
        });
        builder.create().show();
    }

    private void bindViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);

        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);
    }

    private void initTitle() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("找回密码");
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Schedules a single tick one second out, and each tick reschedules itself, so this forms a
     * chain rather than a repeating timer. No tick is queued while the activity is finishing.
     */
    private void startCountdown() {
        if (!this.isFinishing()) {
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: starting at 60, the first tick shows 59s. The tick that brings the count to
            // 0 enables the button again, restores its label and stops rescheduling.
            countdown--;
            if (countdown == 0) {
                getCodeButton.setEnabled(true);
                countdown = 60;
                getCodeButton.setText("获取验证码");
            } else {
                getCodeButton.setEnabled(false);
                getCodeButton.setText("重新获取(" + countdown + "s)");
                startCountdown();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_pwd_activity);

        bindViews();
        initTitle();

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat click as reported by ClickUtils is ignored, so a double tap
                // cannot fire two SMS requests.
                if (!ClickUtils.isFastDoubleClick()) {
                    final String phone = phoneEdit.getText().toString().trim();

                    String username = usernameEdit.getText().toString().trim();

                    if (StringUtils.isEmpty(username)) {
                        showMessage("账号不能为空！");
                        return;
                    }

                    // The phone is checked with RegexUtils' simple mobile pattern. The username
                    // check runs first, so each click shows at most one message.
                    if (!RegexUtils.isMobileSimple(phone)) {
                        showMessage("请输入正确的手机号码");
                        return;
                    }

                    getCodeButton.setEnabled(false);
                    sendSmsCode(username, phone);
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a message; the reset
     * request is sent only when all checks pass. Both passwords are trimmed before comparing, so
     * spaces at either end never count.
     */
    public void send(View view) {
        if (!ClickUtils.isFastDoubleClick()) {
            String phone = phoneEdit.getText().toString().trim();

            String username = usernameEdit.getText().toString().trim();

            String code = codeEdit.getText().toString().trim();

            String newPwd = newPwdEdit.getText().toString().trim();
            String confirmPwd = confirmPwdEdit.getText().toString().trim();

            if (StringUtils.isEmpty(username)) {
                showMessage("账号不能为空！");
                return;
            }

            if (!RegexUtils.isMobileSimple(phone)) {
                showMessage("请输入正确的手机号码");
                return;
            }

            if (StringUtils.isEmpty(code)) {
                showMessage("验证码不能为空！");
                return;
            }

            if (StringUtils.isEmpty(newPwd) || StringUtils.isEmpty(confirmPwd)) {
                showMessage("新密码不能为空！");
                return;
            }

            if (!newPwd.equals(confirmPwd)) {
                showMessage("两次密码输入不一致！");
                return;
            }

            ProgressDialogUtis.showProgressDialog(this, "正在提交数据...");
            ApiService.getInstance().appResetPwdByPhone(username, phone, code, newPwd, new ResponseCallBack<BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> response) {
                    if (response.isSuccess()) {
                        showMessageDialog("修改成功！", true);
                    } else {
                        showMessage(response.getMsg());
                    }
                    ProgressDialogUtis.closeProgressDialog();
                }

                @Override
                public void onFail(int code, String errMsg) {
                    ProgressDialogUtis.closeProgressDialog();
                    showMessage("修改失败！" + errMsg);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued tick so the runnable cannot update getCodeButton after destroy.
        handler.removeCallbacks(countdownRunnable);
    }
}
