/*
 * Caches the title, date and delete-button views of a collect_item_layout row so an adapter can
 * bind rows without searching the view tree again. The inflater constructor inflates the row and
 * hands it to the View constructor, which does each lookup once.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

public class CollectItemHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView dateView;
    private Button deleteButton;

    /**
     * Inflating with root but attachToRoot false gives the row the parent's layout params and
     * leaves the attaching to the list.
     */
    public CollectItemHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.collect_item_layout, root, false));
    }

    public CollectItemHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
        this.dateView = (TextView)itemView.findViewById(R.id.tv_date);
        this.deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDateView() {
        return dateView;
    }
}
