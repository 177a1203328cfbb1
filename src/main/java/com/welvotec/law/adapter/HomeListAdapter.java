/*
 * Renders home-page service categories, overlaying each row with the latest message data held in a
 * map keyed by the row's type string. Callers push that data in through putHomeBean or
 * setHomeBeans, both of which trigger a full rebind; bindHomeItem then copies title, time, count
 * and unread count from the matching HomeBean into the list item before drawing it. Each row shows
 * the type, relative time, message text, an unread badge created once and reused through the view
 * tag, and at most two tags followed by an ellipsis marker when more exist.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.adapter.holder.HomeHolder;
import com.welvotec.law.bean.HomeBean;
import com.welvotec.law.bean.HomeListBean;
import com.welvotec.law.utils.TimeUtils;
import com.welvotec.law.widget.BadgeView;
import com.welvotec.law.widget.TagsLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页服务定义
 */
public class HomeListAdapter extends BaseQuickAdapter<HomeListBean, BaseViewHolder> {
  private Context context;
  /**
   * Latest message per type string; entries are replaced per key and never removed in this class.
   */
  private Map<String, HomeBean> homeBeans = new HashMap<>();
  private Map<String, Boolean> readStates = new HashMap<>();

  public HomeListAdapter(List<HomeListBean> data, Context context) {
    super(data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, HomeListBean item) {
    // The cast holds because createBaseViewHolder builds HomeHolder instances.
    bindHomeItem((HomeHolder) holder, item);
  }

  protected void bindHomeItem(HomeHolder holder, HomeListBean item) {
    // 新消息
    HomeBean homeBean = homeBeans.get(item.getTypeStr());
    // Without a matching HomeBean the item keeps whatever values it already held; with one, the
    // values are copied onto the item and persist there.
    if (homeBean != null) {
      item.setHomeBean(homeBean);
      item.setNewContent(homeBean.getTitle());
      item.setTime(homeBean.getCtime());
      item.setCount(homeBean.getCnt());
      // A read HomeBean forces the badge count to zero regardless of its new-message count.
      if (homeBean.isRead()) {
        item.setUnReadCount(0);
      } else {
        item.setUnReadCount(homeBean.getNewCount());
      }
    }
    holder.getTypeTextView().setText(item.getTypeStr());

    // 更新时间
    String time = TimeUtils.getTimeFormatText(item.getTime());
    holder.getDateView().setVisibility(View.VISIBLE);
    holder.getDateView().setText(time);
    // 消息描述
    holder.getTextView().setText(item.getNewContent());

    // 未读消息数量
    View view = holder.getView(R.id.frame_view);
    BadgeView badgeView;
    // 复用之前创建并存放在 tag 中的 BadgeView
    if (view.getTag() == null) {
      badgeView = new BadgeView(context);
      badgeView.setTargetView(view);
      badgeView.setBadgeMargin(0, 2, 0, 0);
      view.setTag(badgeView);
    } else {
      badgeView = (BadgeView) view.getTag();
    }
    badgeView.setBadgeCount(item.getUnReadCount());

      // 标签
    String labelName =null ;
      // labelName can be non-null only when a HomeBean exists, so the tag loop below runs only
      // with a non-null homeBean.
      if (homeBean!=null){
          labelName  =homeBean.getLabelname();
      }

    List<String> items = new ArrayList<>();
    if (!StringUtils.isEmpty(labelName)) {
      items = Arrays.asList(labelName.split(","));
      // With tags present and an empty time text, the date view is hidden but keeps its space.
      if (StringUtils.isEmpty(time)) {
        holder.getDateView().setVisibility(View.INVISIBLE);
      }
      // Both branches apply the same 10-pixel top margin and single-line limit to the message
      // text.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getTextView().getLayoutParams();
      layoutParams.setMargins(0, 10, 0, 0);
      holder.getTextView().setLayoutParams(layoutParams);

      holder.getTextView().setMaxLines(1);
      holder.getTextView().setMinLines(1);

    } else {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getTextView().getLayoutParams();
      layoutParams.setMargins(0, 10, 0, 0);
      holder.getTextView().setLayoutParams(layoutParams);

      holder.getTextView().setMaxLines(1);
      holder.getTextView().setMinLines(1);

    }
    // 标签布局
    TagsLayout tagsLayout = holder.getTagsLayout();
    tagsLayout.setSingleLine(true);
    // Cleared on every bind because recycled holders still carry earlier tags.
    tagsLayout.removeAllViews();
    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    // Tags use this default color unless the HomeBean's ftype is "1" or "2", which selects the
    // alternate color.
    int color = Color.parseColor("#6BAAE1");
    if (homeBean != null) {
      if (homeBean.getFtype().equals("1") || homeBean.getFtype().equals("2")) {
        color = Color.parseColor("#25B2BC");
      }
    }

    // The ellipsis view is added first and every tag is inserted before it at childCount - 1, so
    // it always stays the last child.
    TextView textView = new TextView(context);
    textView.setTextSize(12);
    textView.setText("...");
    textView.setTextColor(color);
    textView.setVisibility(View.INVISIBLE);
    tagsLayout.addView(textView, margin);

    // Only the first two labels are drawn: the loop stops at i == 1. Labels "a,b,c" show a and b
    // with the ellipsis visible; "a,b" show both with it invisible; a single label never reaches
    // the check, so it stays invisible.
    for (int i = 0; i < items.size(); i++) {
      TextView child = (TextView) mLayoutInflater.inflate(R.layout.text_view, null);
      child.setText(items.get(i));
      // Ftype "1" or "2" pairs the color with the border_green background; any other ftype uses
      // the plain border.
      if (! homeBean.getFtype().equals("1") && ! homeBean.getFtype().equals("2")) {
        child.setTextColor(color);
        child.setBackgroundResource(R.drawable.border);
      } else {
        child.setTextColor(color);
        child.setBackgroundResource(R.drawable.border_green);
      }
      tagsLayout.addView(child, tagsLayout.getChildCount() - 1, margin);
      if (i == 1) {
        textView.setVisibility(items.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        break;
      }
    }

  }


  /**
   * 更新首页消息状态
   *
   * @param homeBeanNew
   * @param type
   */
  public void putHomeBean(String type, HomeBean homeBeanNew) {
    // Replaces the entry for one type and rebinds every row, since the adapter does not track
    // which row shows that type.
    if (this.homeBeans != null) {
      this.homeBeans.put(type, homeBeanNew);
      notifyDataSetChanged();
    }
  }

  /**
   * 设置首页消息列表状态
   *
   * @param homeBeans
   */
  public void setHomeBeans(Map<String, HomeBean> homeBeans) {
    // A null map is ignored; otherwise entries are merged, so types missing from the new map keep
    // their previous HomeBean.
    if (homeBeans != null) {
      this.homeBeans.putAll(homeBeans);
      this.readStates.clear();
      notifyDataSetChanged();
    }
  }

  @Override
  protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    return createHomeHolder(parent, viewType);
  }

  protected HomeHolder createHomeHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    return new HomeHolder(inflater, parent);
  }
}
