/*
 * Shows the detail of one notice. It reads the "id" extra from the launching intent, binds the
 * title bar and three text views, then asks ApiService for that notice's detail while a progress
 * dialog is shown. A successful response fills in the title, time and content, and the dialog is
 * closed whether the request succeeds or fails.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.NoteiceBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

public class NoteiceDetailActivity extends BaseActivity {
    private TitleView titleView;
    private TextView titleText;
    private TextView dateText;
    private TextView contentText;

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleText = (TextView) findViewById(R.id.tv_ctitle);
        contentText = (TextView) findViewById(R.id.tv_content);
        dateText = (TextView) findViewById(R.id.tv_date);
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("公告详情");
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setRightBtnVisibility(View.INVISIBLE);
        // The listener is on the whole title view, so a tap anywhere on it closes the screen.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noteice_detail_layout);
        String noticeId = getIntent().getStringExtra("id");
        // An empty id only shows a toast, and the request below is still sent with that id.
        if (StringUtils.isEmpty(noticeId)) {
            ToastUtils.showLongToast(getApplicationContext(), "对象未找到！");
        }
        // The views must be bound before the request starts, because the callback writes into
        // these fields.
        initViews();
        initTitleBar();
        ProgressDialogUtis.showProgressDialog(this, "正在加载数据");
        ApiService.getInstance().noticeGetDetail(noticeId, new ResponseCallBack<BaseResponse<NoteiceBean>>() {

            @Override
            public void onSuccess(BaseResponse<NoteiceBean> result) {
                // If the response is not successful, the views keep their layout text and only the
                // dialog is closed.
                if (result.isSuccess()) {
                    NoteiceBean bean = result.getData();
                    titleText.setText(bean.getTitle());
                    dateText.setText(bean.getMtime());
                    // Content is HTML-decoded here and again on the next line, so twice-escaped
                    // text such as "&amp;lt;" becomes "&lt;" and then "<".
                    String content = EncodeUtils.htmlDecode(bean.getContent());
                    contentText.setText(EncodeUtils.htmlDecode(content));
                }
                ProgressDialogUtis.closeProgressDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the dialog is closed and the views are left unchanged.
                ProgressDialogUtis.closeProgressDialog();
            }
        });
    }
}
