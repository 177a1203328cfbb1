package com.welvotec.law.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.BookDetailActivity;
import com.welvotec.law.MainActivity;
import com.welvotec.law.R;
import com.welvotec.law.adapter.BookRecommendAdapter;
import com.welvotec.law.base.BaseFragment;
import com.welvotec.law.bean.BookBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends BaseFragment {
	private TitleView titleView;
	private PtrClassicFrameLayout refreshLayout;
	private RecyclerView recyclerView;
	private BookRecommendAdapter adapter;
	private int page = 0;
	private List<BookBean> books = new ArrayList<>();

	private void initViews() {
		titleView = (TitleView) findViewInRoot(R.id.title_view);
		refreshLayout = (PtrClassicFrameLayout) findViewInRoot(R.id.ptr_frame);
		recyclerView = (RecyclerView) findViewInRoot(R.id.recyclerView);
	}

	private void initRefresh() {
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		refreshLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshLayout.autoRefresh();
			}
		}, 100);
		refreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				loadData(true);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}


	private void initTitleBar() {
		titleView.getTitleTextView().setTextColor(Color.WHITE);
		titleView.setTitle("图书推荐");
		titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
		titleView.setLeftIcon(R.drawable.icon_profile);
		titleView.setRightBtnVisibility(View.INVISIBLE);
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showHome();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.book_recommend_layout, null);
	}

	@Override
	public void init() {
		super.init();
		if (refreshLayout != null) {
			refreshLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshLayout.autoRefresh();
				}
			}, 100);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initTitleBar();
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new BookRecommendAdapter(getContext(), books);
		adapter.setEnableLoadMore(true);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadData(false);
			}
		});
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(getContext(), BookDetailActivity.class);
				books = adapter.getData();
				intent.putExtra("id", String.valueOf(books.get(position).getId()));
				startActivity(intent);
			}
		});
		initRefresh();
	}

	@Override
	public void loadData(final boolean refresh) {
		final int lastPage = page;
		if (refresh) {
			page = 0;
		}
		page++;

		ApiService.getInstance().bookList(String.valueOf(page), String.valueOf(10),
				new ResponseCallBack<BaseResponse<List<BookBean>>>() {
			public void handleResponse(final BaseResponse<List<BookBean>> response) {
				if (response.isSuccess()) {
					final List<BookBean> newBooks = response.getData();
					if (refresh) {
						adapter.setNewData(newBooks);
					} else {
						adapter.addData(newBooks);
					}
					adapter.loadMoreComplete();
					if (newBooks.size() < 10) {
						adapter.loadMoreEnd();
					} else {
						adapter.setEnableLoadMore(true);
					}
				} else {
					page = lastPage;
					ToastUtils.showLongToast(getContext(), "获取数据失败");
					adapter.loadMoreFail();
				}
				refreshLayout.refreshComplete();
			}

			@Override
			public void onFail(int errorCode, String errorMsg) {
				ToastUtils.showLongToast(getContext(), "请检查网络连接");
				page = lastPage;
				adapter.loadMoreFail();
				refreshLayout.refreshComplete();
			}

			@Override
			public void onSuccess(BaseResponse<List<BookBean>> result) {
				this.handleResponse(result);
			}
		});

	}

}
