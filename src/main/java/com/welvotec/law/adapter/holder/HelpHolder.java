/*
 * Caches the views of a help_list_item_layout row: avatar image, name, date, type, address,
 * content, reply-count text, a TagsLayout and a delete button inside a SwipeMenuLayout. Getters
 * expose the delete button, tags layout and content view, and setSwipeEnabled toggles the swipe
 * menu.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.welvotec.law.R;
import com.welvotec.law.widget.TagsLayout;

public class HelpHolder extends BaseViewHolder {
    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private TextView typeView;
    private TextView addressView;
    private TextView contentView;
    private TextView replyCountView;
    private TagsLayout tagsLayout;
    private Button deleteButton;
    private SwipeMenuLayout swipeMenuLayout;

    public HelpHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.help_list_item_layout, root, false));
    }

    public HelpHolder(View itemView) {
        super(itemView);
        // Each cast assumes the widget type declared in the layout; a mismatch throws
        // ClassCastException while the holder is built, and a missing id leaves the field null.
        this.swipeMenuLayout = (SwipeMenuLayout)itemView.findViewById(R.id.SwipeMenuLayout);
        this.deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
        this.avatarView = (ImageView)itemView.findViewById(R.id.iv_avatar);
        this.nameView = (TextView)itemView.findViewById(R.id.tv_name);
        this.dateView = (TextView)itemView.findViewById(R.id.tv_date);
        this.addressView = (TextView)itemView.findViewById(R.id.tv_address);
        this.contentView = (TextView)itemView.findViewById(R.id.tv_content);
        this.typeView = (TextView)itemView.findViewById(R.id.tv_type);
        this.tagsLayout =(TagsLayout)itemView.findViewById(R.id.tagsLayout);
        this.replyCountView = (TextView)itemView.findViewById(R.id.tv_reply_count);
    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    public TagsLayout getTagsLayout() {
        return tagsLayout;
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * 设置是否可以侧滑
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        swipeMenuLayout.setSwipeEnable(swipeEnabled);
    }
}
