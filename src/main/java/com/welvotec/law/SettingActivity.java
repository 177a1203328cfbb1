/*
 * Shows a settings screen: onCreate inflates the settings layout, looks up the title bar and
 * option rows, styles the title, and makes the account row open AccountActivity. The title's left
 * button closes the screen.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.widget.TitleView;

public class SettingActivity extends BaseActivity {
    private TitleView titleView;
    private LinearLayout accountLayout;
    private LinearLayout clearLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout aboutLayout;

    private LinearLayout logoutLayout;

    /**
     * Must run after setContentView, because each lookup searches the inflated layout; if it ran
     * earlier, every field would stay null.
     */
    private void bindViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        accountLayout = (LinearLayout) findViewById(R.id.ll_account);
        clearLayout = (LinearLayout) findViewById(R.id.ll_clear);
        feedbackLayout = (LinearLayout) findViewById(R.id.ll_fankui);
        aboutLayout = (LinearLayout) findViewById(R.id.ll_about);

        logoutLayout = (LinearLayout) findViewById(R.id.ll_logout);
    }

    private void initTitle() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("系统设置");

        titleView.setLeftIcon(R.drawable.icon_profile);
        titleView.setRightBtnVisibility(View.INVISIBLE);

        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this activity returns the user to the activity beneath it in the back
                // stack.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        bindViews();
        // initTitle reads the titleView field that bindViews sets, so these two calls cannot be
        // swapped.
        initTitle();

        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AccountActivity.class);
                startActivity(intent);
            }
        });
    }
}
