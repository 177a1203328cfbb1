/*
 * Shows a list of four collection types under a titled bar and, on a tap, opens
 * CollectList2Activity with the chosen type as an int extra named "type". The labels go to a
 * TextListAdapter; a click reads the label at the tapped position and maps it to a code through
 * getTypeCode.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.adapter.TextListAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.widget.TitleView;

import java.util.Arrays;
import java.util.List;

public class CollectListActivity extends BaseActivity {

    private TitleView titleView;
    private RecyclerView recyclerView;
    private TextListAdapter collectListAdapter;

    /**
     * Order matters: position in this list is the row shown, and each label must match a case in
     * getTypeCode.
     */
    private List<String> types = Arrays.asList("联系人", "法律法规", "文集案例", "司法解释");

    /**
     * 通过集合名称获取集合代码
     */
    private int getTypeCode(String type) {
        // The default of 1 is returned for null, empty or unknown labels, so an unmatched label
        // opens the first type.
        int result = 1;
        if (!StringUtils.isEmpty(type)) {
            // A switch on String compares with equals; for example "文集案例" yields 3.
            switch (type) {
                case "联系人":
                    result = 1;
                    break;
                case "法律法规":
                    result = 2;
                    break;
                case "文集案例":
                    result = 3;
                    break;
                case "司法解释":
                    result = 4;
                    break;
            }
        }
        return result;
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initTitle() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("我的收藏");
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_list_layout);
        initViews();
        initTitle();

        collectListAdapter = new TextListAdapter(this, types);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(collectListAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CollectListActivity.this, CollectList2Activity.class);
                // Replaces types with the adapter's data, so the label read matches the row the
                // adapter showed at that position.
                types = adapter.getData();
                // For example, a tap on position 1 reads "法律法规", which getTypeCode turns into 2.
                intent.putExtra("type", getTypeCode(types.get(position)));
                startActivity(intent);
            }
        });
    }
}
