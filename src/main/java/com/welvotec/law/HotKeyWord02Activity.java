/*
 * Shows legal hot keywords as colored, clickable tags and returns the one the user taps to the
 * calling screen. onCreate sets up the title bar, then loadData shows a progress dialog and calls
 * DictcodeUtils.getHotKeyWord. When its listener reports success, loadTags reads every stored
 * HotKeyWordBean row through LitePal, converts them to TagsBean and adds one TextView per tag.
 * Tapping a tag puts it in the intent as the "data" extra, sets RESULT_OK and finishes.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.db.HotKeyWordBean;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TagsLayout;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HotKeyWord02Activity extends BaseActivity {

    private TitleView titleView;
    private TagsLayout tagsLayout;

    /**
     * Tag backgrounds are picked by tag position and repeat after the fifth tag.
     */
    private int [] borderDrawables= {R.drawable.text_view_border_01,R.drawable.text_view_border_02,
            R.drawable.text_view_border_03,R.drawable.text_view_border_04,R.drawable.text_view_border_05};

    /**
     * Scales dp by the screen density and adds 0.5 before truncating, so the result rounds to the
     * nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14px.
     */
    private int dpToPx(float dp){
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp*density+0.5f);
    }

    /**
     * A null list yields an empty list. Items keep their order, and each copies its dictcode,
     * dictname and parentcode.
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
        titleView = findViewById(R.id.title_view);
        tagsLayout = findViewById(R.id.tagsLayout);

    }

    private void loadTags(){
        List<HotKeyWordBean> keyWordBeans = DataSupport.findAll(HotKeyWordBean.class);
        // With no stored rows, no tags are added, but loadData's listener still closes the dialog.
        if(keyWordBeans == null || keyWordBeans.isEmpty()){
            return;
        }
       final List<TagsBean> tags = convertToTags(keyWordBeans);

        // A single params object is shared by every tag view.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        for(int i = 0;i<tags.size();i++){
            final TextView textView =new TextView(getContext());
            // The loop index is copied into a final local so the click listener can read it.
            final int index = i;
            textView.setText(tags.get(i).getTitle());
            textView.setTextColor(Color.WHITE);
            textView.setPadding(dpToPx(5),dpToPx(5),dpToPx(5),dpToPx(5));
            // With five drawables, the sixth tag (i = 5) uses the first border again.
            textView.setBackgroundResource(borderDrawables[i%borderDrawables.length]);
            tagsLayout.addView(textView,layoutParams);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is added to the intent this activity was started with.
                    Intent intent = getIntent().putExtra("data",tags.get(index));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });

        }
        ProgressDialogUtis.closeProgressDialog();

    }

    public void loadData(){
        ProgressDialogUtis.showProgressDialog(this,"正在获取数据...");
        DictcodeUtils.getInstance().getHotKeyWord(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isOk) {
                if(isOk){
                    loadTags();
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
        setContentView(R.layout.tags_layout);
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

        loadData();

    }
}
