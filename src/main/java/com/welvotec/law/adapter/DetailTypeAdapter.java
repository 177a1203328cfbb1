/*
 * Builds one row per list item from the detail item layout. Every row shows the same adapter-wide
 * type string, not its own item.
 */
package com.welvotec.law.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

import java.util.List;

public class DetailTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Stays null until setType is called.
     */
    private String type;

    public DetailTypeAdapter(Context context, List<String> data) {
        super(R.layout.detaile_list_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_type, type);
    }

    /**
     * Only stores the value. Rows already bound keep the old text until the adapter rebinds them.
     */
    public void setType(String type) {
        this.type = type;
    }

}
