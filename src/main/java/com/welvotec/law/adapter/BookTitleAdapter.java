/*
 * Adapter for a list of strings that reuses the book recommendation row layout. Its convert is
 * empty, so rows are inflated but no item text is bound.
 */
package com.welvotec.law.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

import java.util.List;

public class BookTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public BookTitleAdapter(Context context, List<String> data) {
        super(R.layout.book_recommend_list_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }

}
