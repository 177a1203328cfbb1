/*
 * Form for posting a help request or a service offer, chosen by the int extra "type", where the
 * default 1 selects the help wording. The category row opens ServiceTypeActivity for a
 * multi-select result under request code 100. onActivityResult stores the chosen TagsBean list in
 * selectedTags and shows their titles. The title bar's submit action validates title, content and
 * selectedTags, sends them with the current user's id to helpServAdd, and finishes with RESULT_OK
 * on success.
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
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ClickUtils;
import com.welvotec.law.widget.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionActivity extends BaseActivity {

    /**
     * 1 means a help request and any other value a service; it is also sent as the first
     * helpServAdd argument.
     */
    private int requestType;
    private TitleView titleView;
    private LinearLayout typeLayout;
    private TextView typeText;
    private EditText titleInput;
    private EditText contentInput;
    /**
     * Null until a category result arrives, and reset to null when the picker returns no "data"
     * extra.
     */
    private ArrayList<TagsBean> selectedTags;

    private void initViews(){
        titleView=(TitleView)findViewById(R.id.title_view);
        typeLayout=(LinearLayout)findViewById(R.id.ll_select_type);
        typeText=(TextView)findViewById(R.id.tv_type);
        titleInput=(EditText)findViewById(R.id.et_title);
        contentInput=(EditText)findViewById(R.id.et_content);
    }

    private void initTitleBar(){
        // Only the value 1 gives the help-request title; every other type gets the service title.
        titleView.setTitle(requestType==1?"发布求助":"发布服务");
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setRightText("提交");
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitQuestion();
            }
        });
    }

    /**
     * 提交
     */
    private void submitQuestion(){
        // The double-click guard keeps a quick second tap from sending the form twice.
        if(!ClickUtils.isFastDoubleClick()){
            String title=titleInput.getText().toString().trim();
            String content=contentInput.getText().toString().trim();

            // Checks run in the order title, content, categories, and only the first failing check
            // is reported.
            if(StringUtils.isEmpty(title)){
                ToastUtils.showLongToast(getApplicationContext(),"标题不能为空");
            }else if(StringUtils.isEmpty(content)){
                ToastUtils.showLongToast(getApplicationContext(),"内容不能为空");
            }else if(selectedTags==null||selectedTags.isEmpty()){
                ToastUtils.showLongToast(getApplicationContext(),"分类不能为空");
            }else{
                // Each tag's id and title are appended with a comma; the names then lose their
                // last comma, so titles A and B send "A,B".
                StringBuilder tagIds=new StringBuilder();
                StringBuilder tagNames=new StringBuilder();
                for(TagsBean bean:selectedTags){
                    tagIds.append(bean.getTagId()).append(',');
                    tagNames.append(bean.getTitle()).append(',');
                }
                if(tagIds.length()>0){
                    tagNames.deleteCharAt(tagNames.length()-1);
                }
                // No progress dialog is shown for this request; on failure only a toast appears
                // and the form keeps its input.
                ApiService.getInstance().helpServAdd(
                        String.valueOf(requestType),
                        "" + App.getInstance().getEmpId(),
                        title,
                        content,
                        tagIds.toString(),
                        tagNames.toString(),
                        new ResponseCallBack() {
                            public void onResponse(BaseResponse<Object> baseResponse) {
                                if(baseResponse.isSuccess()){
                                    ToastUtils.showLongToast(getApplicationContext(),"提交成功");
                                    // RESULT_OK tells the launching screen that a post was created
                                    // before this one closes.
                                    setResult(RESULT_OK);
                                    finish();
                                }else {
                                    ToastUtils.showLongToast(getApplicationContext(),baseResponse.getMsg());
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.showLongToast(getApplicationContext(),"提交失败");
                            }

                            @Override
                            public void onSuccess(Object o) {
                                onResponse((BaseResponse) o);
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request code 100, the category picker started from onCreate, are
        // handled; a cancelled picker keeps the previous selection.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 100:
                    if(data!=null){
                        Serializable serializable=data.getSerializableExtra("data");
                        if(serializable==null){
                            selectedTags=null;
                            typeText.setText("选择分类");
                        }else{
                            // The extra is cast to ArrayList<TagsBean> without a check; an empty
                            // list shows the placeholder but stays non-null, and submitQuestion
                            // still rejects it.
                            selectedTags=(ArrayList<TagsBean>)serializable;
                            StringBuilder builder=new StringBuilder();
                            if(selectedTags==null||selectedTags.isEmpty()){
                                builder.append("选择分类");
                            }else {
                                for (TagsBean bean : selectedTags) {
                                    builder.append(bean.getTitle()).append(',');
                                }
                                // Removes the final comma; the list is non-empty here, so the
                                // builder holds at least one title and one comma.
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            typeText.setText(builder.toString());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_layout);
        // A missing extra defaults to 1; it is read before initViews and initTitleBar, which both
        // depend on it.
        requestType=getIntent().getIntExtra("type",1);
        initViews();
        if(requestType!=1){
            contentInput.setHint("服务详细内容");
        }
        initTitleBar();
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(QuestionActivity.this,ServiceTypeActivity.class);
                // Multi-select is requested, and the current selection, possibly null, is passed
                // as "selData".
                intent.putExtra("isSingle",false);
                intent.putExtra("selData",selectedTags);
                startActivityForResult(intent,100);
            }
        });
    }
}
