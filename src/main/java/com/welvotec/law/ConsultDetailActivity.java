/*
 * Shows one consultation with its replies in a pull-to-refresh list. The ConsultBean passed as
 * "data" seeds the screen, and its id is used to fetch the full record, which fills a header view
 * placed above the reply rows. Replies are fetched ten per page by loadReplies: a refresh starts
 * again at page one, and load-more appends the next page. The title bar's right button opens
 * ReplyActivity, and a RESULT_OK coming back triggers a refresh so the new reply appears. The page
 * field holds paging state and is rolled back whenever a request fails.
 */
package com.welvotec.law;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvotec.law.adapter.ConsultReplyAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.ConsultBean;
import com.welvotec.law.bean.ConsultReplyBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.utils.TimeUtils;
import com.welvotec.law.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ConsultDetailActivity extends BaseActivity{

    private TitleView titleView;

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private ConsultReplyAdapter replyAdapter;

    private ImageView avatarView;
    private TextView nameView;
    private TextView addressView;
    private TextView contentView;
    private TextView timeView;

    /**
     * Consultation being shown. It is replaced by the server's copy once loadConsult succeeds, and
     * its id keys every reply request.
     */
    private ConsultBean consult;

    /**
     * Last page number requested. A value of 0 means none yet, so the first request asks for page
     * 1.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_item_show_layout);
        initViews();
        initTitleBar();
        consult = (ConsultBean) getIntent().getSerializableExtra("data");
        // With no consultation there is nothing to load, so the screen closes before the list is
        // set up.
        if (null==consult){
            ToastUtils.showLongToast(getApplicationContext(),"对象未找到");
            finish();
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The header is inflated and its views are bound before loadConsult is called, because
        // showConsult writes into those views.
        View headerView = createHeaderView();
        loadConsult(consult);
        // The adapter starts with no rows. The first page comes from the automatic refresh started
        // in initRefresh.
        replyAdapter = new ConsultReplyAdapter(this,null);
        replyAdapter.addHeaderView(headerView);
        replyAdapter.setEnableLoadMore(true);
        replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadReplies(false);
            }
        });
        recyclerView.setAdapter(replyAdapter);
        initRefresh();
    }

    private void initViews(){
        refreshLayout= (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        titleView = (TitleView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private View createHeaderView(){
        // Inflated with a null parent because the adapter attaches it as a header.
        View view = getLayoutInflater().inflate(R.layout.help_head_list_layout,null);
        bindHeaderViews(view);
        return view;
    }

    private void bindHeaderViews(View headView){
        avatarView= (ImageView) headView.findViewById(R.id.iv_avatar);
        nameView= (TextView) headView.findViewById(R.id.tv_name);
        addressView= (TextView) headView.findViewById(R.id.tv_address);
        contentView= (TextView) headView.findViewById(R.id.tv_content);
        timeView= (TextView) headView.findViewById(R.id.tv_time);
    }
    private void initTitleBar(){
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle("咨询详情");
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复
                Intent intent = new Intent(ConsultDetailActivity.this,ReplyActivity.class);
                // Type 101 and the consultation tell ReplyActivity what is being replied to.
                // Request code 100 is what onActivityResult checks before refreshing.
                intent.putExtra("type",101);
                intent.putExtra("data",consult);
                startActivityForResult(intent,100);
            }
        });
    }

    private void initRefresh(){
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh turned off, the refresh starts when the user releases rather than
        // as soon as the pull passes the threshold. The header stays visible while loading.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The first load starts 100 ms after setup through autoRefresh, which leads to
        // onRefreshBegin and loadReplies(true).
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is only allowed when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadReplies(true);
            }
        });
    }

    private void showConsult(ConsultBean bean){
        String time = TimeUtils.getTimeFormatText(bean.getCtime());
        nameView.setText(StringTool.getString(bean.getCreatername()));
        // The address always shows the fixed text 未知, whatever the consultation holds.
        addressView.setText("未知");
        timeView.setText(time);
        // the content is html-decoded twice
        String content = EncodeUtils.htmlDecode(bean.getContent());
        contentView.setText(EncodeUtils.htmlDecode(content));
    }

    private void loadConsult(ConsultBean bean){
        ApiService.getInstance().consultDetail(bean.getId()+"", new ResponseCallBack<BaseResponse<ConsultBean>>() {
            @Override
            public void onSuccess(BaseResponse<ConsultBean> pBaseResponse) {
                if(pBaseResponse.isSuccess()){
                    // The field is replaced with the fetched record, so later reply loads and the
                    // ReplyActivity extra use it.
                    consult = pBaseResponse.getData();
                    showConsult(consult);
                }else {
                    ToastUtils.showLongToast(getApplicationContext(),pBaseResponse.getMsg());
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                ToastUtils.showLongToast(getApplicationContext(),"请检查网络链接");
            }
        });
    }

    private void loadReplies(final boolean refresh){
        // Worked example: after two pages, page is 2, and a load-more asks for page 3. If that
        // fails, page goes back to 2, so the next attempt asks for 3 again. A refresh sets page to
        // 0 and then 1, and a failure restores whatever page was there before.
        final int lastPage = page;
        if (refresh){
            page = 0;
        }
        page++;
        // Arguments are the page, a page size of 10, the consultation id, and a last filter left
        // null.
        ApiService.getInstance().consultReplySearch(page+"", 10+"",
                consult.getId()+"", null,
                new ResponseCallBack<BaseResponse<List<ConsultReplyBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ConsultReplyBean>> pBaseResponse) {
                        if (pBaseResponse.isSuccess()){
                            List<ConsultReplyBean> list = pBaseResponse.getData();
                            if (refresh){
                                replyAdapter.setNewData(list);
                            }else {
                                replyAdapter.addData(list);
                            }
                            replyAdapter.loadMoreComplete();
                            // A page shorter than the page size of 10 means there are no more
                            // rows, so load-more is ended. For example, 7 replies on page 2 mark
                            // the list complete. A full page of 10 keeps load-more enabled.
                            if (list.size()<10){
                                replyAdapter.loadMoreEnd();
                            }else {
                                replyAdapter.setEnableLoadMore(true);
                            }
                        }else {
                            page = lastPage;
                            ToastUtils.showLongToast(getApplicationContext(),"获取数据失败");
                            replyAdapter.loadMoreFail();
                        }
                        // Runs on both successful and unsuccessful replies, so the pull header
                        // always closes.
                        refreshLayout.refreshComplete();
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        ToastUtils.showLongToast(getApplicationContext(),"请检查网络连接");
                        page = lastPage;
                        replyAdapter.loadMoreFail();
                        refreshLayout.refreshComplete();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== Activity.RESULT_OK&&100==requestCode){
            // Refreshing after a reply reloads from page 1, so the new reply shows.
            refreshLayout.autoRefresh();
        }
    }

}
