package com.welvotec.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.welvotec.law.R;
import com.welvotec.law.adapter.holder.NoticeHolder;
import com.welvotec.law.bean.NoteiceBean;

import java.util.List;

public class NoticeAdapter extends a_2<NoteiceBean, b_2> {
  private Context context;

  public NoticeAdapter(Context context, List<NoteiceBean> data) {
    super(R.layout.notice_item_layout, data);
    this.context = context;
  }

  @Override
  protected void a(b_2 holder, NoteiceBean item) {
    bindNoticeItem((NoticeHolder) holder, item);
  }

  protected void bindNoticeItem(NoticeHolder holder, NoteiceBean item) {
    // 标题
    holder.getTitleView().setText(item.getTitle() + "");
    // 发布时间
    holder.getTimeView().setText(item.getMtime());
  }

  @Override
  protected b_2 e(ViewGroup parent, int viewType) {
    return createNoticeHolder(parent, viewType);
  }

  protected NoticeHolder createNoticeHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    NoticeHolder holder = new NoticeHolder(inflater, parent);
    return holder;
  }
}
