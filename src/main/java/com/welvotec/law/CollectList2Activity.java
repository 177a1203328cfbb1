/*
 * Lists the current user's saved items of one kind, chosen by the intent's type extra, with
 * pull-to-refresh and load-more paging of 10 items. Both gestures go through loadData, which keeps
 * pageNumber as the last page requested and rolls it back when a request fails. The first load
 * comes from an automatic refresh posted shortly after startup. Tapping a row opens the detail
 * screen for the collect type, passing only the saved target id.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.adapter.CollectAdapter;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.CollectBean;
import com.welvotec.law.bean.JudicialBean;
import com.welvotec.law.bean.LawBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.widget.MPtrClassicFrameLayout;
import com.welvotec.law.widget.TitleView;
import com.welvotec.law.widget.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CollectList2Activity extends BaseActivity {
    private TitleView titleView;

    private MPtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private CollectAdapter collectAdapter;

    private int collectType; //1.联系人 2.法律法规 3.文集案例 4.司法解释
    /**
     * Holds the last page requested. 0 means nothing is loaded yet, so the first loadData asks for
     * page 1.
     */
    private int pageNumber = 0;

    /**
     * Only the id is set on the bean. The detail screen receives it through the "data" extra, with
     * every other field left at its default.
     */
    private void openJudicial(CollectBean bean) {
        JudicialBean judicialBean = new JudicialBean();
        judicialBean.setId(bean.getTargetId());

        Intent intent = new Intent(this, JudicialDetailActivity.class);
        intent.putExtra("data", judicialBean);
        startActivity(intent);
    }

    /**
     * The position indexes the adapter's current data, so it must refer to a loaded row. A type
     * outside 1 to 4 makes the tap do nothing.
     */
    private void onItemClick(int position) {
        CollectBean collectBean = collectAdapter.getData().get(position);
        switch (collectType) {
            case 1:
                openPersonInfo(collectBean);
                break;
            case 2:
                openLaw(collectBean);
                break;
            case 3:
                openDocCase(collectBean);
                break;
            case 4:
                openJudicial(collectBean);
                break;
            default:
                break;
        }
    }

    private void openDocCase(CollectBean bean) {
        Intent intent = new Intent(CollectList2Activity.this, DocCaseDetailActivity.class);
        // Appending to an empty string sends the target id as a String extra.
        intent.putExtra("id", bean.getTargetId() + "");
        intent.putExtra("title", "详情");
        startActivity(intent);
    }

    private String getTypeTitle(int type) {
        // Unknown types fall back to the contact title, which matches the default type 1 read in
        // onCreate.
        String title = "联系人";
        switch (type) {
            case 1:
                title = "联系人";
                break;
            case 2:
                title = "法律法规";
                break;
            case 3:
                title = "文集案例";
                break;
            case 4:
                title = "司法解释";
                break;
            default:
                break;
        }
        return title;
    }

    private void openLaw(CollectBean bean) {
        LawBean lawBean = new LawBean();
        lawBean.setId(bean.getTargetId());

        Intent intent = new Intent(this, LawDeatilActivity.class);
        intent.putExtra("data", lawBean);
        startActivity(intent);
    }

    private void openPersonInfo(CollectBean bean) {
        Intent intent = new Intent(this, PersonInfoActivity.class);
        // Here the target id is passed as is, not turned into a string.
        intent.putExtra("empID", bean.getTargetId());
        startActivity(intent);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        refreshLayout = findViewById(R.id.ptr_frame);
        recyclerView = findViewById(R.id.recyclerView);

        // Horizontal drags are kept from starting a pull.
        refreshLayout.disableWhenHorizontalMove(true);
    }

    private void initRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The first load is driven through the refresh header. After 100 ms, autoRefresh fires
        // onRefreshBegin, which calls loadData(true). The handler is set right after this post,
        // well before the post runs.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list content is at its top, as the library's default
                // check decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void initTitle() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        // The title depends on collectType, which onCreate reads before calling this.
        titleView.setTitle(getTypeTitle(collectType));
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadData(final boolean refresh) {
        // The old page number is saved so a failed request can restore it. Example: after pages 1
        // and 2, pageNumber is 2; a load-more asks for 3, fails, goes back to 2, and the next
        // load-more asks for 3 again. A failed refresh likewise returns to 2 rather than staying
        // at 1 over a list that still holds two pages.
        final int lastPageNumber = pageNumber;
        if (refresh) {
            pageNumber = 0;
        }
        ++pageNumber;
        ApiService.getInstance().favrtList(String.valueOf(pageNumber), String.valueOf(10), App.getInstance().getEmpId() + "",
                "" + collectType, new ResponseCallBack() {
                    public void handleResponse(BaseResponse<List<CollectBean>> response) {
                        if (response.isSuccess()) {
                            List<CollectBean> data = response.getData();
                            if (refresh) {
                                // A refresh replaces the rows, and a load-more appends them.
                                collectAdapter.setNewData(data);
                            } else {
                                collectAdapter.addData(data);
                            }
                            collectAdapter.loadMoreComplete();
                            // The limit matches the page size sent above. A reply of 7 rows means
                            // the last page was reached and load-more ends, while exactly 10 keeps
                            // it enabled. So a total that is a multiple of 10 needs one more empty
                            // request to end.
                            if (data.size() < 10) {
                                collectAdapter.loadMoreEnd();
                            } else {
                                collectAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            pageNumber = lastPageNumber;
                            collectAdapter.loadMoreFail();
                            ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                        }
                        // This runs on success and on error, and onFail does the same, so the
                        // refresh header always closes.
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                        pageNumber = lastPageNumber;
                        collectAdapter.loadMoreFail();
                        refreshLayout.refreshComplete();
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
        // The type is read before the layout and title setup because initTitle picks the title
        // from it. A missing extra means type 1.
        collectType = getIntent().getIntExtra("type", 1);
        setContentView(R.layout.title_list_layout);
        initViews();
        initTitle();

        // The adapter starts with no data, and rows arrive through setNewData on the first
        // refresh.
        collectAdapter = new CollectAdapter(this, null);
        collectAdapter.setEnableLoadMore(true);
        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        });
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(collectAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClick(position);
            }
        });
        // This is called last so the adapter and load-more listener exist before the delayed
        // automatic refresh first calls loadData.
        initRefresh();
    }
}
