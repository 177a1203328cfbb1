package com.welvotec.law.adapter;

import android.content.Context;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.welvotec.law.R;
import com.welvotec.law.bean.LawBean;
import com.welvotec.law.utils.StringTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchLawAdapter extends a_2<LawBean, b_2> {
  private Context context;

  public SearchLawAdapter(Context context, List<LawBean> data) {
    super(R.layout.search_law_item_layout, data);
    this.context = context;
  }

  @Override
  protected void a(b_2 holder, LawBean item) {
    // 序号
    holder.a(R.id.tv_position, holder.d() + "");
    // 标题
    holder.a(R.id.tv_title, item.getTitle());
    // id
    holder.a(R.id.tv_id, "制定和实施部门：" + StringTool.getDefaultStr(item.getImpbranch()));
    // 颁布时间
    if (StringUtils.isEmpty(item.getPromulgatetime())) {
      holder.a(R.id.tv_time, "颁布日期：未知");
    } else {
      holder.a(R.id.tv_time, "颁布日期：" + formatPromulgateDate(item.getPromulgatetime()));
    }
    // 更新时间
    holder.a(R.id.tv_date, com.welvotec.law.utils.TimeUtils.getTimeFormatText(item.getCtime()));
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

    Date date = TimeUtils.string2Date(promulgadeStr);
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    return TimeUtils.date2String(date, format);
  }

}
