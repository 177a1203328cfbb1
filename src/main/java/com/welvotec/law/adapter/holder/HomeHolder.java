/*
 * Caches the views of a home_list_item_layout row: a type label inside a FrameLayout, the main
 * text, the date and a TagsLayout. Getters hand these to an adapter; the frame itself has no
 * getter.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.widget.TagsLayout;

public class HomeHolder extends BaseViewHolder {
    private TextView typeTextView;
    private TextView textView;
    private TextView dateView;
    private FrameLayout frameView;
    private TagsLayout tagsLayout;

    public HomeHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.home_list_item_layout, root, false));
    }

    public HomeHolder(View itemView) {
        super(itemView);
        // frameView has to be assigned before the next line, because the type label is searched
        // only inside this frame; tv_type_text must sit within frame_view, and a missing
        // frame_view throws NullPointerException there.
        this.frameView = (FrameLayout)itemView.findViewById(R.id.frame_view);
        this.typeTextView = (TextView)frameView.findViewById(R.id.tv_type_text);
        this.textView = (TextView)itemView.findViewById(R.id.tv_text);
        this.dateView = (TextView)itemView.findViewById(R.id.tv_date);
        this.tagsLayout = (TagsLayout)itemView.findViewById(R.id.tagsLayout);
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getTypeTextView() {
        return typeTextView;
    }

    public TextView getDateView() {
        return dateView;
    }

    public TagsLayout getTagsLayout() {
        return tagsLayout;
    }
}
