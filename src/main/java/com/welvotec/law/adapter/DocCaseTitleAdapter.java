/*
 * Adapter for a list of strings using the doc-case row layout. Convert binds nothing, so each row
 * shows the layout exactly as inflated, whatever its item.
 */
package com.welvotec.law.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

import java.util.List;

public class DocCaseTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public DocCaseTitleAdapter(Context context, List<String> data) {
        super(R.layout.doccase_list_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }

}
