package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvotec.law.adapter.TagsAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.db.SerTypeBean;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ServiceTypeActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TitleView titleView;
    private TagsAdapter adapter;

    private List<TagsBean> tags = new ArrayList<>();
    private List<List<TagsBean>> childTags = new ArrayList<>();

    private boolean isSingle = true;
    private ArrayList<TagsBean> selectedTags;

    private List<TagsBean> convertToTags(List<SerTypeBean> perTypes) {
        List<TagsBean> ts = new ArrayList<>();
        if (perTypes != null) {
            for (SerTypeBean st : perTypes) {
                TagsBean tag = new TagsBean(st.getDictcode(), st.getDictname(), st.getParentcode());
                ts.add(tag);
            }
        }
        return ts;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    private void loadTopLevelTags() {
        List<SerTypeBean> fs = DataSupport
                .where("parentcode is null ")
                .find(SerTypeBean.class);
        if (fs == null || fs.isEmpty()) {
            return;
        }

        for (SerTypeBean serTypeBean : fs) {
            List<SerTypeBean> perTypes = DataSupport
                    .where("parentcode = ? ", serTypeBean.getDictcode())
                    .find(SerTypeBean.class);

            List<TagsBean> ts = convertToTags(perTypes);

            childTags.add(ts);
        }

        adapter.setListener(new TagsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(TagsBean chiildTag) {
                Intent intent = getIntent().putExtra("data", chiildTag);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        tags = convertToTags(fs);

        adapter.addTagGroups(childTags);
        adapter.setNewData(tags);

        ProgressDialogUtis.closeProgressDialog();
    }

    public void loadServiceTypes() {

        ProgressDialogUtis.showProgressDialog(this, "正在获取数据...");

        DictcodeUtils.getInstance().getSerType(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean success) {
                if (success) {
                    loadTopLevelTags();
                }
                ProgressDialogUtis.closeProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tags_list_layout);
        initViews();

        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setLeftIcon(R.drawable.back_default);
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("服务范围");

        isSingle = getIntent().getBooleanExtra("isSingle", isSingle);
        if (isSingle) {
            titleView.setRightText("清空标签");
        } else {
            titleView.setRightText("确定");

            Serializable seria = getIntent().getSerializableExtra("selData");
            if (seria != null) {
                selectedTags = (ArrayList<TagsBean>) seria;
            }
        }

        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                if (adapter != null && !isSingle) {
                    intent.putExtra("data", adapter.getSelectedTags());
                }
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new TagsAdapter(this, tags, childTags);
        adapter.setReadOnly(isSingle);
        adapter.setSelectedTags(selectedTags);
        recyclerView.setAdapter(adapter);

        loadServiceTypes();
    }
}
