/*
 * Shows the user's saved favourites and lets each row delete its favourite on the server. The
 * adapter builds its own CollectItemHolder for every row, convert casts the library's holder back
 * to it, and bindItem fills the title and date and wires the delete button. A delete click calls
 * deleteFavorite, which sends the logged-in employee's id and the item id; the row leaves the
 * list, with a removal animation, only after the server reports success.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.adapter.holder.CollectItemHolder;
import com.welvotec.law.base.App;
import com.welvotec.law.bean.CollectBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.TimeUtils;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    private Context context;

    public CollectAdapter(Context context, List<CollectBean> data) {
        super(data);
        this.context = context;
    }

    /**
     * 删除我的收藏
     */
    private void deleteFavorite(final CollectBean item, final int position) {
        // The employee is read from the App singleton when the button is pressed, so the request
        // carries whoever is logged in at that moment.
        EmpBean emp = App.getInstance().getEmpBean();
        final int empId = emp.getEmpid();
        ApiService.getInstance().favrtDelete(String.valueOf(empId), String.valueOf(item.getId()),
                new ResponseCallBack() {
                    public void handleResponse(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse.isSuccess()) {
                            try {
                                // The index is looked up again when the reply arrives, because
                                // rows may have shifted while the request ran; if the item is
                                // already gone, indexOf gives -1, remove throws, and the catch
                                // still lets the toast show.
                                int index = getData().indexOf(item);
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
    protected void convert(BaseViewHolder helper, final CollectBean item) {
        // The cast holds because createBaseViewHolder always returns a CollectItemHolder.
        bindItem((CollectItemHolder) helper, item);
    }

    protected void bindItem(final CollectItemHolder holder, final CollectBean item) {
        holder.getTitleView().setText(item.getTitle());
        // The stored ctime is turned into text by TimeUtils.parserDate and placed after the date
        // label.
        String date = "收藏日期：" + TimeUtils.parserDate(item.getCtime());
        holder.getDateView().setText(date);
        holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFavorite(item, holder.getLayoutPosition());
            }
        });
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return createCollectHolder(parent, viewType);
    }

    protected CollectItemHolder createCollectHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new CollectItemHolder(inflater, parent);
    }

}
