/*
 * Shows one document or case record, fetched by the id passed in the launching Intent, as HTML in
 * a WebView, with a single banner image loaded underneath. onCreate checks the id, wires the views
 * and the title bar, and then requests the detail. The response fills the docCase field, which
 * share and favorite both read; each returns without doing anything until that field is set. The
 * record's ftype picks between two share paths and two favorite targets, with "2" choosing the
 * case variant. A progress dialog opened before the detail or favorite request is closed in both
 * the success and the failure callback.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.AdsBean;
import com.welvotec.law.bean.DocCaseBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AlertUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView02;

import java.util.List;

public class DocCaseDetailActivity extends BaseActivity {
    private TitleView02 titleView;
    private WebView webView;
    /**
     * Null until the detail request succeeds with data; share and favorite return early while it
     * is null.
     */
    private DocCaseBean docCase;
    private String docId;
    private String docTitle;
    private ImageView imageView;

    private void showDocCase(DocCaseBean docCase) {
        if (docCase != null) {
            // The content arrives HTML-escaped, so it is decoded before loading; a null record
            // skips both the page and the ad request.
            loadHtml(EncodeUtils.htmlDecode(docCase.getContent()));
            loadAds();
        }
    }

    private void loadHtml(String html) {
        // With a null base URL, relative links or images in the content have no origin to resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
    }

    private void initViews() {
        titleView = (TitleView02) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.webView);
        imageView = (ImageView) findViewById(R.id.iv_img);
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle(docTitle);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setCollectBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite();
            }
        });
        titleView.setShareBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        // Until the detail has loaded, the share button does nothing.
        if (docCase == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(docCase.getTitle());
        oks.setText(docCase.getTitle());
        oks.setImageUrl("http://203.0.113.10/08_law/images/120_120.png");
        String path;
        // Only the exact string "2" selects the case path; any other value, null included, falls
        // to the collection path, since the literal's equals tolerates null.
        if ("2".equals(docCase.getFtype())) {
            path = "casesharelist/";
        } else {
            path = "collectionsharelist/";
        }
        // The id goes after the chosen path in the fragment, so ftype "2" with id 15 gives a
        // fragment of casesharelist/15.
        oks.setUrl("http://203.0.113.10/08_law/views/index.html#/" + path + docCase.getId());
        oks.show(this);
    }
    private void favorite() {
        // Login is checked before the record, so a logged-out user gets the login prompt even
        // while the detail is still loading.
        EmpBean emp = App.getInstance().getEmpBean();
        if (emp == null) {
            AlertUtils.showLoginDialog(this);
            return;
        }
        if (docCase == null) {
            return;
        }

        // Uses the same ftype rule as share, but selects a detail target instead of a list.
        String favUrl = "2".equals(docCase.getFtype()) ? "casesharedetail" : "collectionsharedetail";
        ProgressDialogUtis.showProgressDialog(this, "正在提交数据");
        ApiService.getInstance().favrtAdd(String.valueOf(emp.getEmpid()), "3", String.valueOf(docCase.getId()),
                docCase.getTitle(), favUrl, new ResponseCallBack() {
                    public void handleResponse(BaseResponse<Object> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showLongToast(getApplicationContext(), "收藏成功");
                        } else ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                        // Runs after either toast, so the dialog opened above closes whether the
                        // server accepts or rejects the favorite.
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // handleResponse is not an override; it is reached only through this raw
                        // cast to BaseResponse.
                        handleResponse((BaseResponse) o);
                    }
                });
    }

    private void loadAds() {
        ApiService.getInstance().adsList("1", "1", "2", new ResponseCallBack() {
            public void handleResponse(BaseResponse<List<AdsBean>> response) {
                if (response.isSuccess()) {
                    List<AdsBean> adsBeen = response.getData();
                    // Only the first ad is used, and each null or empty check simply leaves the
                    // image blank; onFail is empty, so a failed ad request is silent.
                    if (adsBeen != null && !adsBeen.isEmpty()) {
                        AdsBean adsBean = adsBeen.get(0);
                        if (adsBean != null) {
                            String photo = adsBean.getPic();
                            if (!StringUtils.isEmpty(photo)) {
                                Glide.with(DocCaseDetailActivity.this).load(photo)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String desc) {
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty id ends the activity before any layout is set, so no view is touched
        // on that path.
        docId = getIntent().getStringExtra("id");
        docTitle = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(docId)) {
            ToastUtils.showLongToast(getApplicationContext(), "对象未找到!");
            finish();
            return;
        }

        setContentView(R.layout.doccase_detail_layout);
        initViews();
        initTitleBar();
        ProgressDialogUtis.showProgressDialog(this, "正在加载");
        ApiService.getInstance().docCaseGetDetail(docId, new ResponseCallBack() {
            public void handleResponse(BaseResponse<DocCaseBean> response) {
                if (response.isSuccess()) {
                    // Assigned even when the data is null, in which case showDocCase draws nothing
                    // and share and favorite stay inert.
                    docCase = response.getData();
                    showDocCase(docCase);
                } else ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                ProgressDialogUtis.closeProgressDialog();
            }

            @Override
            public void onFail(int code, String desc) {
                // Closing the dialog here as well as in handleResponse keeps a network failure
                // from leaving the loading dialog open.
                ToastUtils.showLongToast(getApplicationContext(), "请检查网络链接");
                ProgressDialogUtis.closeProgressDialog();
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }
}
