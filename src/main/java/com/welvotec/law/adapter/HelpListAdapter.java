/*
 * Binds help-request beans into list rows built by HelpHolder, filling the avatar, poster name,
 * relative post time, area, title, type, reply count and a row of tags split from the
 * comma-separated label names. createBaseViewHolder is overridden to build HelpHolder instances,
 * which the cast in convert relies on. The showDelete flag is applied to each holder's swipe state
 * only at bind time, so rows pick up a change only when they are rebound. The delete button posts
 * a delete request through ApiService and, if the response reports success, removes the bean from
 * the adapter data and animates its removal.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.adapter.holder.HelpHolder;
import com.welvotec.law.bean.HelpServBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.utils.TimeUtils;
import com.welvotec.law.widget.TagsLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 总帮扶
 */
public class HelpListAdapter extends BaseQuickAdapter<HelpServBean, BaseViewHolder> {
  /**
   * Used for Glide loads and for inflating holders, kept apart from the base class's own context.
   */
  private Context   context;
  /**
   * Off by default and read only in bindHelpItem, so callers must refresh rows after changing it.
   */
  private boolean showDelete = false;
  public HelpListAdapter(Context context, List<HelpServBean> data) {
    super(R.layout.help_list_item_layout, data);
    this.context = context;
  }

  @Override protected void convert(BaseViewHolder holder, HelpServBean item) {
    // The cast holds because createBaseViewHolder returns HelpHolder instances.
    bindHelpItem((HelpHolder) holder, item);
  }

  protected void bindHelpItem(final HelpHolder holder, final HelpServBean bean) {
    // 头像
    ImageView icon = holder.getView(R.id.iv_avatar);
    String photo = bean.getPhoto();
    // An empty or null photo URL falls back to the bundled default avatar, which also replaces any
    // image left over from a recycled row.
    if (! StringUtils.isEmpty(photo)) {
      Glide.with(context)
          .load(photo)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(icon);
    } else {
      icon.setImageResource(R.drawable.default_header);
    }

    String time = TimeUtils.getTimeFormatText(bean.getCtime());
    // 用户名
    holder.setText(R.id.tv_name, StringTool.getDefaultStr(bean.getEmpname()));
    // 发布时间
    holder.setText(R.id.tv_date, StringTool.getDefaultStr(time));
    // 所在地
    String areaname1 = bean.getAreaname1();
    String areaname2 = bean.getAreaname2();
    // Shows the placeholder only when both area names are empty; otherwise the two names are
    // joined with no separator between them.
    if (StringUtils.isEmpty(areaname1) && StringUtils.isEmpty(areaname2)) {
      holder.setText(R.id.tv_address, "未知");
    } else {
      holder.setText(R.id.tv_address, StringTool.getString(bean.getAreaname1())
          + StringTool.getString(bean.getAreaname2()));
    }
    // 帮扶请求内容
    holder.setText(R.id.tv_content, StringTool.getDefaultStr(bean.getTitle()));
    // 帮扶类型
    holder.setText(R.id.tv_type, StringTool.getDefaultStr(bean.getLabelname()));
    // 回复数量
    holder.setText(R.id.tv_reply_count, "回复" + bean.getReplycnt());
    // 标签
    String labelname = bean.getLabelname();
    // Stays empty when there are no labels, so the loop below adds no tags.
    List<String> items = new ArrayList<String>();
    if (! StringUtils.isEmpty(labelname)) {
      items = Arrays.asList(labelname.split(","));
    }

    // 标签布局
    TagsLayout tagsLayout = holder.getTagsLayout();
    // Clearing first is needed because a recycled holder still carries the previous row's tags.
    tagsLayout.removeAllViews();
    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    for (int i = 0; i < items.size(); i++) {
      // Inflated with a null parent, so the margin params passed to addView decide the tag's
      // layout.
      TextView child = (TextView) mLayoutInflater.inflate(R.layout.text_view, null);
      child.setBackgroundResource(R.drawable.border_green);
      child.setTextColor(Color.parseColor("#25B2BC"));
      child.setText(items.get(i));
      tagsLayout.addView(child, margin);
    }

    // 删除按钮
    holder.setSwipeEnabled(showDelete);
    // A new listener is set on every bind so the click uses the bean currently shown in this row.
    holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        deleteHelp(bean, holder.getLayoutPosition());
      }
    });

  }

  public void setShowDelete(boolean showDelete) {
    this.showDelete = showDelete;
  }

  @Override protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    return createHelpHolder(parent, viewType);
  }

  protected HelpHolder createHelpHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    return new HelpHolder(inflater, parent);
  }

  private void deleteHelp(final HelpServBean item, final int position) {
    // The numeric id is sent as a string, with the bean's ftype passed along unchanged.
    ApiService.getInstance().helpServiceDel(item.getFtype(), item.getId() + "", new ResponseCallBack() {
      public void handleResponse(BaseResponse<Object> baseResponse) {
        if (baseResponse.isSuccess()) {
          // 删除成功
          try {
            // The index is looked up when the response arrives, so the removal follows the bean
            // itself even if rows shifted during the request; if indexOf gives -1, remove throws
            // and the catch lets the success toast still show.
            int index = getData().indexOf(item);
            getData().remove(index);
            notifyItemRemoved(index);
          } catch (Exception e) {
          }
          ToastUtils.showLongToast(mContext, "删除成功");
        } else {
          // When the server refuses the deletion, its own message is shown and the list is left as
          // it was.
          ToastUtils.showLongToast(mContext, baseResponse.getMsg());
        }
      }

      // Transport failures show a fixed failure toast and leave the list unchanged.
      @Override public void onFail(int code, String msg) {
        ToastUtils.showLongToast(mContext, "删除失败！");
      }

      @Override public void onSuccess(Object o) {
        // Sends the raw result through handleResponse, which chooses between success and server
        // error by isSuccess.
        handleResponse((BaseResponse) o);
      }
    });
  }
}
