/*
 * Shows a paged, pull-to-refresh list of shared documents (type 1) or shared cases (type 2) from
 * the server, filtered by an optional keyword and an optional category tag picked in
 * ServiceTypeActivity. onCreate reads the intent extras, binds the views, and builds the adapter,
 * whose load-more callback calls loadDocCases(false). initListeners then schedules an automatic
 * refresh, whose PtrHandler calls loadDocCases(true). The page field is shared by both paths: a
 * refresh resets it to page 1, each request advances it, and a failed request rolls it back. The
 * search button and a returned category both start a fresh refresh, and tapping a row opens
 * DocCaseDetailActivity.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.adapter.DocCaseAdapter;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.DocCaseBean;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.widget.MPtrClassicFrameLayout;
import com.welvotec.law.widget.TitleView;
import com.welvotec.law.widget.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.List;

/**
 * 文集共享（type 1）/ 案例共享（type 2）
 */
public class DocCaseActivity extends BaseActivity {

    private TitleView titleView;

    private MPtrClassicFrameLayout refreshLayout;

    private RecyclerView recyclerView;

    private LinearLayout searchLayout;

    private TextView typeText;

    private EditText keywordEdit;

    private Button searchButton;

    private DocCaseAdapter listAdapter;

    /**
     * Comes from the "type" extra and defaults to 1; it is sent to the server as a string and
     * picks the default title, where 2 gives the case title and any other value the document
     * title.
     */
    private int type;

    /**
     * Defaults to true; when the extra is false, initViews hides the whole search row.
     */
    private boolean showSearch;

    /**
     * Title from the intent; initTitleBar replaces it with a type-based default when it is null or
     * empty.
     */
    private String title;

    /**
     * Comes from the "empid" extra and may be null; it is passed to the search as the owner filter
     * and compared with the logged-in user's id to decide whether delete controls appear.
     */
    private String empId;

    /**
     * Number of the last page requested, counting from 1; it starts at 0, so the first refresh
     * asks for page 1.
     */
    private int page;

    /**
     * Category chosen in ServiceTypeActivity; null means the search has no tag filter.
     */
    private TagsBean selectedTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.judc_search_layout);
        // The extras must be read before initViews and initTitleBar, because those methods use
        // showSearch, title and type.
        type = getIntent().getIntExtra("type", 1);
        showSearch = getIntent().getBooleanExtra("showSearch", true);
        title = getIntent().getStringExtra("title");
        empId = getIntent().getStringExtra("empid");
        initViews();
        initTitleBar();

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty, and the first refresh fills it through setNewData.
        listAdapter = new DocCaseAdapter(this, null);
        // Delete controls show only when the list's owner id equals the current user's id as a
        // string; a missing empid extra makes equals return false, so they stay hidden.
        listAdapter.setShowDelete(String.valueOf(App.getInstance().getEmpId()).equals(empId));
        listAdapter.setEnableLoadMore(true);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Appends the next page, using the keyword and tag as they stand at that moment.
                loadDocCases(false);
            }
        });
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DocCaseBean bean = (DocCaseBean) adapter.getData().get(position);
                Intent intent = new Intent(DocCaseActivity.this, DocCaseDetailActivity.class);
                // The numeric id is sent as a string by concatenating it with "".
                intent.putExtra("id", bean.getId() + "");
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
            }
        });
        initListeners();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        refreshLayout = (MPtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // Keeps horizontal drags from starting a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        typeText = (TextView) findViewById(R.id.tv_type);
        keywordEdit = (EditText) findViewById(R.id.et_content);
        searchButton = (Button) findViewById(R.id.btn_search);
        // Shows the category prompt until a tag is picked; onActivityResult restores the same text
        // when the picker clears the tag.
        typeText.setText("请选择分类");
        if (!showSearch) {
            searchLayout.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        //初始化下拉刷新
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Pull tuning: drag resistance 1.7, refresh once the header is pulled to 1.2 times its
        // height, then 200 ms and 1000 ms closing animations.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // threshold is crossed.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // Posted 100 ms later so the first load goes through autoRefresh and onRefreshBegin; by
        // then setPtrHandler below has run, because this method finishes on the UI thread before
        // the runnable can.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh, whether started by hand, by the search button or by a new
                // category, reloads from page 1.
                loadDocCases(true);
            }
        });
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocCaseActivity.this, ServiceTypeActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen tag.
                startActivityForResult(intent, 100);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching does not call the server directly: autoRefresh shows the header and
                // leads to loadDocCases(true), which reads the current keyword.
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Sends one search request with page size 10. On success it replaces the list (refresh) or
     * appends to it (load more), and on any failure it restores page. Example: after pages 1 and
     * 2, page is 2; a refresh sets it to 0 and then 1, and if that request fails, page goes back
     * to 2.
     */
    private void loadDocCases(final boolean refresh) {
        String keyword = keywordEdit.getText().toString().trim();
        // A blank or whitespace-only keyword is sent as null, so no keyword filter is applied.
        if (StringUtils.isEmpty(keyword)) {
            keyword = null;
        }
        // Kept so either failure branch can undo the page change below.
        final int lastPage = page;
        if (refresh) {
            page = 0;
        }
        page++;
        String tagId = null != selectedTag ? selectedTag.getTagId() : null;
        // Arguments: page number, page size "10", type, owner id, keyword, tag id and a null for
        // the last filter, all as strings.
        ApiService.getInstance().docCaseSearch(page + "", 10 + "", String.valueOf(type), empId,
                keyword, tagId, null,
                new ResponseCallBack<BaseResponse<List<DocCaseBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<DocCaseBean>> pBaseResponse) {
                        if (pBaseResponse.isSuccess()) {
                            List<DocCaseBean> datas = pBaseResponse.getData();
                            // A refresh replaces the rows; a load-more appends them after the
                            // existing ones.
                            if (refresh) {
                                listAdapter.setNewData(datas);
                            } else {
                                listAdapter.addData(datas);
                            }
                            listAdapter.loadMoreComplete();
                            // A short page marks the end. For example, 7 rows calls loadMoreEnd,
                            // while exactly 10 keeps load-more on, and the next request then
                            // decides whether more remain.
                            if (datas.size() < 10) {
                                listAdapter.loadMoreEnd();
                            } else {
                                listAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // The server answered but reported failure; rolling back page makes
                            // the next load-more ask for the same page again.
                            page = lastPage;
                            ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
                            listAdapter.loadMoreFail();
                        }
                        // Called on both branches so the refresh header closes whether this
                        // request came from a refresh or a load-more.
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        // Transport failure: the user is asked to check the network, and page is
                        // restored just as in the server-failure branch.
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                        page = lastPage;
                        listAdapter.loadMoreFail();
                        refreshLayout.refreshComplete();
                    }
                });
    }

    private void initTitleBar() {
        titleView.setLeftIcon(R.drawable.back_default);
        if (StringUtils.isEmpty(title)) {
            // Falls back to the case title for type 2 and to the document title otherwise.
            title = type == 2 ? "案例共享" : "文集共享";
        }
        titleView.setTitle(title);
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE hides the right button but keeps its space in the bar.
        titleView.setRightBtnVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker leaves the current filter unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (null != data) {
                        Serializable object = data.getSerializableExtra("data");
                        // A result without a "data" extra clears the tag filter; otherwise the
                        // extra is cast to TagsBean.
                        if (null == object) {
                            selectedTag = null;
                            typeText.setText("请选择分类");
                        } else {
                            selectedTag = (TagsBean) object;
                            typeText.setText(selectedTag.getTitle());
                        }
                        // Reloads from page 1 with the new filter; this happens only when the
                        // result carried an Intent.
                        refreshLayout.autoRefresh();
                    }
                    break;
            }
        }
    }
}
