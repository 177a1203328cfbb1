/*
 * Shows a vertical list of recommended books. The adapter is bound to an empty list first, then a
 * single request for page 1 with 10 items fills it when the reply arrives. Later pages are never
 * requested, and failures only show a toast.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.adapter.BookRecommendAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.BookBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends BaseActivity {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private BookRecommendAdapter bookAdapter;

    /**
     * This backing list is handed to the adapter at creation. It starts empty, so the list shows
     * nothing until the request returns.
     */
    private List<BookBean> books = new ArrayList<BookBean>();

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initTitle() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("图书推荐");
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setLeftIcon(R.drawable.icon_profile);
        titleView.setRightBtnVisibility(View.INVISIBLE);
        // Tapping anywhere on the title view, not only its left icon, finishes the activity.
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
        setContentView(R.layout.book_recommend_layout);
        initViews();
        initTitle();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        bookAdapter = new BookRecommendAdapter(this, books);
        recyclerView.setAdapter(bookAdapter);

        // The page number and size are sent as strings. With no paging here, only the books in the
        // reply for page 1 are ever shown.
        ApiService.getInstance().bookList("1", "10", new ResponseCallBack() {
            public void handleResponse(BaseResponse<List<BookBean>> response) {
                if (response.isSuccess()) {
                    List<BookBean> data = response.getData();
                    // A successful reply with null data adds nothing and leaves the list as it
                    // was. A server error is reported with a fixed message instead of the server's
                    // own.
                    if (data != null) {
                        bookAdapter.addData(data);
                    }
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }
}
