/*
 * Robolectric tests for the judicial-interpretation screens: opening the search from the home
 * list, paging through results, retrying a failed page, narrowing by keyword and category, and the
 * detail screen with favourite, share and the favourites list. openSearch starts from a
 * MainActivity with permissions granted. titles reads the adapter's beans directly rather than the
 * drawn rows, and shows waits for both the exact title list and a closed pull-to-refresh header.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvotec.law.bean.JudicialBean;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: judicial interpretations searched, read, favourited and shared. */
public class JudicialJobsTest extends ServerTest {
    /** Home → 司法解释. */
    private static JudcSearchActivity openSearch() {
        TestSupport.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 8 of the home list is the 司法解释 tile.
        TestSupport.tap((RecyclerView) main.findViewById(R.id.recyclerView), 8);
        return TestSupport.next(main);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(Activity activity) {
        // Titles come from the adapter's JudicialBean data, so rows that are not laid out are
        // included and the count is the number loaded so far.
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (JudicialBean judicial : ((BaseQuickAdapter<JudicialBean, ?>) list.getAdapter()).getData()) {
            out.add(judicial.getTitle());
        }
        return out;
    }

    /** Waits until the list shows these interpretations and the refresh header has closed again. */
    private static void shows(Activity activity, String... titles) {
        PtrFrameLayout ptr = activity.findViewById(R.id.ptr_frame);
        // Requiring the header to be closed as well keeps a list that matches while a refresh is
        // still running from being taken as the result; the 1200 run then lets the list settle
        // before the caller goes on.
        TestSupport.waitFor(() -> !ptr.isRefreshing() && titles(activity).equals(Arrays.asList(titles)));
        TestSupport.run(1200);
    }

    @Test
    public void searchPagesByTenAndNarrowsByKeywordAndCategory() {
        JudcSearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        TitleView titleView = search.findViewById(R.id.title_view);
        // The title carries the total, 11, in brackets, while the first page holds 10 rows.
        TestSupport.waitFor(() -> titleView.getTitleTextView().getText().toString().equals("司法解释[11]")
                && titles(search).size() == 10);
        TestSupport.run(1200);
        // A row reads: position number, title, 文号, 颁布日期, and a relative time ending in 前.
        List<String> firstRow = TestSupport.texts(list.getChildAt(0));
        assertEquals(Arrays.asList("1", "最高人民法院关于审理行政协议案件若干问题的规定", "文号：法释〔2019〕17号", "颁布日期：2019年11月27日"),
                firstRow.subList(0, 4));
        assertTrue(firstRow.get(4).endsWith("前"));
        // law.server is read when a request is made, so pointing it at an unreachable local port
        // makes the next page fail; finally restores it so the retry and later tests reach the
        // server again.
        String server = System.getProperty("law.server");
        System.setProperty("law.server", "http://127.0.0.1:1");
        try {
            // Scrolling to position 10, past the ten loaded rows, triggers the load of page two.
            list.scrollToPosition(10);
            TestSupport.waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("law.server", server);
        }
        TestSupport.run(100);
        // The failed page leaves a retry row; clicking it loads the eleventh interpretation.
        TestSupport.withText(list, "加载失败，请点我重试").performClick();
        TestSupport.waitFor(() -> titles(search).size() == 11);
        assertEquals("最高人民法院关于审理政府信息公开行政案件若干问题的规定", titles(search).get(10));

        TestSupport.search(search, "行政");
        shows(search, "最高人民法院关于审理行政协议案件若干问题的规定", "最高人民法院关于审理行政许可案件若干问题的规定",
                "最高人民法院关于审理政府信息公开行政案件若干问题的规定");
        // The category picker takes one row per level: row 1 then row 2 gives 婚姻家庭. Together with
        // the keyword 行政, it matches nothing.
        TestSupport.pickRows(search, R.id.tv_type, 1, 2);
        assertEquals("婚姻家庭", TestSupport.text(search, R.id.tv_type));
        shows(search);
        // Emptying the keyword leaves only the category, which matches two interpretations.
        TestSupport.search(search, "");
        shows(search, "最高人民法院关于适用《中华人民共和国民法典》婚姻家庭编的解释（一）",
                "最高人民法院关于适用《中华人民共和国民法典》继承编的解释（一）");
        // Rows 2 then 0 give 刑事, which replaces the previous category.
        TestSupport.pickRows(search, R.id.tv_type, 2, 0);
        assertEquals("刑事", TestSupport.text(search, R.id.tv_type));
        shows(search, "关于办理危害食品安全刑事案件适用法律若干问题的解释", "最高人民法院关于审理食品药品纠纷案件适用法律若干问题的规定");
    }

    @Test
    public void anInterpretationShowsItsDetailAndIsFavouritedAndShared() {
        JudcSearchActivity search = openSearch();
        TestSupport.waitFor(() -> titles(search).size() == 10);
        TestSupport.run(1200);
        TestSupport.tap((RecyclerView) search.findViewById(R.id.recyclerView), 0);
        JudicialDetailActivity detail = TestSupport.next(search);
        TestSupport.waitFor(() -> TestSupport.text(detail, R.id.tv_wjm).equals("最高人民法院关于审理行政协议案件若干问题的规定"));
        assertEquals("最高人民法院", TestSupport.text(detail, R.id.tv_fbjg));
        assertEquals("法释〔2019〕17号", TestSupport.text(detail, R.id.tv_wh));
        assertEquals("2019年11月27日", TestSupport.text(detail, R.id.tv_sxrq));
        assertEquals("行政,行政协议", TestSupport.text(detail, R.id.tv_gjc));
        // The body reaches the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("审理行政协议案件"));
        ImageView ad = detail.findViewById(R.id.iv_img);
        TestSupport.waitFor(() -> ad.getDrawable() != null);

        // Favouriting without a login raises the login dialog; after logging in, the same tap
        // succeeds.
        detail.findViewById(R.id.iv_collect).performClick();
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TestSupport.login("zhangsan", "123456");
        detail.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Share starts a chooser wrapping the send intent, with the title as subject and a link
        // ending in #/jilist/3.
        detail.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("最高人民法院关于审理行政协议案件若干问题的规定", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("#/jilist/3"));

        // In the favourites index, position 3 opens the judicial favourites, which must now list
        // this interpretation.
        CollectListActivity collects = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        TestSupport.tap((RecyclerView) collects.findViewById(R.id.recyclerView), 3);
        CollectList2Activity judicialCollects = TestSupport.next(collects);
        View list = judicialCollects.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("最高人民法院关于审理行政协议案件若干问题的规定"));
    }
}
