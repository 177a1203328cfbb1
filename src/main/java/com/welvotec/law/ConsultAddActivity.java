/*
 * Lets the signed-in employee send a consultation to another employee chosen on the previous
 * screen. The target arrives as a serializable "data" extra, and the sender comes from the App
 * singleton. A category is picked by launching ServiceTypeActivity with request code 100, and its
 * "data" result is read back into selectedTag. The title bar's right button runs submit, which
 * checks title, content and category before calling ApiService.consultAdd. On success it returns
 * RESULT_OK to the caller and closes.
 */
package com.welvotec.law;

import android.content.Intent;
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
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ClickUtils;
import com.welvotec.law.widget.TitleView;

import java.io.Serializable;

public class ConsultAddActivity extends BaseActivity{

    private TitleView titleView;

    private LinearLayout selectTypeLayout;

    private TextView typeText;

    private EditText titleEdit;

    private EditText contentEdit;

    /**
     * Category chosen in ServiceTypeActivity. It stays null until a result with a non-null "data"
     * extra arrives, and submit refuses to send while it is null.
     */
    private TagsBean selectedTag;

    /**
     * Employee being consulted, taken from the launching intent. The activity finishes at once if
     * it is missing.
     */
    private EmpBean consultEmp;
    /**
     * Employee sending the consultation, read from the App singleton in onCreate. Submit sends its
     * id and name.
     */
    private EmpBean currentEmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_layout);
        initViews();
        initTitleBar();
        consultEmp = (EmpBean) getIntent().getSerializableExtra("data");
        // Without a target there is nothing to submit, so the screen shows a toast and closes. The
        // return stops the rest of setup, including the type picker listener, from running.
        if (null==consultEmp){
            ToastUtils.showLongToast(getApplicationContext(),"对象未找到");
            finish();
            return;
        }
        currentEmp = App.getInstance().getEmpBean();
        selectTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultAddActivity.this,ServiceTypeActivity.class);
                // Request code 100 is the one onActivityResult matches to read back the chosen
                // category.
                startActivityForResult(intent,100);
            }
        });
    }

    private void initViews(){
        titleView = (TitleView) findViewById(R.id.title_view);
        selectTypeLayout = (LinearLayout) findViewById(R.id.ll_select_type);
        typeText = (TextView) findViewById(R.id.tv_type);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
    }

    private void initTitleBar(){
        titleView.setTitle("咨询");
        titleView.getTitleTextView().setTextColor(Color.WHITE);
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


    private void submit(){
        // Taps that ClickUtils reports as a fast double click are dropped, so one press cannot
        // send the consultation twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Both fields are trimmed first, so input made only of whitespace counts as empty and is
        // rejected below. The checks run in order, so only the first missing field is reported.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(title)){
            ToastUtils.showLongToast(getApplicationContext(),"标题不能为空");
            return;
        }
        if (StringUtils.isEmpty(content)){
            ToastUtils.showLongToast(getApplicationContext(),"内容不能为空");
            return;
        }
        if (null==selectedTag){
            ToastUtils.showLongToast(getApplicationContext(),"分类不能为空");
            return;
        }
        // Ids are sent as strings by appending them to an empty string. The tag id is sent
        // followed by a comma, with the tag title alongside it.
        ApiService.getInstance().consultAdd(currentEmp.getEmpid()+"", currentEmp.getEmpname(),
                consultEmp.getEmpid()+"", consultEmp.getEmpname(),
                title, content, selectedTag.getTagId()+",", selectedTag.getTitle(), new ResponseCallBack<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> pBaseResponse) {
                        if (pBaseResponse.isSuccess()){
                            // RESULT_OK tells the launching screen the consultation was stored.
                            // The toast uses the application context, so it still shows after
                            // finish.
                            setResult(RESULT_OK);
                            finish();
                            ToastUtils.showLongToast(getApplicationContext(),"提交成功！");
                        } else {
                            // A reply that is not successful shows the server's message and keeps
                            // the screen open with the input intact.
                            ToastUtils.showLongToast(getApplicationContext(),pBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        ToastUtils.showLongToast(getApplicationContext(),"请检查网络链接");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current category as it was. A RESULT_OK with no "data"
        // extra clears the choice and restores the prompt text, while a null intent changes
        // nothing.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 100:
                    if (null!=data){
                        Serializable object = data.getSerializableExtra("data");
                        if (null==object){
                            selectedTag = null;
                            typeText.setText("选择咨询分类");
                        }else {
                            selectedTag = (TagsBean) object;
                            typeText.setText(selectedTag.getTitle());
                        }
                    }
                    break;
            }
        }
    }
}
