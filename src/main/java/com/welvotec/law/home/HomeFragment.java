package com.welvotec.law.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.utils.PhoneUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.DocCaseActivity;
import com.welvotec.law.HelpSerSearchActivity;
import com.welvotec.law.JudcSearchActivity;
import com.welvotec.law.LawDatabaseActivity;
import com.welvotec.law.LawyerListActivity;
import com.welvotec.law.R;
import com.welvotec.law.WebViewActivity;
import com.welvotec.law.adapter.HomeListAdapter;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseFragment;
import com.welvotec.law.bean.AdsBean;
import com.welvotec.law.bean.HomeBean;
import com.welvotec.law.bean.HomeListBean;
import com.welvotec.law.bean.ReadDataBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.L;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
	private List<String> imageUrls = Arrays.asList("http://img.zcool.cn/community/0192a557a352ef0000012e7ed104e4.jpg",
			"http://img.zcool.cn/community/01ae5656e1427f6ac72531cb72bac5.jpg",
			"http://img.zcool.cn/community/0166c756e1427432f875520f7cc838.jpg",
			"http://img.zcool.cn/community/018fdb56e1428632f875520f7b67cb.jpg",
			"http://img.zcool.cn/community/01c8dc56e1428e6ac72531cbaa5f2c.jpg",
			"http://img.zcool.cn/community/01fd2756e142716ac72531cbf8bbbf.jpg",
			"http://img.zcool.cn/community/0114a856640b6d32f87545731c076a.jpg");
	private RecyclerView recyclerView;
	private LayoutInflater inflater;
	private Banner banner;
	private HomeListAdapter adapter;
	private List<HomeListBean> menuItems = Arrays.asList(new HomeListBean("法律求助"),
			new HomeListBean("法律服务"),
			new HomeListBean("找律师"),
			new HomeListBean("法律援助\n自愿者"),
			new HomeListBean("律师事务\n所"),
			new HomeListBean("法律援助\n机构"),
			new HomeListBean("法律法规\n库"),
			new HomeListBean("司法解释"),
			new HomeListBean("文集共享"),
			new HomeListBean("案例共享"));

	private void initViews() {
		recyclerView = (RecyclerView) findChildView(getView(), R.id.recyclerView);
	}


	private void openLawDatabase() {
		startActivity(new Intent(getContext(), LawDatabaseActivity.class));
	}

	private void openJudicialSearch() {
		startActivity(new Intent(getContext(), JudcSearchActivity.class));
	}

	private void openDocShare() {
		Intent intent = new Intent(getContext(), DocCaseActivity.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	private void openCaseShare() {
		Intent intent = new Intent(getContext(), DocCaseActivity.class);
		intent.putExtra("type", 2);
		startActivity(intent);
	}

	private void loadAds() {
		ApiService.getInstance().adsList("1", "20", "3", new ResponseCallBack<BaseResponse<List<AdsBean>>>() {
			public void handleResponse(BaseResponse<List<AdsBean>> response) {
				if (response.isSuccess()) {
					List<AdsBean> adsList = response.getData();
					showBanner(adsList);
				}
			}

			@Override
			public void onFail(int errorCode, String errorMsg) {

			}

			@Override
			public void onSuccess(BaseResponse<List<AdsBean>> result) {
				this.handleResponse(result);
			}
		});
	}

	private void initBanner(View view) {
		banner = (Banner) view.findViewById(R.id.banner);
		banner.setDelayTime(5000);
		banner.setBannerStyle(1);
		banner.setIndicatorGravity(7);
		loadAds();
	}

	private void openLawyerList(String type) {
		Intent intent = new Intent(getContext(), LawyerListActivity.class);
		intent.putExtra("roletype", type);
		String title = "找律师";
		if ("lawyer".equals(type)) {
			title = "找律师";
		} else if ("volunteer".equals(type)) {
			title = "法律援助自愿者";
		} else if ("lawaidinst".equals(type)) {
			title = "法律援助机构";
		} else if ("lawoffice".equals(type)) {
			title = "律师事务所";
		}
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		return inflater.inflate(R.layout.list_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				HomeListBean homeListBean = menuItems.get(position);
				handleMenuItem(homeListBean);
				HomeBean newHomeBean = homeListBean.getHomeBean();
				if (newHomeBean != null) {
					String type = newHomeBean.getType();
					newHomeBean.setNewCount(0);
					HomeFragment.this.adapter.putHomeBean(type, newHomeBean);
				}
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new HomeListAdapter(menuItems, getContext());
		View footerView = inflater.inflate(R.layout.home_footer_layout, null);
		adapter.addFooterView(footerView);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), WebViewActivity.class);
				startActivity(intent);
			}
		});
		View bannerView = inflater.inflate(R.layout.banner_layout, null);
		adapter.addHeaderView(bannerView);
		initBanner(bannerView);
		recyclerView.setAdapter(adapter);
		ProgressDialogUtis.showProgressDialog(getContext(), "正在加载数据");
		loadData(true);
	}

	public void showBanner(List<AdsBean> adsList) {
		banner.setImages(adsList).setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object item, ImageView imageView) {
				if (item != null) {
					AdsBean adsBean = (AdsBean) item;
					Glide.with(getContext()).load(adsBean.getPic()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);
				}
			}
		});
		banner.start();
	}

	private boolean autoRefresh = false;

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	private int countUnread(HomeBean item, List<ReadDataBean> data) {
		if (data != null) {
			String qtype = item.getQtype();
			String ftype = item.getFtype();
			for (ReadDataBean readDataBean : data) {
				if (qtype.equals(readDataBean.getQtype()) && ftype.equals(readDataBean.getFtype())) {
					if (readDataBean.getRead()) {
						return 0;
					}
					return readDataBean.getCnt();
				}
			}
			return 0;
		}
		return item.getCnt();
	}

	private Map<String, HomeBean> mapByType(List<HomeBean> data, List<ReadDataBean> readData) {
		Map<String, HomeBean> ret = new HashMap<>();
		if (data != null && !data.isEmpty()) {
			for (HomeBean item : data) {
				item.setNewCount(countUnread(item, readData));
				ret.put(item.getType(), item);
			}
		}
		return ret;
	}

	private void loadHome(final List<ReadDataBean> readData) {
		ApiService.getInstance().appHome(new ResponseCallBack<BaseResponse<List<HomeBean>>>() {
			public void handleResponse(BaseResponse<List<HomeBean>> response) {
				if (response.isSuccess()) {
					List<HomeBean> homeBeanList = response.getData();
					Map<String, HomeBean> homeBeans = mapByType(homeBeanList, readData);
					adapter.setHomeBeans(homeBeans);
				} else {
					ToastUtils.showLongToast(App.getContext(), "获取数据失败");
				}
				ProgressDialogUtis.closeProgressDialog();
			}

			@Override
			public void onFail(int errorCode, String errorMsg) {
				ToastUtils.showLongToast(App.getContext(), "请检查网络连接");
				ProgressDialogUtis.closeProgressDialog();
			}

			@Override
			public void onSuccess(BaseResponse<List<HomeBean>> result) {
				this.handleResponse(result);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		banner.isAutoPlay(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		banner.isAutoPlay(false);
	}

	@Override
	public void init() {
		super.init();
		ProgressDialogUtis.showProgressDialog(getContext(), "正在加载数据");
		loadAds();
		loadData(true);
	}

	@Override
	public void loadData(boolean refresh) {
		super.loadData(refresh);
		String IMEI = PhoneUtils.getIMEI(getContext());
		ApiService.getInstance().appGetReadData(IMEI, null,
				new ResponseCallBack<BaseResponse<List<ReadDataBean>>>() {
					public void handleResponse(BaseResponse<List<ReadDataBean>> response) {
						L.d(response.toString());
						if (response.isSuccess()) {
							loadHome(response.getData());
						} else {
							ToastUtils.showLongToast(App.getContext(), "获取数据失败:" + response.getMsg());
							ProgressDialogUtis.closeProgressDialog();
						}
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
						ToastUtils.showLongToast(App.getContext(), "获取数据失败，请检查网络连接");
						ProgressDialogUtis.closeProgressDialog();
					}

					@Override
					public void onSuccess(BaseResponse<List<ReadDataBean>> result) {
						this.handleResponse(result);
					}
				});
	}

	private void reportReadData(String module, String subType, String count) {
		String IMEI = PhoneUtils.getIMEI(getContext());
		ApiService.getInstance().appReportReadData(IMEI, module, subType, count,
				new ResponseCallBack<BaseResponse<Object>>() {
					public void handleResponse(BaseResponse<Object> response) {
						L.d(response.toString());
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {

					}

					@Override
					public void onSuccess(BaseResponse<Object> result) {
						this.handleResponse(result);
					}
				});
	}

	private void openHelpSearch(int type) {
		Intent intent = new Intent(getContext(), HelpSerSearchActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	private void handleMenuItem(HomeListBean item) {
		if (item != null) {
			String typeStr = item.getTypeStr();
			int newCount = item.getCount();
			String module = null, subType = null;
			switch (typeStr) {
				case "法律求助":
					openHelpSearch(1);
					subType = "1";
					module = "helpserv";
					break;
				case "法律服务":
					openHelpSearch(2);
					subType = "2";
					module = "helpserv";
					break;
				case "找律师":
					openLawyerList("lawyer");
					subType = "lawyer";
					module = "emp";
					break;
				case "法律援助\n自愿者":
					openLawyerList("volunteer");
					subType = "volunteer";
					module = "emp";
					break;
				case "法律援助\n机构":
					openLawyerList("lawaidinst");
					subType = "lawaidinst";
					module = "emp";
					break;
				case "律师事务\n所":
					openLawyerList("lawoffice");
					subType = "lawoffice";
					module = "emp";
					break;
				case "法律法规\n库":
					openLawDatabase();
					subType = "law";
					module = "law";
					break;
				case "司法解释":
					openJudicialSearch();
					subType = "judicial";
					module = "judicial";
					break;
				case "文集共享":
					openDocShare();
					subType = "1";
					module = "doccase";
					break;
				case "案例共享":
					openCaseShare();
					subType = "2";
					module = "doccase";
					break;
			}
			reportReadData(module, subType, String.valueOf(newCount));
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();
		if (autoRefresh) {
			autoRefresh = false;
			loadData(true);
			L.d("刷新首页数据");
		}
	}
}
