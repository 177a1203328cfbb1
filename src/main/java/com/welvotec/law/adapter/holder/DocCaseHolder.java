/*
 * Caches the views of a doccase_list_item_layout row: title, author, content, time, a tv_click
 * text and a delete button, all inside a SwipeMenuLayout. Getters expose the views an adapter
 * fills, and setSwipeEnabled turns the row's swipe menu on or off.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.welvotec.law.R;

public class DocCaseHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView authorView;
    private TextView contentView;
    private TextView timeView;
    private TextView clickView;
    private Button deleteButton;
    private SwipeMenuLayout swipeMenuLayout;

    public DocCaseHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.doccase_list_item_layout, root, false));
    }

    public DocCaseHolder(View itemView) {
        super(itemView);
        // The swipe container is kept because setSwipeEnabled calls into it, so the row layout has
        // to carry the SwipeMenuLayout id or that call throws NullPointerException.
        this.swipeMenuLayout = (SwipeMenuLayout)itemView.findViewById(R.id.SwipeMenuLayout);
        this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
        this.authorView = (TextView)itemView.findViewById(R.id.tv_author);
        this.contentView = (TextView)itemView.findViewById(R.id.tv_content);
        this.timeView = (TextView)itemView.findViewById(R.id.tv_time);
        this.clickView = (TextView)itemView.findViewById(R.id.tv_click);
        this.deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getAuthorView() {
        return authorView;
    }

    /**
     * 设置是否可以侧滑
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        swipeMenuLayout.setSwipeEnable(swipeEnabled);
    }

}
