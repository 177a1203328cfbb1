/*
 * Lists documents or cases with time, title, author and content, each row swipeable to reveal a
 * delete button when showDelete is on. Rows use a DocCaseHolder built by createDocCaseHolder, and
 * convert casts back to it. Deleting sends the item's ftype and id to the server; the row leaves
 * the list only after a successful reply, and an error or failed call just shows a toast.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.adapter.holder.DocCaseHolder;
import com.welvotec.law.bean.DocCaseBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.StringTool;

import java.util.List;

public class DocCaseAdapter extends BaseQuickAdapter<DocCaseBean, BaseViewHolder> {

    private Context context;
    /**
     * Read in bindItem, so it affects rows bound after setShowDelete; rows already bound keep
     * their swipe state until they are rebound.
     */
    private boolean showDelete = false;

    public DocCaseAdapter(Context context, List<DocCaseBean> data) {
        super(R.layout.doccase_list_item_layout, data);
        this.context = context;
    }

    private void deleteDocCase(final DocCaseBean bean, final int position) {
        // Both the item's ftype and its id are sent; the server's reply alone decides whether the
        // row is removed.
        ApiService.getInstance().docCaseDel(bean.getFtype(), bean.getId() + "",
                new ResponseCallBack() {
                    public void handleResponse(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse.isSuccess()) {
                            try {
                                // Looked up at reply time instead of using the clicked position;
                                // if the item is already gone, indexOf gives -1, remove throws,
                                // and the catch lets the success toast still show.
                                int index = getData().indexOf(bean);
                                getData().remove(index);
                                notifyItemRemoved(index);
                            } catch (Exception e) {

                            }
                            ToastUtils.showLongToast(mContext, "删除成功");
                        } else {
                            ToastUtils.showLongToast(mContext, objectBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showLongToast(mContext, "删除失败！");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                });
    }

    @Override
    protected void convert(BaseViewHolder helper, DocCaseBean item) {
        bindItem((DocCaseHolder) helper, item);
    }

    protected void bindItem(final DocCaseHolder holder, final DocCaseBean bean) {
        // The creation time is shown exactly as the bean holds it, with no formatting, after the
        // publish-time label.
        holder.getTimeView().setText("发布时间：" + bean.getCtime());
        holder.getTitleView().setText(bean.getTitle());
        // A null or empty creator name shows the author as unknown instead of leaving the label
        // bare.
        if (StringUtils.isEmpty(bean.getCreatername()))
            holder.getAuthorView().setText("作者：未知");
        else
            holder.getAuthorView().setText("作者：" + StringTool.getString(bean.getCreatername()));
        holder.getContentView().setText(bean.getContent());
        // Set on every bind so a recycled holder does not keep the swipe setting of its previous
        // row.
        holder.setSwipeEnabled(showDelete);
        holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDocCase(bean, holder.getLayoutPosition());
            }
        });
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Replaces the default holder creation so every row gets a DocCaseHolder, which is what
        // makes the cast in convert hold.
        return createDocCaseHolder(parent, viewType);
    }

    protected DocCaseHolder createDocCaseHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new DocCaseHolder(inflater, parent);
    }

}
