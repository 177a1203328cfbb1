/*
 * Shows a screen with a title bar and a name field: the left title button closes the screen and
 * the right one checks the entered name. onCreate inflates the layout, looks up the views and then
 * wires the title bar, so the fields are set before they are used.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.widget.TitleView;

public class ResetNameActivity extends BaseActivity {

    private TitleView titleView;
    private EditText nameEdit;

    /**
     * Must run after setContentView so findViewById can find these views in the inflated layout.
     */
    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        nameEdit = (EditText) findViewById(R.id.et_username);
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("账号管理");
        titleView.setRightText("保存");
        // INVISIBLE hides the right button but keeps its space in the bar.
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveName();
            }
        });
    }

    private void saveName() {
        // Trimming makes a name of only spaces count as empty, so "  " becomes "" and gets the
        // long toast.
        String name = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showLongToast(getApplicationContext(), "姓名不能为空！");
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_name_layout);
        // Runs before initTitleBar, which reads titleView and would throw a NullPointerException
        // if it were still unset.
        initViews();
        initTitleBar();
    }
}
