/*
 * Binds person or organisation beans into lawyer list rows, with labels and visible fields chosen
 * by a user-type string given through setUserType. Each row gets the name, avatar, the mean of
 * four rating points, the practice office, blue-bordered tags from comma-separated labels, the
 * area and the working years. The layout id passed to the constructor lets the base class create
 * default holders.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.widget.TagsLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LawyerListAdapter extends BaseQuickAdapter<EmpBean, BaseViewHolder> {
  private Context context;
  /**
   * Null until setUserType is called; with null, none of the type-specific branches below apply
   * and the office text uses the belongto field.
   */
  private String userType = null;
  public LawyerListAdapter(Context context, List<EmpBean> data) {
    super(R.layout.lawyer_list_item_layout, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, EmpBean item) {
    // 用户名
    holder.setText(R.id.tv_name, item.getEmpname());

    // 头像
    CircleImageView icon = holder.getView(R.id.iv_avatar);
    String photo = item.getPhoto();

    if (! StringUtils.isEmpty(photo)) {
      Glide.with(context)
          .load(photo)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(icon);
    } else {
      icon.setImageResource(R.drawable.default_header);
    }
    // 服务评价
    double pingjia = (item.getPoints1() + item.getPoints2() + item.getPoints3() + item.getPoints4()) / 4.0;
    // String.format uses the default locale, so the decimal separator follows the device setting.
    holder.setText(R.id.tv_pingjia, "服务评价：" + String.format("%.1f", pingjia));
    // 在 tv_date_msg 中动态显示不同文本
    if ("lawaidinst".equals(userType)) {
      holder.setVisible(R.id.tv_office, false);
      holder.setVisible(R.id.tv_domain, false);
      holder.setVisible(R.id.tv_year, false);
    }
    // Only these three types change the date label; other types keep the layout's own text.
    if ("lawyer".equals(userType)) {
      holder.setText(R.id.tv_date_msg, "执业时间：");
    } else if ("volunteer".equals(userType)) {
      holder.setText(R.id.tv_date_msg, "服务时间：");
    } else if ("lawoffice".equals(userType)) {
      holder.setText(R.id.tv_date_msg, "成立时间：");
    }

    // 在 tv_office 中动态显示不同文本
    if ("lawaidinst".equals(userType)) {
      holder.setVisible(R.id.tv_date_msg, false);
    }
    // Law offices put their own name in the office text and then hide that view.
    if (! "lawoffice".equals(userType)) {
      holder.setText(R.id.tv_office, "执业律所：" + StringTool.getDefaultStr(item.getBelongto()));
    } else {
      holder.setText(R.id.tv_office, "执业律所：" + StringTool.getDefaultStr(item.getEmpname()));
      holder.setVisible(R.id.tv_office, false);
    }

    // 标签
    String labelname = item.getLabelname();
    List<String> items = new ArrayList<>();
    if (! StringUtils.isEmpty(labelname)) {
      items = Arrays.asList(labelname.split(","));
    }

    // 标签布局
    TagsLayout tagsLayout = holder.getView(R.id.tagsLayout);
    // Cleared on each bind because recycled rows still hold earlier tags.
    tagsLayout.removeAllViews();
    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    for (int i = 0; i < items.size(); i++) {
      TextView child = (TextView) mLayoutInflater.inflate(R.layout.text_view, null);
      child.setText(items.get(i));
      child.setTextColor(Color.parseColor("#6BAAE1"));
      child.setBackgroundResource(R.drawable.border);
      tagsLayout.addView(child, margin);
    }
    // 地址
    String address1 = item.getAreaname1();
    String address2 = item.getAreaname2();
    // Unlike the help list, the two area names here are joined with a space.
    if (StringUtils.isEmpty(address1) && StringUtils.isEmpty(address2)) {
      holder.setText(R.id.tv_address, "未知");
    } else {
      // 所在区域
      holder.setText(R.id.tv_address, StringTool.getString(address1) + " " + StringTool.getString(address2));
    }
    // 执业年限
    holder.setText(R.id.tv_year, StringTool.getDefaultStr(item.getWorkyear()));
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }
}
