/*
 * Shows each grade bean's dictionary name as the text of a button in a LawGfxwjHolder. Holders are
 * built by overriding onCreateDefViewHolder, not createBaseViewHolder as the other adapters here
 * do, and the cast in convert depends on that override producing every holder.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.adapter.holder.LawGfxwjHolder;
import com.welvotec.law.db.SpecGradeBean;

import java.util.List;

public class SpecGradeAdapter extends BaseQuickAdapter<SpecGradeBean, BaseViewHolder> {
  private Context context;

  public SpecGradeAdapter(Context context, List<SpecGradeBean> data) {
    super(data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, SpecGradeBean item) {
    bindSpecGradeItem((LawGfxwjHolder) holder, item);
  }

  protected void bindSpecGradeItem(LawGfxwjHolder holder, SpecGradeBean item) {
    // Only the button text is set; no click handling is attached in this adapter.
    holder.getButton().setText(item.getDictname());
  }

  @Override
  protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return createSpecGradeHolder(parent, viewType);
  }

  protected LawGfxwjHolder createSpecGradeHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    return new LawGfxwjHolder(inflater, parent);
  }
}
