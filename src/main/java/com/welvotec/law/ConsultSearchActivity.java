/*
 * Lists consultations with paging, pull-to-refresh, and filters for keyword and category. Filters
 * come from launch extras ("data" employee, "empID", "isAskMe") and from the screen: the keyword
 * box, and a category chosen in ServiceTypeActivity under request code 100. At each call,
 * loadConsults reads the current filters and asks ApiService.consultSearch for ten rows per page,
 * replacing the list on refresh and appending on load-more. The search button and a new category
 * both trigger a refresh. Tapping a row opens ConsultDetailActivity with that ConsultBean.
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
import com.welvotec.law.adapter.ConsultAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.ConsultBean;
import com.welvotec.law.bean.EmpBean;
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

public class ConsultSearchActivity extends BaseActivity{

    private TitleView titleView;

    private MPtrClassicFrameLayout refreshLayout;

    private RecyclerView recyclerView;

    private LinearLayout searchLayout;

    private TextView typeText;

    private EditText keywordEdit;

    private Button searchButton;

    private ConsultAdapter listAdapter;

    /**
     * Employee id from the "empID" extra, sent as the first filter of every search. It is null
     * when the extra is absent.
     */
    private String empId=null;

    private boolean self=false;

    /**
     * Title text from the launch intent. When it is empty, the bar shows 咨询.
     */
    private String title;

    /**
     * Read from the "isAskMe" extra and handed to the adapter through setReceiver.
     */
    private boolean askMe=false;

    /**
     * Last page requested. It starts at 0, so the first request asks for page 1.
     */
    private int page;

    /**
     * Category filter. While it is null, no tag id is sent.
     */
    private TagsBean selectedTag;

    /**
     * Optional employee from the "data" extra. When present, its id is sent as the second filter.
     */
    private EmpBean consultEmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.judc_search_layout);
        consultEmp=(EmpBean) getIntent().getSerializableExtra("data");
        empId = getIntent().getStringExtra("empID");
        title = getIntent().getStringExtra("title");
        self =getIntent().getBooleanExtra("self",false);
        askMe=getIntent().getBooleanExtra("isAskMe",false);
        initViews();
        initTitleBar();

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new ConsultAdapter(this,null);
        listAdapter.setShowDelete(true);
        listAdapter.setReceiver(askMe);
        listAdapter.setEnableLoadMore(true);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadConsults(false);
            }
        });
        recyclerView.setAdapter(listAdapter);
        // Row taps are handled by a touch listener on the RecyclerView. The tapped ConsultBean is
        // passed as the serializable "data" extra that ConsultDetailActivity requires.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Intent intent = new Intent(ConsultSearchActivity.this, ConsultDetailActivity.class);
                intent.putExtra("data", (Serializable) adapter.getData().get(position));
                startActivity(intent);
            }
        });
        initListeners();

    }

    private void initViews(){
        titleView = (TitleView) findViewById(R.id.title_view);
        refreshLayout= (MPtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // Horizontal drags are not treated as pulls to refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        typeText = (TextView) findViewById(R.id.tv_type);
        keywordEdit = (EditText) findViewById(R.id.et_content);
        searchButton = (Button) findViewById(R.id.btn_search);
        typeText.setText("选择咨询类型");
    }

    private void initListeners(){
        //初始化下拉刷新
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The first page loads 100 ms after setup through autoRefresh, which calls onRefreshBegin
        // and then loadConsults(true).
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadConsults(true);
            }
        });
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultSearchActivity.this,ServiceTypeActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen category.
                startActivityForResult(intent,100);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search does not call loadConsults directly. Instead, autoRefresh shows the
                // header and runs a refresh that starts again at page 1 with the current keyword.
                refreshLayout.autoRefresh();
            }
        });
    }

    private void loadConsults(final boolean refresh){
        // An empty or whitespace-only keyword is sent as null, so no keyword filter applies.
        String keyword = keywordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)){
            keyword = null;
        }
        // Worked example: on page 3, a load-more requests page 4, and if it fails page returns to
        // 3. A refresh goes to 0 and then 1, and restores the old page on failure.
        final int lastPage = page;
        if(refresh){
            page = 0;
        }
        page++;
        // Optional filters become null when not set. The employee id is turned into a string by
        // appending it to an empty string.
        String consultEmpId = null!=consultEmp?consultEmp.getEmpid()+"":null;
        String tagId = null!=selectedTag?selectedTag.getTagId():null;
        // Arguments are the page, a page size of 10, the employee id from the intent, the
        // consulted employee id, the keyword, the tag id, and a null last filter.
        ApiService.getInstance().consultSearch(page+"", 10+"", empId, consultEmpId,
                keyword, tagId, null,
                new ResponseCallBack<BaseResponse<List<ConsultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ConsultBean>> pBaseResponse) {
                        if (pBaseResponse.isSuccess()){
                            List<ConsultBean> datas = pBaseResponse.getData();
                            if (refresh) {
                                listAdapter.setNewData(datas);
                            } else {
                                listAdapter.addData(datas);
                            }
                            listAdapter.loadMoreComplete();
                            // Fewer than 10 rows means the last page was reached, so load-more is
                            // ended. For example, 4 rows on page 1 mean there is only one page.
                            if (datas.size() < 10) {
                                listAdapter.loadMoreEnd();
                            } else {
                                listAdapter.setEnableLoadMore(true);
                            }
                        }else {
                            page = lastPage;
                            ToastUtils.showLongToast(getApplicationContext(),"获取数据失败");
                            listAdapter.loadMoreFail();
                        }
                        // Called on successful and unsuccessful replies alike, so the refresh
                        // header always closes.
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        // A request failure restores the previous page and marks load-more as
                        // failed, so the next load-more retries the same page.
                        page = lastPage;
                        listAdapter.loadMoreFail();
                        refreshLayout.refreshComplete();
                    }
                });
    }

    private void initTitleBar(){
        titleView.setLeftIcon(R.drawable.back_default);
        // An empty or missing title extra falls back to 咨询.
        titleView.setTitle(StringUtils.isEmpty(title)?"咨询":title);
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button is hidden but still takes up its space in the bar.
        titleView.setRightBtnVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 100:
                    if (null!=data){
                        Serializable object = data.getSerializableExtra("data");
                        // A RESULT_OK without a category clears the filter and restores the
                        // prompt. Either way the list is refreshed so the results match the new
                        // choice. A cancelled picker or a null intent leaves the list as it was.
                        if (null==object){
                            selectedTag = null;
                            typeText.setText("选择咨询类型");
                        }else {
                            selectedTag = (TagsBean) object;
                            typeText.setText(selectedTag.getTitle());
                        }
                        refreshLayout.autoRefresh();
                    }
                    break;
            }
        }
    }
}
