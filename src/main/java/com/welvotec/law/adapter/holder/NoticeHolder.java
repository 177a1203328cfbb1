/*
 * Caches the title and time TextViews of a notice_item_layout row, found once in the View
 * constructor, which the inflater constructor reaches after inflating the row against its parent
 * without attaching it.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

public class NoticeHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView timeView;

    public NoticeHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.notice_item_layout, root, false));
    }

    public NoticeHolder(View itemView) {
        super(itemView);
        // Lookups happen once per holder, and every later bind reuses these references.
        this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
        this.timeView = (TextView)itemView.findViewById(R.id.tv_time);
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
