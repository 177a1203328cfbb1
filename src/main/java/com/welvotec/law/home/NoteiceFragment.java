/*
 * Shows a paged list of notices fetched from ApiService in a RecyclerView: pull-to-refresh reloads
 * from the first page and the adapter's load-more appends the next one. onActivityCreated binds
 * the views, title bar, adapter and listeners, then calls initPtrFrame, whose delayed autoRefresh
 * starts the first load through the PtrHandler. Both refresh and load-more go through loadData,
 * which shares the page counter with its callbacks and feeds results into the adapter. Tapping a
 * row opens NoteiceDetailActivity with that notice's id.
 */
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
import com.welvotec.law.MainActivity;
import com.welvotec.law.NoteiceDetailActivity;
import com.welvotec.law.R;
import com.welvotec.law.adapter.NoticeAdapter;
import com.welvotec.law.base.BaseFragment;
import com.welvotec.law.bean.NoteiceBean;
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

public class NoteiceFragment extends BaseFragment {
	private PtrClassicFrameLayout ptrFrame;
	private TitleView titleView;
	private RecyclerView recyclerView;
	private NoticeAdapter adapter;
	/**
	 * Number of the last page requested; 0 means none yet, so the first request asks for page 1.
	 */
	private int page = 0;
	/**
	 * Backing list handed to the adapter; the item click listener later reassigns it from the
	 * adapter's current data.
	 */
	private List<NoteiceBean> notices = new ArrayList<NoteiceBean>();

	private void initViews() {
		ptrFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_frame);
		titleView = (TitleView) getView().findViewById(R.id.title_view);
		recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
	}

	private void initPtrFrame() {
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setResistance(1.7f);
		ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		ptrFrame.setDurationToClose(200);
		ptrFrame.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, the refresh fires on release after pulling past 1.2 times the
		// header height, not while still dragging.
		ptrFrame.setPullToRefresh(false);
		ptrFrame.setKeepHeaderWhenRefresh(true);
		// Posted with a delay so the refresh starts after layout; the handler set just below is
		// already attached by the time the runnable runs.
		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrFrame.autoRefresh();
			}
		}, 100);
		ptrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadData(true);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Allows a pull only when the content can't scroll further up, so dragging a
				// scrolled list scrolls it rather than refreshing.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	private void initTitleBar() {
		titleView.setLeftIcon(R.drawable.icon_profile);
		titleView.getTitleTextView().setTextColor(Color.WHITE);
		titleView.setTitle("通知公告");
		titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
		titleView.setRightBtnVisibility(View.INVISIBLE);

		// Assumes the host is MainActivity; the cast fails under any other activity.
		titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showHome();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.book_recommend_layout,
				null);
	}

	@Override
	public void init() {
		super.init();
		// ptrFrame stays null until onActivityCreated has bound the views, so an earlier call
		// skips the refresh.
		if(ptrFrame != null){
			
			ptrFrame.postDelayed(new Runnable() {
				@Override
				public void run() {
					ptrFrame.autoRefresh();
				}
			}, 100);
			
		}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initTitleBar();

		LinearLayoutManager manager = new LinearLayoutManager(getContext(),
				LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(manager);
		adapter = new NoticeAdapter(getContext(), notices);
		adapter.setEnableLoadMore(true);
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadData(false);
			}
		});

		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter,
					View view, int position) {
				Intent intent = new Intent(NoteiceFragment.this.getContext(), NoteiceDetailActivity.class);
				// Reads the list back from the adapter so that position indexes the rows it
				// currently shows.
				notices = adapter.getData();
				intent.putExtra("id", String.valueOf(notices.get(position).getId()));
				NoteiceFragment.this.startActivity(intent);
			}
		});

		initPtrFrame();
	}

	// Loads one page of notices; a refresh starts again from the first page.
	@Override
	public void loadData(final boolean refresh) {
		// Saved so a failed request can roll the counter back: load-more from page 2 sets page to
		// 3, and a failure restores 2, so the next attempt asks for 3 again.
		final int lastPage = page;
		if (refresh) {
			// Reset and then incremented, so a refresh always requests page 1.
			page = 0;
		}
		page++;
		ApiService.getInstance().noticeList(String.valueOf(page), String.valueOf(10),
				new ResponseCallBack() {
					@Override
					public void onSuccess(Object o) {
						BaseResponse<List<NoteiceBean>> response = (BaseResponse<List<NoteiceBean>>)o;
						if (response.isSuccess()) {
							List<NoteiceBean> data = response.getData();

							if (refresh) {
								adapter.setNewData(data);
							} else {
								adapter.addData(data);
							}
							adapter.loadMoreComplete();

							// The page size is 10, so a shorter page means no more data and
							// load-more is ended; a full page keeps load-more enabled.
							if (data.size() < 10) {
								adapter.loadMoreEnd();
							} else {
								adapter.setEnableLoadMore(true);
							}
						} else {
							page = lastPage;
							ToastUtils.showLongToast(getContext(), "获取数据失败");
							adapter.loadMoreFail();
						}
						// Runs on success and on a failed response alike, so the header closes
						// whether the load came from refresh or load-more.
						ptrFrame.refreshComplete();
					}

					@Override
					public void onFail(int code, String message) {
						ToastUtils.showLongToast(getContext(), "请检查网络连接");
						page = lastPage;
						adapter.loadMoreFail();
						ptrFrame.refreshComplete();
					}
				});
	}
}
