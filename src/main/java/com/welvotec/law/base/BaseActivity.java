/*
 * Base screen for the app's activities: it closes the shared progress dialog on finish and reports
 * resume and pause to analytics.
 */
package com.welvotec.law.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.welvotec.law.utils.ProgressDialogUtis;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // Runs before super.finish so the dialog is closed while this activity is still alive.
        ProgressDialogUtis.closeProgressDialog();
        super.finish();
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }
}
