/*
 * Shows the public profile of one account whose id arrives as the int extra "empID". onCreate
 * binds the views, sets up the title bar and then requests the profile from empGetDetail, which is
 * kept in empInfo. When that request succeeds, showEmpBean fills the screen and changes labels and
 * visibility by the account's role type. The favorite, evaluate, consult, document, case and
 * services actions all read empInfo; favorite, evaluate and consult also need a logged-in user
 * from App and otherwise show the login dialog. Each network call opens a progress dialog, and its
 * callback closes it on success, server error or failure.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.Score;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AlertUtils;
import com.welvotec.law.utils.ClickUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.widget.ReplyDialog2;
import com.welvotec.law.widget.TagsLayout;
import com.welvotec.law.widget.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoActivity extends BaseActivity{


    private TitleView titleView;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView jobText;
    private TextView regionText;
    private TextView siteText;
    private TextView integralText;
    private TextView serviceLevelText;
    private TextView attitudeText;
    private TextView qualityText;
    private TextView normText;
    private TagsLayout tagsLayout;
    private TextView introText;
    private LinearLayout wenjiLayout;
    private LinearLayout anliLayout;
    private LinearLayout phoneLayout;
    private TextView phoneText;
    private LinearLayout emailLayout;
    private TextView emailText;
    private LinearLayout wechatLayout;
    private TextView wechatText;
    private LinearLayout qqLayout;
    private TextView qqText;
    private LinearLayout orgIdLayout;
    private TextView orgIdText;
    private Button pingjiaButton;
    private Button zixunButton;
    /**
     * Profile returned by empGetDetail; it stays null until that request succeeds, so every click
     * handler that uses it checks it first.
     */
    private EmpBean empInfo;
    private LinearLayout scLayout;
    private LinearLayout zgzbhLayout;
    private LinearLayout serLayout;
    private TextView wenjiText;
    private TextView anliText;
    private TextView evaluateCountText;
    private TextView zgzbhText;

    /**
     * 提交评价
     * @param targetEmpId 被评价对象的 ID
     * @param score
     */
    private void submitEvaluation(final int targetEmpId, Score score){
        // The evaluator is the logged-in user from App; this runs only from the evaluate button
        // after that user was checked to be non-null, since getEmpid is called on it directly.
        final EmpBean bean=App.getInstance().getEmpBean();
        ProgressDialogUtis.showProgressDialog(this,"正在提交数据");
        // All arguments go as strings: evaluator id and name, target id, then the four Score
        // values in the order shuiping, zhiliang, guifan, taidu.
        ApiService.getInstance().empEvaluate(String.valueOf(bean.getEmpid()),
                bean.getEmpname(),
                "" + targetEmpId,
                ""+score.getShuiping(),
                ""+score.getZhiliang(),
                ""+score.getGuifan(),
                ""+score.getTaidu(),
                new ResponseCallBack() {
                    public void onResponse(BaseResponse<Object> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showLongToast(getApplicationContext(),"评价成功");
                        } else {
                            ToastUtils.showLongToast(getApplicationContext(), baseResponse.getMsg());
                        }
                        // The progress dialog is closed in both branches, after the toast, so a
                        // server error never leaves it on screen.
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                        ProgressDialogUtis.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // onSuccess receives an untyped object; it is cast to BaseResponse and
                        // routed to onResponse, so success and server-side errors are handled in
                        // one place.
                        onResponse((BaseResponse) o);
                    }
                });
    }

    /**
     * Fills the views from one loaded profile; a null bean leaves the screen as laid out.
     * Role-specific visibility and label changes are only applied, never reverted, which suits a
     * screen that shows a single profile per instance.
     */
    private void showEmpBean(EmpBean bean){
        if(bean!=null){

            String type=bean.getRoletype();
            // For "lawaidinst" the specialty section is hidden and the document and case entries
            // are relabelled; openDocList and openCaseList pass the same titles for this role.
            if("lawaidinst".equals(type)){
                scLayout.setVisibility(View.GONE);
                wenjiText.setText("工作动态");
                anliText.setText("援助案例");
            }else{
                scLayout.setVisibility(View.VISIBLE);
            }

            // For "lawoffice" the qualification caption becomes the credit-code caption, and the
            // firm line is made INVISIBLE, so it keeps its space in the layout.
            if("lawoffice".equals(type)){
                zgzbhText.setText("统一社会信用代码");
                siteText.setVisibility(View.INVISIBLE);
            }

            // This second "lawaidinst" branch removes the job, firm and qualification rows with
            // GONE, so they take no space.
            if("lawaidinst".equals(type)){
                jobText.setVisibility(View.GONE);
                siteText.setVisibility(View.GONE);
                zgzbhLayout.setVisibility(View.GONE);
            }

            // workyear gets a practice-time caption for "lawyer" and "volunteer" and a
            // founding-time caption for the two organisation types; any other role type keeps the
            // layout's default job text.
            if("lawyer".equals(type)||"volunteer".equals(type)){
                jobText.setText("执业时间：" + StringTool.getDefaultStr(bean.getWorkyear()));
            }else if("lawoffice".equals(type)||"lawaidinst".equals(type)){
                jobText.setText("成立时间：" + StringTool.getDefaultStr(bean.getWorkyear()));
            }

            // Replaces the empty title set in initTitleBar with the label for this role type.
            titleView.setTitle(getRoleTypeLabel(type));
            nameText.setText(bean.getEmpname());

            String areaName1 = bean.getAreaname1();
            String areaName2 = bean.getAreaname2();
            // Only when both area names are empty does the row show the fixed unknown text;
            // otherwise both go through getDefaultStr and are joined with no separator.
            if(StringUtils.isEmpty(areaName1)&&StringUtils.isEmpty(areaName2)){
                regionText.setText("地区：未知");
            }else {
                regionText.setText("地区：" + StringTool.getDefaultStr(areaName1) + StringTool.getDefaultStr(areaName2));
            }
            siteText.setText("律所：" + StringTool.getDefaultStr(bean.getBelongto()));
            // points1 is shown as service level, points4 as attitude, points2 as quality and
            // points3 as norm, each rounded to one decimal, e.g. 4.26 shows as 4.3.
            serviceLevelText.setText(String.format("服务水平（%.1f）", bean.getPoints1()));
            attitudeText.setText(String.format("服务态度（%.1f）", bean.getPoints4()));
            qualityText.setText(String.format("服务质量（%.1f）", bean.getPoints2()));
            normText.setText(String.format("服务规范（%.1f）", bean.getPoints3()));


            // 擅长
            String labelName = bean.getLabelname();
            if(!StringUtils.isEmpty(labelName)){
                // labelname holds a comma-separated list; each piece becomes one chip, so "a,b"
                // gives two chips. Empty pieces between commas give empty chips, and trailing
                // empty pieces are dropped by split.
                String [] labels=labelName.split(",");
                addTags(labels);
            }

            // 简介
            if(!StringUtils.isEmpty(bean.getSeleintroduction())){
                // A stored introduction is HTML-decoded before display; a null or empty one shows
                // the fixed placeholder instead.
                String intro=bean.getSeleintroduction();
                intro=EncodeUtils.htmlDecode(intro);
                introText.setText(EncodeUtils.htmlDecode(intro));
            }else {
                introText.setText("暂无");
            }

            orgIdText.setText(StringTool.getDefaultStr2(bean.getLicno()));
            String imagePath=bean.getPhoto();
            // The avatar is loaded only when a photo path is present, otherwise the layout's
            // default image stays; Glide keeps the loaded image in its disk cache.
            if(!StringUtils.isEmpty(imagePath)){
                Glide.with(this).load(imagePath).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarImage);
            }
            // The overall score is the plain mean of the four ratings, e.g. 4, 5, 3 and 4 give 16
            // / 4 = 4.0, shown as "4.0".
            double jifen=(bean.getPoints1()+bean.getPoints2()+bean.getPoints3()+bean.getPoints4())/4.;
            integralText.setText(StringTool.getDefaultStr2(String.format("%.1f",jifen)));
            phoneText.setText(StringTool.getDefaultStr2(bean.getLinktel()));
            emailText.setText(StringTool.getDefaultStr2(bean.getEmail()));
            wechatText.setText(StringTool.getDefaultStr2(bean.getWeixin()));
            qqText.setText(StringTool.getDefaultStr2(bean.getQq()));
            evaluateCountText.setText("评价人数："+ StringTool.getDefaultStr(bean.getEvaluatecnt()));
        }
    }

    /**
     * 添加擅长领域标签
     * @param tags
     */
    private void addTags(String [] tags){
        ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        for(int i=0,size=tags.length;i<size;i++){
            // Each chip is inflated from R.layout.text_view with no parent, coloured and given the
            // border background, then appended to tagsLayout in array order with the shared
            // wrap-content params.
            TextView tv=(TextView)getLayoutInflater().inflate(R.layout.text_view,null);
            tv.setText(tags[i]);
            tv.setTextColor(Color.parseColor("#6BAAE1"));
            tv.setBackgroundResource(R.drawable.border);
            tagsLayout.addView(tv,layoutParams);
        }
    }

    /**
     * Binds every view and attaches the click handlers; it must run right after setContentView and
     * before initTitleBar, which uses titleView.
     */
    private void initViews(){
        titleView=(TitleView) findViewById(R.id.title_view);
        avatarImage=(CircleImageView)findViewById(R.id.iv_avatar);
        nameText=(TextView)findViewById(R.id.tv_name);
        jobText=(TextView)findViewById(R.id.tv_job);
        regionText=(TextView)findViewById(R.id.tv_region);
        siteText=(TextView)findViewById(R.id.tv_site);
        integralText=(TextView)findViewById(R.id.tv_jifen);
        serviceLevelText=(TextView)findViewById(R.id.tv_shuiping);
        attitudeText=(TextView)findViewById(R.id.tv_taidu);
        qualityText=(TextView)findViewById(R.id.tv_zhiliang);
        normText=(TextView)findViewById(R.id.tv_guifan);
        tagsLayout=(TagsLayout)findViewById(R.id.tl_shan_chang_content);
        introText=(TextView)findViewById(R.id.tv_brief_introduction);
        wenjiLayout=(LinearLayout)findViewById(R.id.ll_wenji);
        anliLayout=(LinearLayout)findViewById(R.id.ll_anli);
        phoneLayout=(LinearLayout)findViewById(R.id.ll_phone);
        phoneText=(TextView)findViewById(R.id.tv_phone);
        emailLayout=(LinearLayout)findViewById(R.id.ll_email);
        emailText=(TextView)findViewById(R.id.tv_email);
        wechatLayout=(LinearLayout)findViewById(R.id.ll_we_chart);
        wechatText=(TextView)findViewById(R.id.tv_wechat);
        qqLayout=(LinearLayout)findViewById(R.id.ll_QQ);
        qqText=(TextView)findViewById(R.id.tv_qq);
        orgIdLayout=(LinearLayout)findViewById(R.id.ll_zigeid);
        orgIdText=(TextView)findViewById(R.id.tv_orgid);
        pingjiaButton=(Button)findViewById(R.id.btn_pingjia);
        zixunButton=(Button)findViewById(R.id.btn_zixun);
        scLayout=(LinearLayout)findViewById(R.id.ll_sc);
        zgzbhLayout=(LinearLayout)findViewById(R.id.ll_zgzbh);
        serLayout=(LinearLayout)findViewById(R.id.ll_ser);
        wenjiText=(TextView)findViewById(R.id.tv_wenji);
        anliText=(TextView)findViewById(R.id.tv_anli);
        evaluateCountText=(TextView)findViewById(R.id.tv_evaluatecnt);
        zgzbhText=(TextView)findViewById(R.id.tv_zgzbh);

        // The services entry opens HelpSerSearchActivity with type 2 and this profile's id as the
        // string extra "empID"; taps before loading are ignored.
        serLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (empInfo == null) {
                    return;
                }
                Intent intent=new Intent(PersonInfoActivity.this,HelpSerSearchActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("empID",""+empInfo.getEmpid());
                startActivity(intent);
            }
        });
        zixunButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consulting needs a logged-in user; the whole profile bean is handed to
                // ConsultAddActivity as "data".
                EmpBean empBean=App.getInstance().getEmpBean();
                if(empBean==null){
                    AlertUtils.showLoginDialog(PersonInfoActivity.this);
                }else {
                    // 点击咨询按钮，跳转到咨询添加界面
                    Intent intent = new Intent(PersonInfoActivity.this, ConsultAddActivity.class);
                    intent.putExtra("data", empInfo);
                    startActivity(intent);
                }
            }
        });
        pingjiaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast double-click guard keeps one quick double tap from opening two dialogs;
                // the inner guard does the same for the dialog's submit.
                if(!ClickUtils.isFastDoubleClick()) {
                    EmpBean empBean = App.getInstance().getEmpBean();
                    if (empBean == null) {
                        AlertUtils.showLoginDialog(PersonInfoActivity.this);
                    } else if (empInfo != null) {
                        // The score dialog opens only once the profile has loaded; submitting
                        // first dismisses it and then sends the score for empInfo's id.
                        final ReplyDialog2 dialog = new ReplyDialog2(PersonInfoActivity.this);
                        dialog.setListener(new ReplyDialog2.ReplyDialog2ScoreListener() {
                            @Override
                            public void onScoreSubmitted(Score score) {
                                if(!ClickUtils.isFastDoubleClick()) {
                                    dialog.dismiss();
                                    submitEvaluation(empInfo.getEmpid(), score);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        wenjiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDocList();
            }
        });
        anliLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCaseList();
            }
        });
    }

    /**
     * 打开案例列表
     */
    private void openCaseList(){
        // Does nothing until the profile has loaded, because its id and role type are needed for
        // the intent.
        if (empInfo == null) {
            return;
        }
        String type=empInfo.getRoletype();
        Intent intent=new Intent(this,DocCaseActivity.class);
        // Type 2 asks DocCaseActivity for the case list (openDocList passes 1); for "lawaidinst"
        // search is switched off and the title matches the label set in showEmpBean.
        intent.putExtra("type",2);
        if("lawaidinst".equals(type)){
            intent.putExtra("showSearch",false);
            intent.putExtra("title","援助案例");
        }
        intent.putExtra("empid",String.valueOf(empInfo.getEmpid()));
        startActivity(intent);
    }

    /**
     * 打开文集列表
     */
    private void openDocList(){
        if (empInfo == null) {
            return;
        }
        String type=empInfo.getRoletype();
        Intent intent=new Intent(this,DocCaseActivity.class);
        // Type 1 selects the document list; the rest of the intent is built as in openCaseList.
        intent.putExtra("type",1);
        if("lawaidinst".equals(type)){
            intent.putExtra("showSearch",false);
            intent.putExtra("title","工作动态");
        }
        intent.putExtra("empid",String.valueOf(empInfo.getEmpid()));
        startActivity(intent);
    }

    private void initTitleBar(){
        titleView.setLeftIcon(R.drawable.back_default);
        // Left empty until showEmpBean sets the role label after the profile loads.
        titleView.setTitle("");
        // 标题栏背景色
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        // 标题栏左边按钮事件
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setRightText("收藏");
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFavorite();
            }
        });
    }

    /**
     * 添加收藏
     */
    private void addFavorite(){
        // Needs a logged-in user and a loaded profile: with no user the login dialog appears, and
        // before loading the tap is ignored.
        EmpBean bean=App.getInstance().getEmpBean();
        if(bean==null){
            AlertUtils.showLoginDialog(PersonInfoActivity.this);
        }else if(empInfo!=null){
            ProgressDialogUtis.showProgressDialog(this,"正在提交数据");
            // Sends the user id, the constant "1", the target's id and name, and the role-derived
            // favorite type, which is null for role types getFavoriteType does not list.
            ApiService.getInstance().favrtAdd(
                    ""+bean.getEmpid(),
                    "1",""+empInfo.getEmpid(),
                    empInfo.getEmpname(),
                    getFavoriteType(),
                    new ResponseCallBack() {
                        public void onResponse(BaseResponse<Object> baseResponse) {
                            if(baseResponse.isSuccess()){
                                ToastUtils.showLongToast(getApplicationContext(),"收藏成功");
                            }else {
                                ToastUtils.showLongToast(getApplicationContext(),baseResponse.getMsg());
                            }
                            ProgressDialogUtis.closeProgressDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils.showLongToast(getApplicationContext(),"请检查网络连接");
                            ProgressDialogUtis.closeProgressDialog();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            onResponse((BaseResponse) o);
                        }
                    });
        }
    }

    /**
     * 获取收藏类型
     * @return
     */
    private String getFavoriteType(){
        // Maps each of the four known role types to its detail key; any other value, null
        // included, returns null. empInfo is dereferenced here, so callers check it first.
        String roleType=empInfo.getRoletype();
        if("lawyer".equals(roleType)){
            return "lawyerdetail";
        }else if("volunteer".equals(roleType)){
            return "volunteerdetal";
        }else if("lawoffice".equals(roleType)){
            return "lawofficedetail";
        }else if("lawaidinst".equals(roleType)){
            return "legalaiddetail";
        }
        return null;
    }

    /**
     * Title shown for a role type; an unknown or null type falls back to the generic profile
     * label.
     */
    private String getRoleTypeLabel(String roleType){
        if("lawyer".equals(roleType)){
            return "律师资料";
        }else if("volunteer".equals(roleType)){
            return "自愿者资料";
        }else if("lawoffice".equals(roleType)){
            return "律师事务所资料";
        }else if("lawaidinst".equals(roleType)){
            return "援助机构资料";
        }else{
            return "个人资料";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info_layout);
        initViews();
        // 初始化标题栏的组件
        initTitleBar();
        // A missing extra yields -1, so the screen shows a not-found toast and closes without
        // making a request.
        int empID=getIntent().getIntExtra("empID",-1);
        if(empID<0){
            ToastUtils.showLongToast(getApplicationContext(),"对象未找到！");
            finish();
        }else{
            // The consult button is shown only when the logged-in user's role type is "person";
            // with no user the layout's own visibility is kept.
            EmpBean bean=App.getInstance().getEmpBean();
            if(bean!=null){
                if("person".equals(bean.getRoletype())){
                    zixunButton.setVisibility(View.VISIBLE);
                }else {
                    zixunButton.setVisibility(View.GONE);
                }
            }
            ProgressDialogUtis.showProgressDialog(this,"正在加载数据");
            ApiService.getInstance().empGetDetail(String.valueOf(empID),
                    new ResponseCallBack() {
                        public void onResponse(BaseResponse<EmpBean> baseResponse) {
                            if(baseResponse.isSuccess()){
                                // empInfo is set before showEmpBean, so the click handlers act on
                                // the same profile that is displayed.
                                empInfo=baseResponse.getData();
                                showEmpBean(empInfo);
                            }else {
                                ToastUtils.showLongToast(getApplicationContext(),baseResponse.getMsg());
                            }
                            ProgressDialogUtis.closeProgressDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils.showLongToast(getApplicationContext(),"请检查网络连接");
                            ProgressDialogUtis.closeProgressDialog();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            onResponse((BaseResponse) o);
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads App's user on every resume, so a change to it while this screen was in the
        // background updates the consult button; with no user the button keeps its last
        // visibility.
        if(zixunButton!=null){
            EmpBean bean=App.getInstance().getEmpBean();
            if(bean!=null){
                if("person".equals(bean.getRoletype())){
                    zixunButton.setVisibility(View.VISIBLE);
                }else {
                    zixunButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
