/*
 * Shows an about screen: a title bar whose left button closes the activity, above a WebView
 * holding a small centered HTML page with the app's label and its package versionName. onCreate
 * inflates the layout, binds the views, sets up the title bar, then builds and loads the page.
 */
package com.welvotec.law;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.widget.TitleView;

public class AboutActivity extends BaseActivity {

    private TitleView titleView;
    private WebView webView;

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.webView);
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("关于");
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads versionName of this app's own package; if the package lookup fails it gives an empty
     * string, so the page shows "版本：" with nothing after it.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        // initViews must run before initTitleBar, which reads titleView.
        initViews();
        initTitleBar();
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        String html = "<html><body style=\"text-align:center\"><h3>" + appName + "</h3><p>版本：" + getVersionName() + "</p></body></html>";
        // With a null base URL the string is loaded as a standalone page rather than fetched from
        // anywhere.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

}
