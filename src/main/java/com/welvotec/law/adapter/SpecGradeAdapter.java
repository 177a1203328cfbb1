package com.welvotec.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.welvotec.law.adapter.holder.LawGfxwjHolder;
import com.welvotec.law.db.SpecGradeBean;

import java.util.List;

public class SpecGradeAdapter extends a_2<SpecGradeBean, b_2> {
  private Context context;

  public SpecGradeAdapter(Context context, List<SpecGradeBean> data) {
    super(data);
    this.context = context;
  }

  @Override
  protected void a(b_2 holder, SpecGradeBean item) {
    bindSpecGradeItem((LawGfxwjHolder) holder, item);
  }

  protected void bindSpecGradeItem(LawGfxwjHolder holder, SpecGradeBean item) {
    holder.getButton().setText(item.getDictname());
  }

  @Override
  protected b_2 d(ViewGroup parent, int viewType) {
    return createSpecGradeHolder(parent, viewType);
  }

  protected LawGfxwjHolder createSpecGradeHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    LawGfxwjHolder holder = new LawGfxwjHolder(inflater, parent);
    return holder;
  }
}
