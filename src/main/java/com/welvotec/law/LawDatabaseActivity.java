/*
 * Shows the entry page of the full law library, where seven category tiles each open a search
 * screen and the title shows the total number of records reported by the server. onCreate must
 * look up the views before initTitleBar starts the count request and before initClickListeners
 * attaches the tile handlers. The title starts with empty brackets and is filled in only if the
 * count request succeeds.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.LawCountBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.widget.TitleView;

import java.util.List;

/**
 * 法律法规全库
 */
public class LawDatabaseActivity extends BaseActivity {
    /**
     * One tile per category; each click handler passes its own type code string to the screen it
     * opens.
     */
    private LinearLayout lawLayout, xzfgLayout, localLawLayout, departmentRuleLayout, governmentRuleLayout,
            normativeDocLayout, judicialInterpLayout;
    private RelativeLayout searchBarView;
    private EditText queryEdit;
    private ImageButton searchClearButton;
    private TitleView titleView;//标题栏

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        lawLayout = findViewById(R.id.ll_law);//法律
        xzfgLayout = findViewById(R.id.ll_xzfg);//行政法规
        localLawLayout = findViewById(R.id.ll_dfxfl);//地方性法规
        departmentRuleLayout = findViewById(R.id.ll_bmgz);//部门规则
        governmentRuleLayout = findViewById(R.id.ll_zfgz);//政府规章
        normativeDocLayout = findViewById(R.id.ll_gfxwj);//规范性文件
        judicialInterpLayout = findViewById(R.id.ll_sfjs);//司法解释

        searchBarView = findViewById(R.id.search_bar_view);//搜索栏
        queryEdit = findViewById(R.id.query);
        searchClearButton = findViewById(R.id.search_clear);
    }

    /**
     * Tiles one to five open LawSearchActivity with "type" set to "1" to "5", and the sixth opens
     * LawGfxmjActivity with "6". The judicial-interpretation tile opens LawSearchActivity without
     * any type extra.
     */
    private void initClickListeners() {
        lawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LawDatabaseActivity.this, LawSearchActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        xzfgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LawDatabaseActivity.this, LawSearchActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        localLawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LawDatabaseActivity.this, LawSearchActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });

        departmentRuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LawDatabaseActivity.this, LawSearchActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
            }
        });

        governmentRuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LawDatabaseActivity.this, LawSearchActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent);
            }
        });
        normativeDocLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LawDatabaseActivity.this, LawGfxmjActivity.class);
                intent.putExtra("type", "6");
                startActivity(intent);
            }
        });

        judicialInterpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LawDatabaseActivity.this, LawSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTitleBar() {
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setRightBtnVisibility(View.INVISIBLE);
        // Placeholder title shown until loadLawCount replaces it. It stays as is if the request
        // fails or reports no success.
        titleView.setTitle("法律法规全库[]");
        loadLawCount();
    }

    /**
     * Sums the count field of every entry in the response's law list. For example, entries with
     * counts 120, 35 and 8 give 163, and the title becomes the library name followed by [163]. A
     * null data object leaves the sum at 0, and the failure callback does nothing.
     */
    private void loadLawCount() {
        ApiService.getInstance().lawCount(new ResponseCallBack<BaseResponse<LawCountBean>>() {
            @Override
            public void onSuccess(BaseResponse<LawCountBean> result) {
                if (result.isSuccess()) {
                    LawCountBean lawCountBean = result.getData();
                    int count = 0;
                    if (lawCountBean != null) {
                        List<LawCountBean.LawBean> lst = lawCountBean.getLaw();
                        for (LawCountBean.LawBean bean : lst) {
                            count += bean.getCount();
                        }
                    }
                    // count + "" turns the integer into the string that the %s placeholder
                    // receives.
                    titleView.setTitle(String.format("法律法规全库[%s]", count + ""));
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.law_database_layout);
        initViews();
        initTitleBar();
        initClickListeners();
    }


}
