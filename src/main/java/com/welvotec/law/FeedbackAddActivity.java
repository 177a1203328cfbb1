/*
 * Activity screen where a user enters feedback text and a contact method and sends them to the
 * server. onCreate inflates the layout, binds the two input fields and title bar, then wires the
 * title bar's left button to close the screen and its right text to submit. submit checks both
 * fields, adds the stored employee's id and name when App holds one, shows a progress dialog and
 * calls ApiService. The callback shows the result as a toast, closes the dialog, and finishes the
 * activity only when the response reports success.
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
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

public class FeedbackAddActivity extends BaseActivity {
    private TitleView titleView;
    private EditText contentEdit;
    private EditText linkEdit;

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        contentEdit = (EditText) findViewById(R.id.et_content);
        linkEdit = (EditText) findViewById(R.id.et_linkmethod);
    }

    /**
     * Relies on initViews having run first, because titleView is dereferenced immediately.
     */
    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("意见反馈");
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
                submit();
            }
        });
    }

    private void submit() {
        // Both values are trimmed, so whitespace-only input counts as empty in the checks below.
        String content = contentEdit.getText().toString().trim();
        String link = linkEdit.getText().toString().trim();
        // The contact field is checked before the content, so when both are blank only the contact
        // message appears.
        if (StringUtils.isEmpty(link)) {
            ToastUtils.showLongToast(getApplicationContext(), "联系方式不能为空");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showLongToast(getApplicationContext(), "内容不能为空");
            return;
        }

        EmpBean emp = App.getInstance().getEmpBean();
        String empid = null;
        String empname = null;
        // With no stored employee, empid and empname reach the request as null.
        if (emp != null) {
            // Concatenating with an empty string turns the id into its string form.
            empid = emp.getEmpid() + "";
            empname = emp.getEmpname();
        }
        ProgressDialogUtis.showProgressDialog(this, "正在提交数据");
        ApiService.getInstance().feedbackAdd(content, link, empid, empname, "1",
                new ResponseCallBack() {
                    public void handleResponse(BaseResponse<Object> response) {
                        // The dialog is closed after the toast in both branches, including after
                        // finish() on success.
                        if (response.isSuccess()) {
                            ToastUtils.showLongToast(getApplicationContext(), "提交成功");
                            finish();
                        } else ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        // Every failure code gets the same network message; desc is not shown.
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The untyped result is cast to BaseResponse and handled by the same path
                        // as handleResponse.
                        handleResponse((BaseResponse) o);
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_add_layout);
        // initViews must precede initTitleBar so the title bar reference is set.
        initViews();
        initTitleBar();
    }
}
