/*
 * Shows the details of one law or regulation. The LawBean in the intent extra "data" supplies the
 * id; if it is missing, the screen finishes at once. Otherwise it makes sure the law-type
 * dictionary is cached in a local LitePal table and requests the full record. showDetail then
 * fills the header rows, maps the type code to a name through that cached table, joins up to three
 * keyword fields, loads the decoded body into a WebView and requests an ad image. The share and
 * collect buttons read lawBean, which the server copy replaces on success.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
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
import com.welvotec.law.bean.DictBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.LawBean;
import com.welvotec.law.db.LawTypeBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.request.okhttp.DictType;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AlertUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.utils.TimeUtils;
import com.welvotec.law.widget.TitleView02;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

//法律法规详情
public class LawDeatilActivity extends BaseActivity {
    /**
     * Holds the intent copy until the detail response replaces it; share and collect read its id
     * and title.
     */
    private LawBean lawBean;
    private TextView titleText;//标题
    private TextView publisherText;//发布机构
    private TextView fileNoText;//文号
    private TextView typeText;//文号类型
    private TextView dateText;//实行日期
    private TextView departmentText;//所属部门
    private TextView keywordText;//关键词
    private WebView webView;
    private TitleView02 titleView;//标题栏
    private ImageView adImageView;
    private final String defaultImageUrl = "http://pic6.huitu.com/res/20130116/84481_20130116142820494200_1.jpg";

    /**
     * Must run after setContentView. The tv_wz view, which the judicial screen hides, is used here
     * for the law type.
     */
    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleText = findViewById(R.id.tv_wjm);
        publisherText = findViewById(R.id.tv_fbjg);
        fileNoText = findViewById(R.id.tv_wh);
        typeText = findViewById(R.id.tv_wz);
        dateText = findViewById(R.id.tv_sxrq);
        departmentText = findViewById(R.id.tv_ssbm);
        keywordText = findViewById(R.id.tv_gjc);
        webView = findViewById(R.id.webView);
        adImageView = findViewById(R.id.iv_img);
    }

    /**
     * Back finishes the activity, while share and collect act on the current lawBean.
     */
    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("法律法规详情");
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView.setShareBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDetail();
            }
        });

        titleView.setCollectBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectDetail();
            }
        });
    }

    //分享详情
    private void shareDetail() {
        // Same share set-up as the judicial screen, but the page address ends in this law's id
        // under a different path segment.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(lawBean.getTitle());
        oks.setText(lawBean.getTitle());
        oks.setImageUrl("http://203.0.113.10/08_law/images/120_120.png");
        oks.setUrl("http://203.0.113.10/08_law/views/index.html#/lawlist/" + lawBean.getId());
        oks.show(this);
    }

    //收藏该法规
    private void collectDetail() {
        // A null EmpBean means nobody is logged in, so a login prompt is shown and nothing is
        // sent.
        EmpBean empBean = App.getInstance().getEmpBean();
        if (empBean == null) {
            AlertUtils.showLoginDialog(this);
            return;
        }
        int empId = empBean.getEmpid();
        // The progress dialog is closed in both callbacks, so it is dismissed on success, refusal
        // or failure.
        ProgressDialogUtis.showProgressDialog(this, "正在提交数据");
        // Category code "2" marks this favourite as a law; the judicial screen sends "4".
        ApiService.getInstance().favrtAdd(empId + "", "2", lawBean.getId() + "",
                lawBean.getTitle(), "lawdetail", new ResponseCallBack<BaseResponse<Object>>() {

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

    /**
     * Downloads the law-type dictionary and stores it through LitePal. If the table already holds
     * any row, the request is skipped, so the cache is filled once and not refreshed afterwards.
     * Each DictBean is wrapped in a LawTypeBean before saveAll writes the whole list. A failed or
     * unsuccessful response stores nothing, and the next opening of this screen tries again.
     */
    private void loadLawTypes() {
        if (DataSupport.count(LawTypeBean.class) > 0) {
            return;
        }
        ApiService.getInstance().dictGetByType(DictType.LAW_LAWTYPE, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DictBean>> result) {
                if (result.isSuccess()) {
                    List<DictBean> lst = result.getData();
                    if (lst != null) {
                        List<LawTypeBean> lawTypeBeanList = new ArrayList<>();
                        for (DictBean dictBean : lst) {
                            LawTypeBean lawTypeBean = new LawTypeBean(dictBean);
                            lawTypeBeanList.add(lawTypeBean);
                        }
                        DataSupport.saveAll(lawTypeBeanList);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.law_detail_layout);
        initViews();
        initTitleBar();
        // A missing extra shows a toast and finishes the screen. The dictionary and detail
        // requests are made only when an item is present.
        lawBean = (LawBean) getIntent().getSerializableExtra("data");
        if (lawBean == null) {
            ToastUtils.showLongToast(getApplicationContext(), "对象未找到");
            finish();
        } else {
            // The dictionary request and the detail request run independently, so either callback
            // may arrive first.
            loadLawTypes();
            // The dialog closes in both callbacks. An unsuccessful response closes it without any
            // message and leaves the header rows unfilled.
            ProgressDialogUtis.showProgressDialog(this, "正在加载数据...");
            ApiService.getInstance().lawGetDetail(lawBean.getId() + "",
                    new ResponseCallBack<BaseResponse<LawBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<LawBean> result) {
                            if (result.isSuccess()) {
                                lawBean = result.getData();
                                showDetail(lawBean);
                            }
                            ProgressDialogUtis.closeProgressDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ProgressDialogUtis.closeProgressDialog();
                        }
                    });
        }
    }

    /**
     * The parameter shadows the field; the only caller passes the field itself.
     */
    private void showDetail(LawBean lawBean) {
        String content = EncodeUtils.htmlDecode(lawBean.getContent());

        titleText.setText(lawBean.getTitle());
        publisherText.setText(lawBean.getPuborgname());
        fileNoText.setText(lawBean.getFileno());
        // Looks up the cached dictionary row whose dictcode equals the law's ftype. If no row is
        // found, because the dictionary has not been saved yet or lacks that code, the raw ftype
        // code is shown instead.
        LawTypeBean lawTypeBean = DataSupport.where("dictcode = ? ", lawBean.getFtype()).findFirst(LawTypeBean.class);
        if (lawTypeBean != null) {
            typeText.setText(lawTypeBean.getDictname());
        } else {
            typeText.setText(lawBean.getFtype());
        }
        dateText.setText(TimeUtils.parserDate(lawBean.getPromulgatetime()));
        // The department and the keyword row both pass through StringTool.getDefaultStr before
        // display.
        departmentText.setText(StringTool.getDefaultStr(lawBean.getImpbranch()));

        // Joins searchattrname2, searchattrname3 and searchhotkname1 in that order with commas,
        // skipping empty values. A comma goes in only once the builder holds text. For example, an
        // empty value followed by "B" and "C" gives "B,C".
        StringBuilder keywordBuilder = new StringBuilder();
        //--关键词
        if (!StringUtils.isEmpty(lawBean.getSearchattrname2())) {
            if (!StringUtils.isEmpty(keywordBuilder)) {
                keywordBuilder.append(',');
            }
            keywordBuilder.append(lawBean.getSearchattrname2());
        }

        if (!StringUtils.isEmpty(lawBean.getSearchattrname3())) {
            if (!StringUtils.isEmpty(keywordBuilder)) {
                keywordBuilder.append(',');
            }
            keywordBuilder.append(lawBean.getSearchattrname3());
        }

        if (!StringUtils.isEmpty(lawBean.getSearchhotkname1())) {
            if (!StringUtils.isEmpty(keywordBuilder)) {
                keywordBuilder.append(',');
            }
            keywordBuilder.append(lawBean.getSearchhotkname1());
        }
        keywordText.setText(StringTool.getDefaultStr(keywordBuilder.toString()));
        loadHtml(content);
        loadAds();
    }

    //加载广告
    private void loadAds() {
        // Same first-ad handling as the judicial screen, with a different second argument to
        // adsList. Failures are ignored.
        ApiService.getInstance().adsList("1", "5", "2", new ResponseCallBack<BaseResponse<List<AdsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdsBean>> result) {
                if (result.isSuccess()) {
                    List<AdsBean> lst = result.getData();
                    if (lst != null && !lst.isEmpty()) {
                        AdsBean adsBean = lst.get(0);
                        if (adsBean != null) {
                            String imageUrl = adsBean.getPic();
                            if (!StringUtils.isEmpty(imageUrl)) {
                                Glide.with(LawDeatilActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(adImageView);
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

    private void loadHtml(String lawStr) {
        // The base URL resolves relative paths in the content against the server host, and no
        // history URL is kept.
        webView.loadDataWithBaseURL("http://203.0.113.10", lawStr, "text/html", "utf-8", null);
        // The following settings hide the vertical scroll bar and attach a default
        // WebChromeClient. They also turn off zoom and its controls, set UTF-8 as the default text
        // encoding and use SINGLE_COLUMN layout, which fits content into the width of the view.
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        //不可以用js
        settings.setJavaScriptEnabled(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
