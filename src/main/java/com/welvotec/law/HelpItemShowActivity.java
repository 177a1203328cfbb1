/*
 * Shows one help or service post together with its paged replies: the post's fields sit in a
 * header view above a RecyclerView of replies, which is fed by pull-to-refresh and load-more.
 * onCreate reads the post passed in the Intent, requests its full detail to fill the header, and
 * builds the adapter with that header and a load-more listener. initRefresh then schedules an
 * automatic refresh that loads the first reply page. pageNum is shared between refresh and
 * load-more and is rolled back when a request fails. Returning from the reply screen with
 * RESULT_OK starts another refresh.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvotec.law.adapter.HelpServAdapter;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.HelpServBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AlertUtils;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.utils.TimeUtils;
import com.welvotec.law.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class HelpItemShowActivity extends BaseActivity {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private HelpServAdapter adapter;
    private PtrClassicFrameLayout ptrFrame;
    private ImageView avatarView;
    private TextView nameView;
    private TextView addressView;
    private TextView contentView;
    private TextView timeView;
    /**
     * Starts as the post from the Intent and is replaced by the fetched detail; the avatar click,
     * the reply button and reply paging all read it.
     */
    private HelpServBean helpBean;

    /**
     * The last reply page requested, counted from 1; 0 means no page has been loaded yet.
     */
    private int pageNum = 0;
    /**
     * Set from the Intent in initTitleBar with a default of 1; 1 gives the help title, any other
     * value the service title, and it is also handed to the adapter.
     */
    private int type = 1;
    private void bindHeaderViews(View view) {
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        addressView = (TextView) view.findViewById(R.id.tv_address);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        timeView = (TextView) view.findViewById(R.id.tv_time);
    }

    /**
     * 加载详情
     */
    private void loadDetail(HelpServBean helpBean) {
        // Only the header depends on this request; unlike loadReplies it shows no progress and
        // leaves the list alone.
        ApiService.getInstance().helpServDetail(String.valueOf(helpBean.getId()),
                new ResponseCallBack() {
                    public void handleResponse(BaseResponse<HelpServBean> response) {
                        if (response.isSuccess()) {
                            // Qualified so that the field, not the parameter of the same name,
                            // takes the fetched post.
                            HelpItemShowActivity.this.helpBean = response.getData();
                            showDetail(HelpItemShowActivity.this.helpBean);
                        } else {
                            ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络链接");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                });
    }
    private void loadReplies(final boolean refresh) {
        // Saved so that a failure can undo the change. For example, with pageNum 3 a load-more
        // asks for page 4 and a failure restores 3, so the next load-more retries page 4. A
        // refresh resets to 0 and asks for page 1, and a failed refresh also goes back to 3.
        final int lastPageNum = pageNum;
        if (refresh) {
            pageNum = 0;
        }
        pageNum ++;

        // The page size is 10; the id is turned into a string by concatenation.
        ApiService.getInstance().replySearch(String.valueOf(pageNum), String.valueOf(10), helpBean.getId()+"",
                null, new ResponseCallBack() {
                    public void handleResponse(BaseResponse<List<HelpServBean>> response) {
                        if (response.isSuccess()) {
                            List<HelpServBean> replies = response.getData();
                            if (refresh) {
                                adapter.setNewData(replies);
                            } else {
                                adapter.addData(replies);
                            }
                            adapter.loadMoreComplete();
                            // A short page ends paging. A full page of exactly 10 leaves load-more
                            // enabled even when nothing is left; the following page then comes
                            // back short and ends it.
                            if (replies.size() < 10) {
                                adapter.loadMoreEnd();
                            } else adapter.setEnableLoadMore(true);
                        } else {
                            pageNum = lastPageNum;
                            ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
                            adapter.loadMoreFail();
                        }
                        // Called on both branches, so the pull header closes whether the load came
                        // from a refresh or a load-more.
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
                        pageNum = lastPageNum;
                        adapter.loadMoreFail();
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                });
    }

    private void showDetail(HelpServBean helpServ) {
        String photo = helpServ.getPhoto();
        if (!StringUtils.isEmpty(photo)) {
            Glide.with(this).load(photo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
        }
        String time = TimeUtils.getTimeFormatText(helpServ.getCtime());
        nameView.setText(StringTool.getString(helpServ.getEmpname()));
        String areaname1 = helpServ.getAreaname1();
        String areaname2 = helpServ.getAreaname2();
        // "Unknown" is shown only when both area names are empty; otherwise the two are joined
        // with no separator.
        if (StringUtils.isEmpty(areaname1) && StringUtils.isEmpty(areaname2)) {
            addressView.setText("未知");
        } else {
            addressView.setText(StringTool.getString(helpServ.getAreaname1()) +
                    StringTool.getString(helpServ.getAreaname2()));
        }
        timeView.setText(time);
        String content = EncodeUtils.htmlDecode(helpServ.getContent());
        contentView.setText(EncodeUtils.htmlDecode(content));
    }
    private void initRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // Set to false, a refresh starts when the user releases past the threshold rather than as
        // soon as the pull reaches it.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // Posted with a 100 ms delay, so the first refresh runs after onCreate has returned and
        // the handler below is installed.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadReplies(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void findViews() {
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        titleView = (TitleView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void setAvatarClick() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "person" opens the ordinary home page with the whole post; any other role,
                // null included, opens the person info page by employee id.
                if ("person".equals(helpBean.getRoletype())) {
                    Intent intent = new Intent(getContext(), OrdinaryHomePageActivity.class);
                    intent.putExtra("data", helpBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), PersonInfoActivity.class);
                    intent.putExtra("empID", helpBean.getEmpid());
                    startActivity(intent);
                }
            }
        });
    }
    private View createHeaderView() {
        View headView = getLayoutInflater().inflate(R.layout.help_head_list_layout, null);
        bindHeaderViews(headView);
        // Has to follow bindHeaderViews, because it attaches the listener to the avatarView found
        // there.
        setAvatarClick();
        return headView;
    }
    private void initTitleBar() {
        // Read here, which is before onCreate checks the Intent's post, so the title is set even
        // on a launch that then finishes.
        type = getIntent().getIntExtra("type", 1);
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle(1 == type ? "求助详情" : "服务详情");
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmpBean emp = App.getInstance().getEmpBean();
                // A logged-out user gets the login prompt instead of the reply screen.
                if (emp == null) {   // 表示未登录
                    AlertUtils.showLoginDialog(HelpItemShowActivity.this);
                } else {
                    Intent intent = new Intent(HelpItemShowActivity.this, ReplyActivity.class);
                    intent.putExtra("data", helpBean);
                    // Request code 100 is the one that onActivityResult matches to refresh the
                    // replies.
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && 100 == requestCode) {
            // 添加成功
            ptrFrame.autoRefresh(); // 请求刷新
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_item_show_layout);
        findViews();
        initTitleBar();

        helpBean = (HelpServBean) getIntent().getSerializableExtra("data");
        if (helpBean == null) {
            ToastUtils.showLongToast(getApplicationContext(), "对象为找到！");
            finish();
            return;
        }
        DictcodeUtils.getInstance().getRoleType(null);
        loadDetail(helpBean);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no rows; the header is added and load-more enabled before the
        // adapter is attached.
        adapter = new HelpServAdapter(this, null, type);
        View headView = createHeaderView();
        adapter.addHeaderView(headView);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadReplies(false);
            }
        });
        recyclerView.setAdapter(adapter);
        // Comes last because its automatic refresh calls loadReplies, which needs the adapter and
        // helpBean to be ready.
        initRefresh();
    }
}
