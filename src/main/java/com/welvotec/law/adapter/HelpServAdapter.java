/*
 * Lists service replies from employees, each with avatar, name, office, role label, content and
 * time, and lets a logged-in user rate the author. Role codes are turned into display names
 * through a table loaded once from the local LitePal database in the constructor. Tapping the
 * avatar opens one of two profile screens depending on whether the role code is person; tapping
 * the reply view opens ReplyDialog2, and a submitted score goes to evaluate, which posts it for
 * the row's employee behind a progress dialog.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.OrdinaryHomePageActivity;
import com.welvotec.law.PersonInfoActivity;
import com.welvotec.law.R;
import com.welvotec.law.base.App;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.HelpServBean;
import com.welvotec.law.bean.Score;
import com.welvotec.law.db.RoletypeBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AlertUtils;
import com.welvotec.law.utils.ClickUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.utils.TimeUtils;
import com.welvotec.law.widget.ReplyDialog2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class HelpServAdapter extends BaseQuickAdapter<HelpServBean, BaseViewHolder> {

    private Context context;
    private int style = 2;
    /**
     * Role dictionary keyed by dictcode, filled in the constructor and only read afterwards.
     */
    private Map<String, RoletypeBean> roleTypes = new HashMap<>();

    public HelpServAdapter(Context context, List<HelpServBean> data, int style) {
        super(R.layout.help_show_reply_list_item_layout, data);
        this.context = context;
        this.style = style;
        // The table is read once here, so roles stored later are not seen by this adapter; if two
        // beans share a dictcode, the later one replaces the earlier in the map.
        List<RoletypeBean> roletypeBeanList = DataSupport.findAll(RoletypeBean.class);
        for (RoletypeBean bean : roletypeBeanList)
            roleTypes.put(bean.getDictcode(), bean);
    }


    /**
     * Same flow as the reply list: the progress dialog is shown first and closed on success, on an
     * error reply and on failure.
     */
    private void evaluate(int empId, Score score) {
        EmpBean current = App.getInstance().getEmpBean();
        ProgressDialogUtis.showProgressDialog(context, "正在提交数据");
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
    protected void convert(BaseViewHolder helper, final HelpServBean bean) {
        // 头像
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        String avatar = bean.getPhoto();
        String roleType = bean.getRoletype();
        // Falls back to the raw code when the dictionary has no entry, so an unknown code is shown
        // as itself; a null code does not throw, since HashMap accepts a null key.
        String roleTypeName = roleType;
        RoletypeBean rt = roleTypes.get(roleType);
        if (rt != null)
            roleTypeName = rt.getDictname();
        // Without a photo the image is cleared with resource 0, so a recycled view does not keep
        // the avatar of the row it showed before.
        if (!StringUtils.isEmpty(avatar))
            Glide.with(context).load(avatar).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAvatar);
        else
            ivAvatar.setImageResource(0);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastDoubleClick()) {
                    // The role is checked at tap time: only the exact code person opens the
                    // ordinary home page with the whole bean as the data extra; every other role
                    // opens the profile screen with the employee id as empID.
                    boolean isPerson = "person".equals(bean.getRoletype());
                    if (isPerson) {
                        Intent intent = new Intent(context, OrdinaryHomePageActivity.class);
                        intent.putExtra("data", bean);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PersonInfoActivity.class);
                        intent.putExtra("empID", bean.getEmpid());
                        context.startActivity(intent);
                    }
                }
            }
        });
        // 显示内容
        String time = TimeUtils.getTimeFormatText(bean.getMtime());
        helper.setText(R.id.tv_name, bean.getEmpname());
        helper.setText(R.id.tv_office, StringTool.getDefaultStr(bean.getBelongto()));
        helper.setText(R.id.tv_tag, "" + StringTool.getDefaultStr(roleTypeName));
        helper.setText(R.id.tv_content, bean.getContent());
        helper.setText(R.id.tv_time, time);
        TextView tvReply = (TextView) helper.getView(R.id.tv_reply);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils counts as a fast double click are ignored, which keeps a
                // quick second tap from opening another dialog.
                if (!ClickUtils.isFastDoubleClick()) {
                    // The login is read again on each tap, so a user who logs in after the list
                    // was built can rate; otherwise the login prompt is shown.
                    if (App.getInstance().getEmpBean() == null) {
                        AlertUtils.showLoginDialog(context);
                    } else {
                        final ReplyDialog2 dialog = new ReplyDialog2(context);
                        dialog.setListener(new ReplyDialog2.ReplyDialog2ScoreListener() {
                            @Override
                            public void onScoreSubmitted(Score score) {
                                dialog.dismiss();
                                // The rating targets this row's employee, taken from the bean
                                // captured when the row was bound.
                                evaluate(bean.getEmpid(), score);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

}
