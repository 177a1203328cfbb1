/*
 * Shows a paged list of people for the role given by the "roletype" extra, filtered by area,
 * service scope and a typed keyword. Pull-to-refresh and load-more both go through loadEmployees,
 * which keeps pageIndex and asks for pages of 10. Each filter change (area picker,
 * ServiceTypeActivity result, search button, clear) calls refreshLayout.autoRefresh. That fires
 * onRefreshBegin and reloads from page 1. The area picker is built once from stored city rows,
 * after DictcodeUtils.getCity when none are cached yet. The title gets the role's total from
 * empCount.
 */
package com.welvotec.law;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.adapter.LawyerListAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.EmpCountBean;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.db.CityBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * <pre>
 *     desc   : 律师列表
 * </pre>
 */
public class LawyerListActivity extends BaseActivity {
    private PtrClassicFrameLayout refreshLayout;
    private LinearLayout contentLayout;
    private LinearLayout leftBtnLayout;
    private LinearLayout rightBtnLayout;
    private ImageView leftIcon;
    private TextView titleText;
    private TextView rightText;
    private RecyclerView recyclerView;
    private LinearLayout topBar;

    private TextView areaText;
    private TextView serviceTypeText;
    private EditText searchEdit;
    private Button searchBtn;

    private String roleType = null;//角色类型
    private String pageTitle = null;//显示标题

    private LawyerListAdapter adapter;
    /**
     * areaCode1 holds the selected top-level city ID and areaCode2 the district ID. Either is null
     * when not chosen, and then it is left out of the request.
     */
    private String areaCode1 = null;
    private String areaCode2 = null;
    private String extraParam1 = null;
    private String extraParam2 = null;

    private String tagId = null;//服务范围ID
    /**
     * Set together with tagId. Only tagTitle is passed to empSearch.
     */
    private String tagTitle = null;//服务范围名称

    private String keyword = null;
    /**
     * Number of the last page requested. It is 0 before any load and is incremented before each
     * request, so the first request asks for page 1.
     */
    private int pageIndex = 0;


    private OptionsPickerView cityPicker;
    /**
     * cityList and areaGroups are parallel: areaGroups.get(i) is the second-column list for
     * cityList.get(i). Both are filled only on the first showAreaPicker call.
     */
    private ArrayList<CityBean> cityList = new ArrayList<>();
    private ArrayList<List<CityBean>> areaGroups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lawyer_list_layout);
        roleType = getIntent().getStringExtra("roletype");
        // An empty roletype is treated as none. The role filter is then null, and handleEmpCount
        // never matches, so the title keeps its empty brackets.
        if ("".equals(roleType)) roleType = null;
        initViews();
        initData();
        bindListeners();

        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new LawyerListAdapter(this, null);
        adapter.setUserType(roleType);
        adapter.setEnableLoadMore(true);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LawyerListActivity.this, PersonInfoActivity.class);
                List<EmpBean> list = adapter.getData();
                // Reads the adapter's current data at the tapped position, which includes rows
                // added by load-more.
                intent.putExtra("empID", list.get(position).getEmpid());
                startActivity(intent);
            }
        });
        // The count is fetched only once, on creation. Filters do not change it.
        loadEmpCount();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page and appends it to the list.
                loadEmployees(false);
            }
        });
        // Also schedules the first automatic load, so no explicit initial loadEmployees call is
        // needed.
        initRefresh();
    }

    private void loadEmpCount() {
        ApiService.getInstance().empCount(new ResponseCallBack<BaseResponse<EmpCountBean>>() {
            @Override
            public void onSuccess(BaseResponse<EmpCountBean> response) {
                handleEmpCount(response);
            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }

            private void handleEmpCount(BaseResponse<EmpCountBean> response) {
                if (response.isSuccess()) {
                    EmpCountBean empCount = response.getData();
                    if (empCount != null) {
                        List<EmpCountBean.EmpBean> roleCounts = empCount.getEmp();
                        for (EmpCountBean.EmpBean roleCount : roleCounts) {
                            if (roleType != null && roleType.equals(roleCount.getRoletype())) {
                                // The role title is concatenated in front of the format. For
                                // example, a title "X" and count 25 give "X[25]".
                                titleText.setText(String.format(pageTitle + "[%d]", roleCount.getCount()));

                            }
                        }
                    }
                }
            }
        });
    }

    private void initViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
        leftBtnLayout = (LinearLayout) findViewById(R.id.ll_title_left_btn);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightBtnLayout = (LinearLayout) findViewById(R.id.ll_title_right_btn);
        rightText = (TextView) findViewById(R.id.tv_right);
        topBar = (LinearLayout) findViewById(R.id.ll_topBar);
        areaText = (TextView) findViewById(R.id.tv_quyu);
        serviceTypeText = (TextView) findViewById(R.id.tv_service_type);
        searchEdit = (EditText) findViewById(R.id.et_content);
        searchBtn = (Button) findViewById(R.id.btn_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        pageTitle = getIntent().getStringExtra("title");
        // Empty brackets stand in until handleEmpCount writes the count.
        titleText.setText(pageTitle + "[]");
    }

    private void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (cityPicker == null) {
            handled = super.onKeyDown(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (cityPicker.isShowing()) {
                    cityPicker.dismiss();
                    handled = true;
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }

    private void initRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(1.7f);
        // Refresh triggers once the pull reaches 1.2 times the header height. With pull-to-refresh
        // off, it starts on release rather than as soon as that point is passed.
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The first page loads through the same refresh handler as a user pull, 100 ms after
        // setup.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout parent, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(parent, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadEmployees(true);
            }
        });
    }

    private void bindListeners() {
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cityList means the picker has not been built yet. Once built, the list
                // always holds at least the placeholder entry.
                if (!cityList.isEmpty()) {
                    showAreaPicker();
                } else {
                    ProgressDialogUtis.showProgressDialog(getContext(), "正在加载数据...");
                    DictcodeUtils.getInstance().getCity(new DictcodeUtils.LoadListener() {

                        @Override
                        public void onSuccess(boolean isSuccess) {
                            if (isSuccess) {
                                showAreaPicker();
                            } else {
                                ToastUtils.showLongToast(getContext(), "加载数据失败！");
                            }
                            ProgressDialogUtis.closeProgressDialog();
                        }
                    });
                }

            }
        });

        serviceTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LawyerListActivity.this, ServiceTypeActivity.class);
                // Request code 100 is the one handled in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadEmployees reads the keyword from the text box, so the search button only
                // needs to start a refresh.
                refreshLayout.autoRefresh();
            }
        });

    }

    /**
     * 显示区域选择对话框
     */
    @SuppressWarnings("unchecked")
    private void showAreaPicker() {
        // The picker and both lists are built once, and later calls only show it again.
        if (cityPicker == null) {
            cityPicker = new OptionsPickerView(this);
            // Top-level cities are the rows with a null parentCode. A placeholder with a null ID
            // goes in front, so the wheel starts on "no area".
            List<CityBean> groups = DataSupport.where("parentCode is null").find(CityBean.class);
            groups.add(0, new CityBean(null, "请上下滑动选择", null));
            cityList.addAll(groups);

            for (CityBean city : groups) {
                List<CityBean> items = new ArrayList<>();
                // The placeholder gets a single empty district so that areaGroups keeps one list
                // per cityList entry at the same index.
                if (city.getCityID() == null) {
                    items.add(new CityBean(null, "", null));
                    areaGroups.add(items);
                    continue;
                }
                // Districts are the rows whose parentCode equals the city's ID. A "全部" entry with
                // a null ID is put first and means the whole city.
                items = DataSupport.where("parentCode = ?", city.getCityID()).find(CityBean.class);
                items.add(0, new CityBean(null, "全部", null));
                areaGroups.add(items);
            }
            // The true flag links the columns so the second column follows the selected city.
            cityPicker.setPicker(cityList, areaGroups, true);
            cityPicker.setTitle("");
            cityPicker.setCyclic(false);
            cityPicker.setSelectOptions(0, 0);
            cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1Position, int options2Position, int options3Position) {
                    // Both positions index the parallel lists filled above.
                    CityBean city = cityList.get(options1Position);
                    List<CityBean> list = areaGroups.get(options1Position);
                    CityBean district = list.get(options2Position);
                    String cityCode = city.getCityID();
                    String districtCode = district.getCityID();

                    // Picking the placeholder clears both area codes and resets the label.
                    if (city.getCityID() == null) {
                        areaText.setText("区域");
                        areaCode2 = null;
                        areaCode1 = null;
                    } else {
                        if ("全部".equals(district.getName())) {
                            areaText.setText(city.getName());
                            areaCode2 = null;
                        } else {
                            // A district row whose ID equals the city's ID is treated like
                            // choosing the whole city, so only areaCode1 is sent.
                            if (city.getCityID().equals(district.getCityID())) {
                                areaText.setText(city.getName());
                                areaCode2 = null;
                            } else {
                                // For example, city A with ID c1 and district B with ID d7 give
                                // the label "AB", areaCode1 c1 and areaCode2 d7.
                                areaText.setText(city.getName() + district.getName());
                                areaCode2 = districtCode;
                            }

                        }
                        areaCode1 = cityCode;
                    }
                    // Reloads page 1 with the new area filter.
                    refreshLayout.autoRefresh();
                }
            });
        }
        cityPicker.show();
    }

    /**
     * 加载数据
     */
    private void loadEmployees(boolean isRefresh) {
        // Only non-empty codes are added, so a cleared filter sends no area keys at all.
        HashMap<String, String> addr = new HashMap<>();
        if (!StringUtils.isEmpty(areaCode1))
            addr.put("areacode1", areaCode1);
        if (!StringUtils.isEmpty(areaCode2))
            addr.put("areacode2", areaCode2);

        // The previous page number is kept so that a failure can restore it. For example, with
        // pageIndex 3 a load-more asks for page 4; if it fails, pageIndex returns to 3 and the
        // retry asks for 4 again. A failed refresh likewise restores the page from before the
        // reset.
        final int lastPageIndex = pageIndex;
        if (isRefresh) pageIndex = 0;
        pageIndex++;
        keyword = searchEdit.getText().toString();
        // Page size is 10, which matches the size check in handleEmpResponse.
        ApiService.getInstance().empSearch(String.valueOf(pageIndex),
                String.valueOf(10),
                roleType,
                keyword,
                null, null, tagTitle,
                addr,
                new ResponseCallBack<BaseResponse<List<EmpBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<EmpBean>> response) {
                        handleEmpResponse(response);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                        pageIndex = lastPageIndex;
                        adapter.loadMoreFail();
                        refreshLayout.refreshComplete();
                    }

                    public void handleEmpResponse(BaseResponse<List<EmpBean>> response) {
                        if (response.isSuccess()) {
                            final List<EmpBean> list = response.getData();
                            // A refresh replaces the list and a load-more appends to it.
                            if (isRefresh) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                            adapter.loadMoreComplete();
                            int size = list.size();
                            // A short page marks the end. For example, 7 rows calls loadMoreEnd.
                            // Exactly 10 rows keeps load-more on, and a following short or empty
                            // page ends it.
                            if (size < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            // A server-side failure restores the page number just like a network
                            // failure.
                            pageIndex = lastPageIndex;
                            ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
                            adapter.loadMoreFail();
                        }
                        // The refresh header is closed in both branches, and onFail closes it too.
                        refreshLayout.refreshComplete();
                    }
                });
    }

    public void clickBack(View view) {
        finish();
    }

    /**
     * Clears area and service-scope filters but not the keyword text box, so the refresh still
     * uses any typed keyword.
     */
    public void clickClear(View view) {
        areaCode1 = null;
        areaCode2 = null;
        tagId = null;
        tagTitle = null;
        areaText.setText("区域");
        serviceTypeText.setText("服务范围");
        refreshLayout.autoRefresh();
        ToastUtils.showLongToast(getApplicationContext(), "清空条件成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the filters unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 100:
                if (data == null) return;
                Serializable serializable = data.getSerializableExtra("data");
                // A null "data" extra clears the service-scope filter. Otherwise the extra is cast
                // to TagsBean and its title becomes the filter.
                if (serializable == null) {
                    tagId = null;
                    tagTitle = null;
                    serviceTypeText.setText("服务范围");

                } else {
                    TagsBean tag = (TagsBean) serializable;
                    tagId = tag.getTagId();
                    tagTitle = tag.getTitle();
                    serviceTypeText.setText(tag.getTitle());
                }
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

}
