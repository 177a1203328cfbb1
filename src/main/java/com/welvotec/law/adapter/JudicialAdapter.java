/*
 * Binds judicial document beans into rows of a SearchLawHolder, showing a 1-based position number,
 * an HTML-rendered title, the document number, the promulgation date and a relative update time.
 * createBaseViewHolder is overridden to build that holder type, which the cast in convert relies
 * on.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.adapter.holder.SearchLawHolder;
import com.welvotec.law.bean.JudicialBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JudicialAdapter extends BaseQuickAdapter<JudicialBean, BaseViewHolder> {
  private Context context;

  public JudicialAdapter(Context context, List<JudicialBean> data) {
    super(data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, JudicialBean item) {
    bindJudicialItem((SearchLawHolder) holder, item);
  }

  protected void bindJudicialItem(SearchLawHolder holder, JudicialBean item) {
    // 序号
    holder.getPositionView().setText((holder.getLayoutPosition() + 1) + "");
    // 标题
    holder.getTitleView().setText(Html.fromHtml(item.getTitle()));
    // id
    holder.getIdView().setText("文号：" + item.getFileno());
    // 颁布时间
    if (StringUtils.isEmpty(item.getPromulgatetime())) {
      // Empty dates get the unknown text here, so formatPromulgateDate's own empty check only
      // matters for other callers.
      holder.getTimeView().setText("颁布日期：未知");
    } else {
      holder.getTimeView().setText("颁布日期：" + formatPromulgateDate(item.getPromulgatetime()));
    }
    // 更新时间
    holder.setText(R.id.tv_date, com.welvotec.law.utils.TimeUtils.getTimeFormatText(item.getCtime()));
  }

  private String formatPromulgateDate(String promulgadeStr) {
    if (StringUtils.isEmpty(promulgadeStr)) {
      return "";
    }

    // Parsed with the utility's default date pattern, then rewritten as year, month and day
    // followed by their Chinese unit characters.
    Date date = TimeUtils.string2Date(promulgadeStr);
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    return TimeUtils.date2String(date, format);
  }

  @Override
  protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    return createJudicialHolder(parent, viewType);
  }

  protected SearchLawHolder createJudicialHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    return new SearchLawHolder(inflater, parent);
  }
}
