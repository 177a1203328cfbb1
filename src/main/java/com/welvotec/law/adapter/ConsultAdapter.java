/*
 * Lists consultations with their tag chips and a swipe-to-delete action. Two flags set from
 * outside steer binding: receiver picks whether the row shows the creator's or the target's name
 * and which of those ids goes with a delete request, and showDelete turns swiping on or off per
 * row. bindItem fills the texts, rebuilds the tag chips from the comma-separated label name, and
 * hooks the delete button to deleteConsult, which drops the row only once the server confirms.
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
import com.welvotec.law.bean.ConsultBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.utils.TimeUtils;
import com.welvotec.law.widget.TagsLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConsultAdapter extends BaseQuickAdapter<ConsultBean, BaseViewHolder> {

    private Context context;
    /**
     * Read in bindItem, so a change applies to rows bound after the setter is called; rows already
     * on screen keep their old swipe state until they are rebound.
     */
    private boolean showDelete = false;
    /**
     * True when the list is seen from the receiving side; it flips both the name shown on each row
     * and the id sent with a delete.
     */
    private boolean receiver = false;

    public ConsultAdapter(Context context, List<ConsultBean> data) {
        super(data);
        this.context = context;
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 1.5, 5 dp gives 7.5 + 0.5 = 8 px; at
     * density 2.0 it gives 10.5, which the int cast cuts to 10.
     */
    private int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void deleteConsult(final ConsultBean bean, final int position) {
        String creatorid = null;
        String targetid = null;
        // Only one of the two ids is filled and the other is sent as null: as receiver the target
        // id, otherwise the creator id.
        if (receiver)
            targetid = bean.getTargetid() + "";
        else
            creatorid = bean.getCreaterid() + "";
        ApiService.getInstance().consultDelete(bean.getId() + "", creatorid, targetid,
                new ResponseCallBack() {
                    public void handleResponse(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse.isSuccess()) {
                            try {
                                // Looked up at reply time rather than taken from the clicked
                                // position; a -1 for an item already removed makes remove throw,
                                // and the catch lets the success toast still show.
                                int index = getData().indexOf(bean);
                                getData().remove(index);
                                notifyItemRemoved(index);
                            } catch (Exception e) {

                            }
                            ToastUtils.showLongToast(context, "删除成功");
                        } else {
                            ToastUtils.showLongToast(context, objectBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showLongToast(context, "删除失败！");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                });
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultBean item) {
        // The cast holds because createBaseViewHolder always builds a HelpHolder.
        bindItem((HelpHolder) helper, item);
    }

    protected void bindItem(final HelpHolder holder, final ConsultBean bean) {
        //头像
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        String avatar = null;
        if (!StringUtils.isEmpty(avatar)) {
            Glide.with(context).load(avatar).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.default_header);
        }
        //时间
        String time = TimeUtils.getTimeFormatText(bean.getCtime());
        // The name shown is the other party: a receiver sees who created the consultation, a
        // sender sees whom it was sent to.
        if (receiver) {
            holder.setText(R.id.tv_name, StringTool.getDefaultStr(bean.getCreatername()));
        } else {
            holder.setText(R.id.tv_name, StringTool.getDefaultStr(bean.getTargetname()));
        }
        holder.setText(R.id.tv_date, StringTool.getDefaultStr(time));
        String address = null;
        String province = null;
        if (StringUtils.isEmpty(address) && StringUtils.isEmpty(province)) {
            holder.setText(R.id.tv_address, "未知");
        }
        //标题
        holder.setText(R.id.tv_content, StringTool.getDefaultStr(bean.getTitle()));
        //标签
        holder.setText(R.id.tv_type, StringTool.getDefaultStr(bean.getLabelname()));
        //评论数量
        holder.setText(R.id.tv_reply_count, "");
        // Tag部分
        String typeString = bean.getLabelname();
        List<String> typeArray = new ArrayList<>();
        // A null or empty label name leaves the list empty, so no chips are added; otherwise "a,b"
        // splits into two tags, "a" and "b".
        if (!StringUtils.isEmpty(typeString))
            typeArray = Arrays.asList(typeString.split(","));
        TagsLayout tagsLayout = holder.getTagsLayout();
        // Holders are recycled, so chips left from the row this holder showed before must be
        // cleared before new ones are added.
        tagsLayout.removeAllViews();
        // LayoutParams
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // One TextView per tag, all sharing the same wrap-content margin params, padded 5 dp left
        // and right and 2 dp top and bottom.
        for (int i = 0; i < typeArray.size(); i++) {
            TextView tagView = new TextView(context);
            tagView.setText(typeArray.get(i));
            tagView.setTextColor(Color.parseColor("#25B2BC"));
            tagView.setPadding(dp2px(5), dp2px(2), dp2px(5), dp2px(2));
            tagView.setBackgroundResource(R.drawable.text_view_border);
            tagView.setBackgroundResource(R.drawable.border_green);
            tagsLayout.addView(tagView, lp);
        }
        holder.getContentView().setText(bean.getTitle());
        // Set on every bind so a recycled holder never keeps the swipe setting of a row it showed
        // earlier.
        holder.setSwipeEnabled(showDelete);
        holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConsult(bean, holder.getLayoutPosition());
            }
        });
    }

    public void setReceiver(boolean receiver) {
        this.receiver = receiver;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return createConsultHolder(parent, viewType);
    }

    protected HelpHolder createConsultHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new HelpHolder(inflater, parent);
    }

}
