/*
 * Binds notice beans into rows of a NoticeHolder showing the title and the modification time
 * string as received. createBaseViewHolder supplies the NoticeHolder that convert casts to.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.adapter.holder.NoticeHolder;
import com.welvotec.law.bean.NoteiceBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoteiceBean, BaseViewHolder> {
  private Context context;

  public NoticeAdapter(Context context, List<NoteiceBean> data) {
    super(R.layout.notice_item_layout, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, NoteiceBean item) {
    bindNoticeItem((NoticeHolder) holder, item);
  }

  protected void bindNoticeItem(NoticeHolder holder, NoteiceBean item) {
    // 标题
    holder.getTitleView().setText(item.getTitle() + "");
    // 发布时间
    holder.getTimeView().setText(item.getMtime());
  }

  @Override
  protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    return createNoticeHolder(parent, viewType);
  }

  protected NoticeHolder createNoticeHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    return new NoticeHolder(inflater, parent);
  }
}
