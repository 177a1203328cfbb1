/*
 * Shows one judicial interpretation. The item passed in the launching intent under "data" supplies
 * the id, and a detail request fetches the full record. showDetail then fills the header fields,
 * joins the category names, renders the decoded body in a WebView and requests an ad image. The
 * activity shares its layout with the law detail screen, so initViews hides the rows that do not
 * apply here and relabels the keyword row. judicialBean is the shared state: the share and collect
 * buttons read its id and title, and it holds the intent copy until the server copy replaces it.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.AdsBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.JudicialBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AlertUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.utils.TimeUtils;
import com.welvotec.law.widget.TitleView02;

import java.util.List;

public class JudicialDetailActivity extends BaseActivity {
    /**
     * Starts as the object deserialized from the intent extra and is replaced by the server
     * response on success, so share and collect use the intent's id and title until then.
     */
    private JudicialBean judicialBean;
    private TextView titleText;//标题
    private TextView publisherText;//发布机构
    private TextView fileNoText;//文号
    private TextView dateText;//实行日期

    private TextView contentTitleText;//内容前标题
    private TextView contentText;//内容
    private TextView departmentTitleText;//所属部门前标题
    private TextView departmentText;//所属部门
    private TextView keywordTitleText;//关键词前标题
    private TextView keywordText;//关键词
    private WebView webView;
    private TitleView02 titleView;//标题栏
    private ImageView adImageView;

    /**
     * Must run after setContentView, since every view is looked up in that layout. The content and
     * department rows get a placeholder text and are hidden. The keyword row's label is
     * overwritten, so here it reads as a category row.
     */
    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleText = findViewById(R.id.tv_wjm);
        publisherText = findViewById(R.id.tv_fbjg);
        fileNoText = findViewById(R.id.tv_wh);

        contentTitleText = findViewById(R.id.tv_wz_title);
        contentText = findViewById(R.id.tv_wz);
        dateText = findViewById(R.id.tv_sxrq);
        departmentTitleText = findViewById(R.id.tv_ssbm_title);
        departmentText = findViewById(R.id.tv_ssbm);
        keywordTitleText = findViewById(R.id.tv_gjc_title);
        keywordText = findViewById(R.id.tv_gjc);
        webView = findViewById(R.id.webView);
        adImageView = findViewById(R.id.iv_img);
        contentText.setText("未知");
        departmentText.setText("未知");
        contentTitleText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        departmentTitleText.setVisibility(View.GONE);
        departmentText.setVisibility(View.GONE);
        keywordTitleText.setText("分      类：");
    }

    /**
     * Back finishes the activity, while collect and share act on whatever judicialBean holds at
     * the moment of the click.
     */
    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("司法解释详情");
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setCollectBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectDetail();
            }
        });
        titleView.setShareBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDetail();
            }
        });
    }

    //分享详情
    private void shareDetail() {
        // Shares the title as both heading and text, together with a fixed icon and a page address
        // ending in the item's id. disableSSOWhenAuthorize turns off single sign-on during
        // authorization.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(judicialBean.getTitle());
        oks.setText(judicialBean.getTitle());
        oks.setImageUrl("http://203.0.113.10/08_law/images/120_120.png");
        oks.setUrl("http://203.0.113.10/08_law/views/index.html#/jilist/" + judicialBean.getId());
        oks.show(this);
    }

    //收藏该司法解释
    private void collectDetail() {
        // A null EmpBean means nobody is logged in, so a login prompt is shown and no request is
        // sent.
        EmpBean empBean = App.getInstance().getEmpBean();
        if (empBean == null) {
            AlertUtils.showLoginDialog(this);
            return;
        }
        int empId = empBean.getEmpid();
        // The dialog is closed in both callbacks, so it is dismissed whether the request succeeds,
        // is refused or fails.
        ProgressDialogUtis.showProgressDialog(this, "正在提交数据");
        // The second argument is the favourite's category code: this screen sends "4", where the
        // law detail screen sends "2". It is sent with the item's id and title.
        ApiService.getInstance().favrtAdd(empId + "", "4", judicialBean.getId() + "", judicialBean.getTitle(),
                "jidetail", new ResponseCallBack<BaseResponse<Object>>() {

                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        if (result.isSuccess()) {
                            ToastUtils.showLongToast(getApplicationContext(), "收藏成功");
                        } else {
                            ToastUtils.showLongToast(getApplicationContext(), result.getMsg());
                        }
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                        ProgressDialogUtis.closeProgressDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.law_detail_layout);
        // The cast expects a JudicialBean under "data"; its id is the only field needed to request
        // the full record.
        judicialBean = (JudicialBean) getIntent().getSerializableExtra("data");
        initViews();
        initTitleBar();
        // Views and listeners are set up before the request so the callback can fill them. On an
        // unsuccessful response only a toast appears, and judicialBean keeps the intent data.
        ApiService.getInstance().judicialGetDetail(judicialBean.getId() + "", new ResponseCallBack<BaseResponse<JudicialBean>>() {
            @Override
            public void onSuccess(BaseResponse<JudicialBean> result) {
                if (result.isSuccess()) {
                    judicialBean = result.getData();
                    showDetail(judicialBean);
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
            }
        });
    }

    private void showDetail(JudicialBean judicial) {
        // The body arrives HTML-encoded and is decoded before going into the WebView. The title is
        // parsed with Html.fromHtml so its markup is rendered rather than shown as text.
        String content = EncodeUtils.htmlDecode(judicial.getContent());
        titleText.setText(Html.fromHtml(judicial.getTitle()));
        publisherText.setText(judicial.getPuborgname());
        fileNoText.setText(judicial.getFileno());
        dateText.setText(TimeUtils.parserDate(judicial.getPromulgatetime()));

        // Joins the two category names with a comma, skipping empty ones; a comma is added only
        // when the builder already holds text. For example, "A" and "B" give "A,B", an empty first
        // name with "B" gives "B", and two empty names leave the row blank.
        StringBuilder keywordBuilder = new StringBuilder();
        //--关键词
        if (!StringUtils.isEmpty(judicial.getJudicialname1())) {
            if (!StringUtils.isEmpty(keywordBuilder)) {
                keywordBuilder.append(',');
            }
            keywordBuilder.append(judicial.getJudicialname1());
        }

        if (!StringUtils.isEmpty(judicial.getJudicialname2())) {
            if (!StringUtils.isEmpty(keywordBuilder)) {
                keywordBuilder.append(',');
            }
            keywordBuilder.append(judicial.getJudicialname2());
        }
        keywordText.setText(keywordBuilder.toString());
        loadHtml(content);
        // Ads are requested only after a successful detail response has been shown.
        loadAds();
    }

    //加载广告
    private void loadAds() {
        // Only the first ad in the list is used. An empty list, a null entry or an empty picture
        // address leaves the image view unchanged, and a failed request is ignored.
        ApiService.getInstance().adsList("1", "1", "2", new ResponseCallBack<BaseResponse<List<AdsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdsBean>> result) {
                if (result.isSuccess()) {
                    List<AdsBean> lst = result.getData();
                    if (lst != null && !lst.isEmpty()) {
                        AdsBean adsBean = lst.get(0);
                        if (adsBean != null) {
                            String imageUrl = adsBean.getPic();
                            if (!StringUtils.isEmpty(imageUrl)) {
                                // Glide is bound to this activity's lifecycle, and
                                // DiskCacheStrategy.ALL keeps both the source and the resized
                                // image on disk.
                                Glide.with(JudicialDetailActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(adImageView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void loadHtml(String html) {
        // The base URL lets relative links and image paths inside the content resolve against the
        // server host. Passing null means no history URL is recorded.
        webView.loadDataWithBaseURL("http://203.0.113.10", html, "text/html", "utf-8", null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
    }
}
