/*
 * Lists replies to a consultation and lets a logged-in user rate the person who replied. The
 * logged-in employee is read once at construction to hide the rate button on the user's own
 * replies, while the click handler reads it again so a login made after the list was built is
 * seen. Tapping the button opens ReplyDialog2; when a score is submitted the dialog closes and
 * evaluate posts the four score parts with the rater's id and name and the replier's id, keeping a
 * progress dialog up until the server answers or the call fails.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.adapter.holder.HelpReplyHolder;
import com.welvotec.law.base.App;
import com.welvotec.law.bean.ConsultReplyBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.Score;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AlertUtils;
import com.welvotec.law.utils.ClickUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.ReplyDialog2;

import java.util.List;

public class ConsultReplyAdapter extends BaseQuickAdapter<ConsultReplyBean, BaseViewHolder> {

    private Context context;
    /**
     * Snapshot from the constructor; it is null when nobody was logged in then, and in that case
     * every row shows the rate button.
     */
    private EmpBean currentEmp;

    public ConsultReplyAdapter(Context context, List<ConsultReplyBean> data) {
        super(R.layout.help_show_reply_list_item_layout, data);
        this.context = context;
        currentEmp = App.getInstance().getEmpBean();
    }


    private void evaluate(int empId, Score score) {
        EmpBean current = App.getInstance().getEmpBean();
        // The progress dialog is closed on both branches of the reply and on failure, so each
        // outcome of the request dismisses it.
        ProgressDialogUtis.showProgressDialog(context, "正在提交数据");
        // The rater is the employee logged in now, read here rather than from the field; each
        // score part is sent as the string form of its number.
        ApiService.getInstance().empEvaluate(String.valueOf(current.getEmpid()), current.getEmpname(),
                empId + "", score.getShuiping() + "", score.getZhiliang() + "", score.getGuifan() + "", score.getTaidu() + "",
                new ResponseCallBack() {
                    public void handleResponse(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse.isSuccess()) {
                            ToastUtils.showLongToast(context, "评价成功");
                        } else {
                            ToastUtils.showLongToast(context, objectBaseResponse.getMsg());
                        }
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showLongToast(context, "请检查网络连接");
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                });
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultReplyBean item) {
        bindItem((HelpReplyHolder) helper, item);
    }

    protected void bindItem(final HelpReplyHolder holder, final ConsultReplyBean bean) {
        holder.getNameView().setText(bean.getRepliername());
        holder.getContentView().setText(bean.getContent());
        holder.getTimeView().setText(bean.getReplytime());
        holder.getTagView().setVisibility(View.INVISIBLE);
        // A user cannot rate their own reply: the button is hidden when the replier id matches the
        // logged-in employee; INVISIBLE rather than GONE keeps the row layout the same either way.
        if (currentEmp != null && currentEmp.getEmpid() == bean.getReplierid()) {
            holder.getReplyView().setVisibility(View.INVISIBLE);
        } else {
            holder.getReplyView().setVisibility(View.VISIBLE);
        }
        holder.getReplyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils counts as a fast double click are ignored, which keeps a
                // quick second tap from opening another dialog.
                if (!ClickUtils.isFastDoubleClick()) {
                    // Without a login there is no rater to send, so the login prompt is shown
                    // instead of the score dialog.
                    if (App.getInstance().getEmpBean() == null) {
                        AlertUtils.showLoginDialog(context);
                    } else {
                        final ReplyDialog2 dialog = new ReplyDialog2(context);
                        dialog.setListener(new ReplyDialog2.ReplyDialog2ScoreListener() {
                            @Override
                            public void onScoreSubmitted(Score score) {
                                // The dialog is closed first, then the score is sent for the
                                // replier of this row, taken from the bean captured at bind time.
                                dialog.dismiss();
                                evaluate(bean.getReplierid(), score);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return createReplyHolder(parent, viewType);
    }

    protected HelpReplyHolder createReplyHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new HelpReplyHolder(inflater, parent);
    }

}
