/*
 * Caches the views of a help_show_reply_list_item_layout row: a circular avatar plus name, office,
 * tag, content, time and reply texts. Getters expose the reply, content, tag, time and name views
 * for an adapter to bind.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HelpReplyHolder extends BaseViewHolder {
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView officeView;
    private TextView tagView;
    private TextView contentView;
    private TextView timeView;
    private TextView replyView;

    public HelpReplyHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.help_show_reply_list_item_layout, root, false));
    }

    public HelpReplyHolder(View itemView) {
        super(itemView);
        // The avatar is cast to CircleImageView, so the layout must declare that widget class
        // under iv_avatar rather than a plain ImageView, or the cast throws ClassCastException.
        this.avatarView = (CircleImageView)itemView.findViewById(R.id.iv_avatar);
        this.nameView = (TextView)itemView.findViewById(R.id.tv_name);
        this.officeView = (TextView)itemView.findViewById(R.id.tv_office);
        this.tagView = (TextView)itemView.findViewById(R.id.tv_tag);
        this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
        this.timeView = (TextView)itemView.findViewById(R.id.tv_time);
        this.replyView = (TextView)itemView.findViewById(R.id.tv_reply);
    }

    public TextView getReplyView() {
        return replyView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getTagView() {
        return tagView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getNameView() {
        return nameView;
    }
}
