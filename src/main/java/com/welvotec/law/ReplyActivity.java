/*
 * Lets an employee write and submit a reply to either a help-service request or a consultation.
 * onCreate reads the "type" extra (100 for help service, the default, or 101 for consultation) and
 * the matching serializable "data" object. The title bar's right button then trims the text and
 * hands it to submitReply, which routes by that same type. Each reply path shows the server
 * result, and on success reports RESULT_OK and closes.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.ConsultBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.HelpServBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

/**
 * 回复问题的活动
 */
public class ReplyActivity extends BaseActivity {

    private TitleView titleView;
    private EditText contentEdit;
    /**
     * Selects the reply path: 100 uses helpServBean and 101 uses consultBean; only the field
     * matching this value is filled in onCreate.
     */
    private int replyType = 100;

    private HelpServBean helpServBean;
    private ConsultBean consultBean;

    private void submitReply(String content) {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showLongToast(getApplicationContext(), "内容不能为空！");
            return;
        }
        // The dialog is opened here and closed inside the callback of replyHelpServ or
        // replyConsult, in both their success and failure branches.
        ProgressDialogUtis.showProgressDialog(this, "正在提交数据...");
        switch (replyType) {
            case 100:
                replyHelpServ(content);
                break;
            case 101:
                replyConsult(content);
                break;
            default:
                break;
        }
    }

    private void replyConsult(String content) {
        // The employee id sent with a consultation reply comes from the stored EmpBean, while
        // replyHelpServ reads it through App.getEmpId.
        EmpBean empBean = App.getInstance().getEmpBean();
        ApiService.getInstance().consultReply(String.valueOf(consultBean.getId()), String.valueOf(empBean.getEmpid()),
                content, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseResponse<Object> response = (BaseResponse)data;
                        if (response.isSuccess()) {
                            ToastUtils.showLongToast(getApplicationContext(), "回复成功");
                            // RESULT_OK is set before finish so that an activity which started
                            // this one for a result receives it.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                        }
                        // Runs after both branches, so the dialog closes whether the server
                        // accepted or refused the reply.
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络链接");
                        ProgressDialogUtis.closeProgressDialog();
                    }
                });
    }

    /**
     * Ids are turned into strings by concatenation with an empty string. A success ends the screen
     * with RESULT_OK, while a refusal shows the server message and leaves the text in place for
     * another try.
     */
    private void replyHelpServ(String content) {
        ApiService.getInstance().helpServReply(helpServBean.getId() + "",
                App.getInstance().getEmpId() + "", content, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                BaseResponse<Object> response = (BaseResponse)data;
                if (response.isSuccess()) {
                    ToastUtils.showLongToast(getApplicationContext(), "回复成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                }
                ProgressDialogUtis.closeProgressDialog();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtils.showLongToast(getApplicationContext(), "请检查网络链接");
                ProgressDialogUtis.closeProgressDialog();
            }

        });
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        contentEdit = (EditText) findViewById(R.id.te_content);
    }

    private void initTitleBar() {
        titleView.setRightText("提交");
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString().trim();
                submitReply(content);
            }
        });
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("回复问题");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_layout);
        initViews();
        initTitleBar();
        // A missing "type" extra falls back to 100, so the screen treats the data as a
        // help-service request.
        replyType = getIntent().getIntExtra("type", 100);
        switch (replyType) {
            case 101:
                consultBean = (ConsultBean)getIntent().getSerializableExtra("data");
                // When the extra is absent the screen shows a toast and asks to close; finish does
                // not return from onCreate, which simply carries on to the break.
                if (consultBean == null) {
                    ToastUtils.showLongToast(getApplicationContext(), "对象未找到");
                    finish();
                }
                break;
            case 100:
                helpServBean = (HelpServBean)getIntent().getSerializableExtra("data");
                if (helpServBean == null) {
                    ToastUtils.showLongToast(getApplicationContext(), "对象未找到");
                    finish();
                }
                break;
            // Any other type leaves both beans null, and the switch in submitReply then sends
            // nothing.
            default:
        }

    }
}
