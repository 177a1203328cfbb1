/*
 * Binds each LawBean of a search result list to one row of search_law_item_layout, showing its
 * position, title, implementing department, promulgation date and creation time. The
 * BaseQuickAdapter base calls convert once per row, and formatPromulgateDate turns the raw date
 * text into a year-month-day display string.
 */
package com.welvotec.law.adapter;

import android.content.Context;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.bean.LawBean;
import com.welvotec.law.utils.StringTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchLawAdapter extends BaseQuickAdapter<LawBean, BaseViewHolder> {
  private Context context;

  public SearchLawAdapter(Context context, List<LawBean> data) {
    // The base class inflates this layout for every row, so convert only fills in views.
    super(R.layout.search_law_item_layout, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, LawBean item) {
    // 序号
    holder.setText(R.id.tv_position, holder.getLayoutPosition() + "");
    // 标题
    holder.setText(R.id.tv_title, item.getTitle());
    // id
    holder.setText(R.id.tv_id, "制定和实施部门：" + StringTool.getDefaultStr(item.getImpbranch()));
    // 颁布时间
    if (StringUtils.isEmpty(item.getPromulgatetime())) {
      // An empty date shows the unknown label here, so formatPromulgateDate only receives
      // non-empty strings from convert.
      holder.setText(R.id.tv_time, "颁布日期：未知");
    } else {
      holder.setText(R.id.tv_time, "颁布日期：" + formatPromulgateDate(item.getPromulgatetime()));
    }
    // 更新时间
    holder.setText(R.id.tv_date, com.welvotec.law.utils.TimeUtils.getTimeFormatText(item.getCtime()));
  }

  /**
   * 颁布日期
   *
   * @param promulgadeStr
   * @return
   */
  private String formatPromulgateDate(String promulgadeStr) {
    if (StringUtils.isEmpty(promulgadeStr)) {
      return "";
    }

    // Parsed with the utility's default pattern, then re-rendered as year-month-day.
    Date date = TimeUtils.string2Date(promulgadeStr);
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    return TimeUtils.date2String(date, format);
  }

}
