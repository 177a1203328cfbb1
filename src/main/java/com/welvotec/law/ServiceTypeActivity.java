/*
 * Shows service types from the local LitePal table as groups. Each top-level type (null
 * parentcode) heads a group of the types whose parentcode equals its dictcode. onCreate reads the
 * launch intent to choose a mode. In single mode, tapping a child tag returns it at once as the
 * "data" result. In multi mode, preselected tags arrive as "selData" and the title's right button
 * returns the adapter's selection. Rows are queried only after DictcodeUtils reports the
 * dictionary loaded, and they then fill the adapter built in onCreate.
 */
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

    /**
     * tags and childTags run in parallel: childTags.get(i) holds the children of tags.get(i), in
     * the order the query returned the top-level rows.
     */
    private List<TagsBean> tags = new ArrayList<>();
    private List<List<TagsBean>> childTags = new ArrayList<>();

    /**
     * Stays true unless the intent's "isSingle" extra says otherwise.
     */
    private boolean isSingle = true;
    private ArrayList<TagsBean> selectedTags;

    /**
     * Maps each row to a TagsBean that keeps its code, name and parent code, in input order. Null
     * input gives an empty list, never null.
     */
    private List<TagsBean> convertToTags(List<SerTypeBean> serTypes) {
        List<TagsBean> tagList = new ArrayList<>();
        if (serTypes != null) {
            for (SerTypeBean serType : serTypes) {
                TagsBean tag = new TagsBean(serType.getDictcode(), serType.getDictname(), serType.getParentcode());
                tagList.add(tag);
            }
        }
        return tagList;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    private void loadTopLevelTags() {
        List<SerTypeBean> topTypes = DataSupport
                .where("parentcode is null ")
                .find(SerTypeBean.class);
        // With no top-level rows, the adapter keeps its empty lists and no tag click listener is
        // set.
        if (topTypes == null || topTypes.isEmpty()) {
            return;
        }

        for (SerTypeBean serTypeBean : topTypes) {
            List<SerTypeBean> childTypes = DataSupport
                    .where("parentcode = ? ", serTypeBean.getDictcode())
                    .find(SerTypeBean.class);

            List<TagsBean> childTagList = convertToTags(childTypes);

            // Appended in the same order as topTypes, so index i here matches index i of tags.
            childTags.add(childTagList);
        }

        adapter.setListener(new TagsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(TagsBean childTag) {
                Intent intent = getIntent().putExtra("data", childTag);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        // tags is replaced by a new list here, so the adapter receives it through setNewData and
        // not through the reference given in onCreate.
        tags = convertToTags(topTypes);

        adapter.addTagGroups(childTags);
        adapter.setNewData(tags);

        ProgressDialogUtis.closeProgressDialog();
    }

    public void loadServiceTypes() {

        ProgressDialogUtis.showProgressDialog(this, "正在获取数据...");

        // When the loader reports failure, the dialog closes and the list stays empty.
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

            Serializable serializable = getIntent().getSerializableExtra("selData");
            if (serializable != null) {
                selectedTags = (ArrayList<TagsBean>) serializable;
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
                // In single mode nothing is added, so the result carries the launch intent's
                // extras unchanged.
                if (adapter != null && !isSingle) {
                    intent.putExtra("data", adapter.getSelectedTags());
                }
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter must exist before loadServiceTypes runs, because the load callback fills it.
        adapter = new TagsAdapter(this, tags, childTags);
        adapter.setReadOnly(isSingle);
        adapter.setSelectedTags(selectedTags);
        recyclerView.setAdapter(adapter);

        loadServiceTypes();
    }
}
