/*
 * Shows an account screen with a title bar whose left button closes it, the current employee code
 * read from the App instance, and a row that opens ResetPwdActivity. Views are looked up once in
 * onCreate after the layout is set, then configured.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.widget.TitleView;

public class AccountActivity extends BaseActivity {
    private TitleView titleView;
    private TextView usernameView;

    private LinearLayout accountLayout;
    private LinearLayout resetPwdLayout;

    /**
     * Must run after setContentView, since findViewById searches the inflated account_layout.
     */
    private void initViews() {
        titleView = findViewById(R.id.title_view);
        usernameView = findViewById(R.id.tv_username);

        accountLayout = findViewById(R.id.ll_account);
        resetPwdLayout = findViewById(R.id.ll_reset_pwd);
    }

    private void initTitle() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("账号管理");
        // INVISIBLE hides the right button but keeps its space in the layout, unlike GONE.
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_layout);
        // initViews must come first because initTitle and the lines below use the fields it fills.
        initViews();
        initTitle();

        usernameView.setText(App.getInstance().getEmpBean().getEmpcode());
        resetPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, ResetPwdActivity.class));
            }
        });
    }
}
