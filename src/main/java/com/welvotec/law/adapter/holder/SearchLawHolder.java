/*
 * Caches the position, title, id and time TextViews of a search_law_item_layout row; each has a
 * getter so an adapter can fill the row for one item.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

public class SearchLawHolder extends BaseViewHolder {
    private TextView positionView;
    private TextView titleView;
    private TextView idView;
    private TextView timeView;

    public SearchLawHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.search_law_item_layout, root, false));
    }

    public SearchLawHolder(View itemView) {
        super(itemView);
        // All four views are searched from the row root; an id absent from the layout leaves its
        // field null, its getter returns null, and a caller setting text on it throws
        // NullPointerException.
        this.positionView = (TextView)itemView.findViewById(R.id.tv_position);
        this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
        this.idView = (TextView)itemView.findViewById(R.id.tv_id);
        this.timeView = (TextView)itemView.findViewById(R.id.tv_time);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getIdView() {
        return idView;
    }

    public TextView getPositionView() {
        return positionView;
    }
}
