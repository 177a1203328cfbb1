/*
 * Shows a two-level list of hot legal keywords and returns the one the user taps to the screen
 * that opened it. onCreate sets up the title bar and a TagsAdapter over the shared tags and
 * childTags lists, then calls loadData. loadData asks DictcodeUtils to fetch keywords, and on
 * success loadRootTags reads the stored HotKeyWordBean rows through LitePal, groups each row with
 * no parent together with its children, and hands both lists to the adapter. A tapped tag goes
 * back as the "data" extra with RESULT_OK.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.adapter.TagsAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.db.HotKeyWordBean;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HotKeyWordActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TitleView titleView;
    private TagsAdapter adapter;

    private List<TagsBean> tags = new ArrayList<>();
    /**
     * One child list per root tag, in the same order as the roots, so index i holds the children
     * of the i-th root.
     */
    private List<List<TagsBean>> childTags = new ArrayList<>();

    /**
     * A null list gives an empty result rather than null; each row keeps its code, name and parent
     * code.
     */
    private List<TagsBean> convertToTags(List<HotKeyWordBean> list){
        List<TagsBean> tagsBeans = new ArrayList<>();
        if(list != null){
            for(HotKeyWordBean b:list){
                tagsBeans.add(new TagsBean(b.getDictcode(),b.getDictname(),b.getParentcode()));
            }
        }
        return tagsBeans;
    }

    private void initViews(){
        recyclerView = findViewById(R.id.recyclerView);
        titleView = findViewById(R.id.title_view);
    }

    private void loadRootTags(){
        List<HotKeyWordBean> rootKeyWords = DataSupport.where("parentCode is null ").find(HotKeyWordBean.class);
        if(rootKeyWords == null || rootKeyWords.isEmpty()){
            return;
        }
        // Runs one child query per root, walking rootKeyWords in order, so the child groups line
        // up with the root tags built below.
        for(HotKeyWordBean rootKeyWord:rootKeyWords){
           List<HotKeyWordBean> childKeyWords =
                   DataSupport.where("parentCode = ? ",rootKeyWord.getDictcode()).find(HotKeyWordBean.class);
           List<TagsBean> childTagList = convertToTags(childKeyWords);
            childTags.add(childTagList);
        }
        adapter.setListener(new TagsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(TagsBean tagsBean) {
                // Reuses the intent that started this screen, so its extras go back along with the
                // chosen tag.
                Intent intent = getIntent().putExtra("data",tagsBean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        tags =convertToTags(rootKeyWords);
        adapter.addTagGroups(childTags);
        adapter.setNewData(tags);
        ProgressDialogUtis.closeProgressDialog();
    }

    public void loadData(){
        ProgressDialogUtis.showProgressDialog(this,"正在获取数据...");
        // Only success or failure comes back here; loadRootTags then reads the rows from the local
        // LitePal tables.
        DictcodeUtils.getInstance().getHotKeyWord(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isOk) {
                if(isOk){
                    loadRootTags();
                }else{
                   ToastUtils.showLongToast(getApplicationContext(),"获取数据失败");
                }
                ProgressDialogUtis.closeProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tags_list_layout);
        initViews();
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setLeftIcon(R.drawable.back_default);
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("法律热点词");
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // loadRootTags calls methods on adapter, so the adapter has to exist before loadData runs.
        adapter = new TagsAdapter(this,tags,childTags);
        recyclerView.setAdapter(adapter);

        loadData();

    }
}
