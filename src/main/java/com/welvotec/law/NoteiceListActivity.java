/*
 * Shows notices in a paged list with load-more, ten per request. The first page is fetched on
 * creation, and each further page when the adapter asks for more. pageIndex holds the last page
 * requested; it is advanced before each call and rolled back if the call fails. Tapping a row
 * opens NoteiceDetailActivity with that notice's id.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.adapter.NoticeAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.NoteiceBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NoteiceListActivity extends BaseActivity {
    private TitleView titleView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;

    /**
     * 0 means no page has been requested yet; pages sent to the server start at 1.
     */
    private int pageIndex = 0;
    private List<NoteiceBean> noteices = new ArrayList<NoteiceBean>();


    private void loadNotices(final boolean refresh) {
        // Saved so a failed request can restore it. Example: with pageIndex 3, load-more asks for
        // page 4 and a refresh asks for page 1. If either fails, pageIndex returns to 3, so the
        // next attempt repeats the same page.
        final int lastPageIndex = pageIndex;
        if (refresh) {
            pageIndex = 0;
        }

        pageIndex++;
        ApiService.getInstance().noticeList(String.valueOf(pageIndex), String.valueOf(10), new ResponseCallBack<BaseResponse<List<NoteiceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<NoteiceBean>> result) {
                if (result.isSuccess()) {
                    List<NoteiceBean> newNotices = result.getData();
                    if (refresh) {
                        // A refresh replaces the whole list; load-more appends to it.
                        adapter.setNewData(newNotices);
                    } else {
                        adapter.addData(newNotices);
                    }
                    adapter.loadMoreComplete();

                    // 不足一页时说明没有更多数据
                    if (newNotices.size() < 10) {
                        // Example: a reply of 7 items ends paging. Exactly 10 items keeps
                        // load-more enabled, so a last full page leads to one more request.
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    pageIndex = lastPageIndex;
                    ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                pageIndex = lastPageIndex;
                adapter.loadMoreFail();
            }
        });
    }

    private void initViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        titleView = (TitleView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("通知公告");
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setRightBtnVisibility(View.INVISIBLE);
        // A click anywhere on the title bar closes this screen.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide ptr_frame, title_view and recyclerView, which initViews looks
        // up.
        setContentView(R.layout.book_recommend_layout);
        initViews();
        initTitleBar();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(this, noteices);
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNotices(false);
            }
        });
        // The load-more listener is set before the first load, so the adapter can request page 2
        // as soon as page 1 is shown.
        loadNotices(true);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(NoteiceListActivity.this, NoteiceDetailActivity.class);
                // setNewData may give the adapter a new list, so the row is read from the
                // adapter's current data and not from the list built in onCreate; this keeps the
                // position and the item in step.
                noteices = adapter.getData();
                intent.putExtra("id", String.valueOf(noteices.get(position).getId()));
                startActivity(intent);
            }
        });
    }
}
