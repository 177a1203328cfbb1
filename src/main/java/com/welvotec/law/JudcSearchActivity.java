/*
 * Lists judicial interpretations from the server page by page, filtered by free text and by a
 * two-level category picker, and opens a detail screen for a tapped item. onCreate wires the views
 * and adapter and fetches the total count for the title, and initRefresh, called last, starts the
 * first load by triggering an automatic pull-to-refresh. Pull-to-refresh, the search button and a
 * picker choice all end in loadJudicials(true), which restarts at page 1, while the adapter's
 * load-more callback calls loadJudicials(false) for the next page. The shared page counter is
 * rolled back whenever a request fails.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.adapter.JudicialAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.JudicialBean;
import com.welvotec.law.bean.JudicialCountBean;
import com.welvotec.law.db.JudcBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class JudcSearchActivity extends BaseActivity {

    private JudicialAdapter adapter;
    private RecyclerView recyclerView;

    private TitleView titleView;
    private TextView typeView;
    private EditText contentEdit;
    private Button searchButton;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Number of the last page requested; it is 0 before any load, so the first request asks for
     * page 1.
     */
    private int page;

    /**
     * Current picker choice; placeholder entries carry a null dictcode, so choosing them sends no
     * category filter.
     */
    private JudcBean selectedParent,selectedChild;
    /**
     * parentOptions.get(i) and childOptions.get(i) describe the same parent; both are filled only
     * once, when the picker is first built.
     */
    private ArrayList<JudcBean> parentOptions = new ArrayList<>();
    private ArrayList<List<JudcBean>> childOptions = new ArrayList<>();
    private OptionsPickerView pickerView;

    /**
     * Requests ten items per page. lastPage lets a failed call restore the counter: after page 3
     * has loaded, a failing load-more asks for page 4, page goes back to 3, and the next attempt
     * asks for page 4 again. A refresh resets to 0 before the increment, so it asks for page 1.
     */
    private void loadJudicials(final boolean isRefresh){
        final String content = contentEdit.getText().toString().trim();
        final int lastPage = page;
        if(isRefresh){
            page = 0;
        }
        page++;

        String type1 = selectedParent != null? selectedParent.getDictcode() :null;
        String type2 = selectedChild != null? selectedChild.getDictcode() :null;

        ApiService.getInstance().judicialList(String.valueOf(page),"10",
                null,null,content,null,type1,type2,null,null,null,new ResponseCallBack() {

                    // Not an override; onSuccess casts the raw result and forwards it here.
                    public void handleResponse(BaseResponse<List<JudicialBean>> response) {
                        if(response.isSuccess()){
                            List<JudicialBean> list = response.getData();
                            if(isRefresh){
                                adapter.setNewData(list);
                            }else{
                                adapter.addData(list);
                            }
                            adapter.loadMoreComplete();
                            // A page shorter than the requested ten means the server has no more,
                            // so load-more is closed; 7 items end paging, 10 keep it open.
                            if(list.size()<10){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.setEnableLoadMore(true);
                            }
                        }else{
                            page = lastPage;
                            ToastUtils.showLongToast(getApplicationContext(),"获取数据失败");
                            adapter.loadMoreFail();
                        }
                        // Runs on both success and error responses, as onFail does too, so the
                        // refresh header is closed after every request.
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showLongToast(getApplicationContext(),"请检查网络连接");
                        page = lastPage;
                        adapter.loadMoreFail();
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                });
    }

    private void initViews(){
        titleView = findViewById(R.id.title_view);
        refreshLayout = findViewById(R.id.ptr_frame);
        recyclerView = findViewById(R.id.recyclerView);

        typeView = findViewById(R.id.tv_type);
        contentEdit = findViewById(R.id.et_content);
        searchButton = findViewById(R.id.btn_search);

        typeView.setText("请选择分类");
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a refresh instead of calling loadJudicials directly shows the header
                // and goes through onRefreshBegin, which reloads from page 1 with the current text
                // and category.
                refreshLayout.autoRefresh();

            }
        });

    }

    /**
     * Puts the total in the title, so a count of 152 gives "司法解释[152]"; on failure or null data
     * the title keeps the text set in initTitle.
     */
    private void loadCount(){
        ApiService.getInstance().judicialCount(new ResponseCallBack() {

            public void handleResponse(BaseResponse<JudicialCountBean> response) {
                if(response.isSuccess() ){
                   JudicialCountBean countBean = response.getData();
                    if(countBean != null)
                    titleView.setTitle(String.format("司法解释[%d]",countBean.getJudicial()));
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }

    /**
     * 下拉刷新设置
     */
    private void initRefresh(){

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The first list load happens here: the posted autoRefresh fires onRefreshBegin about 100
        // ms after setup.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadJudicials(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

    private void initTypeClick(){
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once showPicker has filled the options, later taps reopen the picker without
                // fetching again.
                if(!parentOptions.isEmpty()){
                    showPicker();
                    return;
                }
                ProgressDialogUtis.showProgressDialog(getContext(),"正在加载数据...");
                // Only success or failure comes back; showPicker then reads the categories from
                // the local LitePal tables.
                DictcodeUtils.getInstance().getJudc(new DictcodeUtils.LoadListener() {
                    @Override
                    public void onSuccess(boolean isOk) {
                        if(isOk){
                            showPicker();
                        }else{
                            ToastUtils.showLongToast(getContext(),"获取数据失败！");
                        }
                        ProgressDialogUtis.closeProgressDialog();
                    }
                });

            }
        });
    }

    /**
     * Builds the picker on first use only and reuses it afterwards.
     */
    private void showPicker(){
        if(pickerView == null){
            pickerView = new OptionsPickerView(this);
            List<JudcBean> parents = DataSupport.where("parentcode is null ").find(JudcBean.class);
            // Index 0 of the parent column is a prompt entry with a null code, so selecting it
            // leaves type1 out of the request.
            parents.add(0,new JudcBean(null,"请上下滑动选择",null,null));
            parentOptions.addAll(parents);
            for(JudcBean p:parents){
                String parentCode = p.getDictcode();
                // The prompt entry has no code, so its children are looked up with an empty string
                // instead of null.
                if(parentCode == null) {
                    parentCode = "";
                }
                List<JudcBean> children = DataSupport.where("parentCode = ?",parentCode).find(JudcBean.class);
                // Each child column starts with an entry whose null code leaves type2 out of the
                // request.
                children.add(0,new JudcBean(null,"全部",null,null));
                childOptions.add(children);
            }

            pickerView.setPicker(parentOptions,childOptions,true );
            pickerView.setTitle("");
            pickerView.setCyclic(false);
            pickerView.setSelectOptions(0, 0);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {

                    selectedParent = parentOptions.get(options1);
                    selectedChild = childOptions.get(options1).get(options2);
                    StringBuffer buffer = new StringBuffer("");
                    // The label prefers the child's name, then the parent's, then the default
                    // prompt; a parent chosen with child "全部" shows the parent's name and filters
                    // by type1 only.
                    if(selectedChild.getDictcode()!= null){
                        buffer.append(selectedChild.getPickerViewText());
                    }
                    if(StringUtils.isEmpty(buffer) && selectedParent.getDictcode()!= null){
                        buffer.append(selectedParent.getPickerViewText());
                    }
                    if(StringUtils.isEmpty(buffer)){
                        buffer.append("请选择分类");
                    }
                    typeView.setText(buffer.toString());
                    // Any confirmed choice reloads the list from page 1 with the new codes.
                    refreshLayout.autoRefresh();
                }
            });
        }
        pickerView.show();
    }

    private void initTitle(){
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("司法解释");
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setRightBtnVisibility(View.INVISIBLE);
        // The whole title bar, not just a button, closes the screen on click.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.judc_search_layout);
        initViews();
        initTitle();
        initTypeClick();
        // Starts with no data; items arrive through loadJudicials.
        adapter = new JudicialAdapter(this,null);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadJudicials(false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(JudcSearchActivity.this,JudicialDetailActivity.class);
                intent.putExtra("data",(Serializable) quickAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        // initRefresh comes last because its posted autoRefresh triggers the first loadJudicials,
        // which needs the adapter and views set up above.
        loadCount();
        initRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        //如果选择控件存在并且显示了，先让选择控件消失。【防止用户按返回键直接退出该选择页面了】.
        if (pickerView != null && keyCode == KeyEvent.KEYCODE_BACK && pickerView.isShowing()) {
            pickerView.dismiss();
            handled = true;
        }
        if(!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
