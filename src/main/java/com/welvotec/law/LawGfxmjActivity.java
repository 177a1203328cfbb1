/*
 * Shows a list of grade categories for one kind of document and a title with that kind's count.
 * Two requests run independently from onCreate. DictcodeUtils.getSpecGrade is followed by
 * loadSpecGrades, which reads the stored grade rows and appends a catch-all entry. initTitleBar
 * calls loadLawCount, which fills in the count for ftype "6". Tapping a row opens
 * LawSearchActivity with type "6", the row's dictcode when it has one, and its name as the title.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.adapter.SpecGradeAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.LawCountBean;
import com.welvotec.law.db.SpecGradeBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

import java.util.List;

/**
 * <pre>
 *     desc   : 规范性文件界面
 * </pre>
 */
public class LawGfxmjActivity extends BaseActivity {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private SpecGradeAdapter adapter;
    private Button btnGfxwj01, btnGfxwj02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views in this layout, so the layout must be set first or every field
        // would be null.
        setContentView(R.layout.law_gfxwj_list_layout);
        initViews();
        // Besides styling the bar, this starts the count request.
        initTitleBar();
        initData();
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        // The adapter starts with no data and is filled by loadSpecGrades once the grade data has
        // loaded.
        adapter = new SpecGradeAdapter(this, null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpecGradeBean sgb = (SpecGradeBean) adapter.getItem(position);
                Intent intent = new Intent(LawGfxmjActivity.this, LawSearchActivity.class);
                intent.putExtra("type", "6");
                // The catch-all entry appended in loadSpecGrades has no dictcode, so tapping it
                // sends no specgradecode1 extra, only type and title.
                if (!StringUtils.isEmpty(sgb.getDictcode()))
                    intent.putExtra("specgradecode1", sgb.getDictcode());
                intent.putExtra("title", sgb.getDictname());

                startActivity(intent);
            }
        });
        // The dialog is closed inside the callback in both the success and the failure branch.
        ProgressDialogUtis.showProgressDialog(getContext(), "正在加载数据...");
        DictcodeUtils.getInstance().getSpecGrade(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (isSuccess) {
                    loadSpecGrades();
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), "获取数据失败！");
                }
                ProgressDialogUtis.closeProgressDialog();
            }
        });

    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnGfxwj01 = (Button) findViewById(R.id.btn_gfxwj01);
        btnGfxwj02 = (Button) findViewById(R.id.btn_gfxwj02);
    }


    private void loadSpecGrades() {
        // Reads the stored grade rows only after getSpecGrade has reported success.
        List<SpecGradeBean> list = SpecGradeBean.findAll(SpecGradeBean.class);
        // The extra entry is added at the end, and only when the query returned a list. It carries
        // only a name.
        if (list != null) {
            SpecGradeBean sgb = new SpecGradeBean();
            sgb.setDictname("全部规范性文件");
            list.add(sgb);
        }
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    private void initTitleBar() {
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setRightBtnVisibility(View.INVISIBLE);
        // Shows a count of 0 until loadLawCount answers. If the call fails or no entry matches,
        // the 0 stays.
        titleView.setTitle("规范性文件[0]");
        loadLawCount();

    }

    private void loadLawCount() {
        ApiService.getInstance().lawCount(new ResponseCallBack<BaseResponse<LawCountBean>>() {
            @Override
            public void onSuccess(BaseResponse<LawCountBean> response) {
                handleLawCount(response);
            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }

            public void handleLawCount(BaseResponse<LawCountBean> response) {
                if (response.isSuccess()) {
                    LawCountBean lcb = response.getData();
                    if (lcb != null) {
                        List<LawCountBean.LawBean> lawlist = lcb.getLaw();
                        // Every entry is checked, so if several have ftype "6" the last one sets
                        // the title. For example, an entry with ftype "6" and count 12 gives the
                        // title with [12].
                        for (LawCountBean.LawBean lb : lawlist) {
                            if ("6".equals(lb.getFtype())) {
                                titleView.setTitle(String.format("规范性文件[%s]", "" + lb.getCount()));
                            }
                        }
                    }
                }
            }
        });
    }

    private void initData() {
    }
}
