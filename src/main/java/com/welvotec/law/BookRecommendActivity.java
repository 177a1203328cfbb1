/*
 * Lists book entries in a vertical RecyclerView under a styled title bar. The list data is built
 * in the constructor, before Android calls onCreate, and onCreate then inflates the layout, looks
 * up the views, styles the title and binds the list to a BookTitleAdapter.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvotec.law.adapter.BookTitleAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class BookRecommendActivity extends BaseActivity {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private BookTitleAdapter recommendAdapter;

    /**
     * Filled by the constructor and handed to the adapter in onCreate.
     */
    private List<String> items = new ArrayList<String>();

    public BookRecommendActivity() {
        // Adds the strings "0" to "19", giving 20 rows; the field initializer has already created
        // the list, so add never sees null.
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
        titleView.setTitle("图书推荐");
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setLeftIcon(R.drawable.icon_profile);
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
        setContentView(R.layout.book_recommend_layout);
        initViews();
        initTitle();

        // Vertical orientation with reverse set to false, so the first item is drawn at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recommendAdapter = new BookTitleAdapter(this, items);

        recyclerView.setAdapter(recommendAdapter);
    }
}
