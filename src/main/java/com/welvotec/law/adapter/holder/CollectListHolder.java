/*
 * Holds the single name TextView of a collect_list_item_layout row, looked up once when the holder
 * is built, for an adapter to fill in.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

public class CollectListHolder extends BaseViewHolder {
    private TextView nameView;

    public CollectListHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.collect_list_item_layout, root, false));
    }

    public CollectListHolder(View itemView) {
        super(itemView);
        // If the inflated view has no tv_name, nameView stays null and getNameView returns null.
        this.nameView = (TextView)itemView.findViewById(R.id.tv_name);
    }

    public TextView getNameView() {
        return nameView;
    }
}
