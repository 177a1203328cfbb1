/*
 * Shows a vertical list under a titled bar, using DocCaseTitleAdapter over a list of strings built
 * in the constructor. onCreate inflates books_list_layout, finds the views, styles the title and
 * binds the adapter, in that order.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvotec.law.adapter.DocCaseTitleAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class BooksActivity extends BaseActivity {

    private TitleView titleView;
    private RecyclerView recyclerView;
    private DocCaseTitleAdapter booksAdapter;

    private List<String> items = new ArrayList<String>();

    /**
     * Runs when the activity object is made, before onCreate, so items already holds "0" to "19"
     * when the adapter is created.
     */
    public BooksActivity() {
        for (int index = 0; index < 20; index++) {
            items.add(index + "");
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initTitle() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("文集");
        // Resolves the colorTitle resource to a color int through the activity's resources.
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setRightBtnVisibility(View.INVISIBLE);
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
        setContentView(R.layout.books_list_layout);
        initViews();
        initTitle();

        // Without a layout manager set, the RecyclerView lays out no rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        booksAdapter = new DocCaseTitleAdapter(this, items);

        recyclerView.setAdapter(booksAdapter);
    }
}
