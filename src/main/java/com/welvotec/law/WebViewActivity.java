/*
 * Shows a title bar and a JavaScript-enabled WebView that loads Api.BASE_URL_SHARE_URL, passed
 * through OkhttpUtils.toServer so the law.server system property can point it at another host. The
 * left title button finishes the activity.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.request.Api;
import com.welvotec.law.request.okhttp.OkhttpUtils;
import com.welvotec.law.widget.TitleView;

public class WebViewActivity extends BaseActivity {

    private TitleView titleView;
    private WebView webView;

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.webView);
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("联众法律公共服务平台");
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
        setContentView(R.layout.web_layout);
        // initViews must run first: initTitleBar and the WebView setup below read the fields it
        // fills.
        initViews();
        initTitleBar();
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before loadUrl so it is already on for the first page load.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(OkhttpUtils.toServer(Api.BASE_URL_SHARE_URL));
    }

}
