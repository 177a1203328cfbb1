/*
 * Robolectric tests for the law library. They cover the database screen with its counts and kind
 * rows, the grades of normative documents, and law search with keyword, category, hot-word, region
 * and department pickers. They also cover paging with a failed page retried, the hot-word screen,
 * and a law's detail with favourite, share and the favourites list. openDatabase taps the home
 * tile at list position 7 and returns the screen it starts. titles reads the adapter's LawBean
 * data, and shows waits for an exact title list with the refresh header closed.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvotec.law.bean.LawBean;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the law database, law search with its filters, a law's detail with favourite and share. */
public class LawJobsTest extends ServerTest {
    private static String title(Activity activity) {
        return ((TitleView) activity.findViewById(R.id.title_view)).getTitleTextView().getText().toString();
    }

    /** Home → 法律法规库. */
    private static LawDatabaseActivity openDatabase() {
        TestSupport.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 7 of the home list is the 法律法规库 tile.
        TestSupport.tap((RecyclerView) main.findViewById(R.id.recyclerView), 7);
        return TestSupport.next(main);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(Activity activity) {
        // Titles come from the adapter's LawBean data, not the drawn rows, so the count is the
        // number of laws loaded so far.
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (LawBean law : ((BaseQuickAdapter<LawBean, ?>) list.getAdapter()).getData()) {
            out.add(law.getTitle());
        }
        return out;
    }

    /** Waits until the list shows these laws and the refresh header has closed again. */
    private static void shows(Activity activity, String... laws) {
        PtrFrameLayout ptr = activity.findViewById(R.id.ptr_frame);
        // The header must be closed as well as the titles matching; the 1000 run lets the list
        // settle before the caller goes on.
        TestSupport.waitFor(() -> !ptr.isRefreshing() && titles(activity).equals(Arrays.asList(laws)));
        TestSupport.run(1000);
    }

    @Test
    public void lawDatabaseCountsTheLawsAndOpensEachKind() {
        LawDatabaseActivity database = openDatabase();
        // The title shows the whole library's count in brackets.
        TestSupport.waitFor(() -> title(database).equals("法律法规全库[11]"));
        // The five kind rows, in order, open LawSearchActivity with type "1" to "5" as a String
        // extra: ll_law gives 1, ll_xzfg gives 2, and so on.
        int[] rows = {R.id.ll_law, R.id.ll_xzfg, R.id.ll_dfxfl, R.id.ll_bmgz, R.id.ll_zfgz};
        for (int i = 0; i < rows.length; i++) {
            database.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(database).getNextStartedActivity();
            assertEquals(LawSearchActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("type"));
        }
        // The whole-library row opens the same search with no type extra at all.
        database.findViewById(R.id.ll_sfjs).performClick();
        Intent all = shadowOf(database).getNextStartedActivity();
        assertEquals(LawSearchActivity.class.getName(), all.getComponent().getClassName());
        assertNull(all.getStringExtra("type"));

        database.findViewById(R.id.ll_gfxwj).performClick();
        LawGfxmjActivity grades = TestSupport.next(database);
        RecyclerView gradeList = grades.findViewById(R.id.recyclerView);
        // 规范性文件 opens its grade list: the title shows the count 3, and there are four rows, the
        // last one covering every grade.
        TestSupport.waitFor(() -> title(grades).equals("规范性文件[3]") && TestSupport.texts(gradeList).size() == 4);
        assertEquals(Arrays.asList("国务院部门规范性文件", "地方政府部门规范性文件", "地方人民政府规范性文件", "全部规范性文件"),
                TestSupport.texts(gradeList));
        // Row 1 opens a search titled after that grade, holding its one document.
        TestSupport.tap(gradeList, 1);
        LawSearchActivity grade2 = TestSupport.next(grades);
        assertEquals("地方政府部门规范性文件", title(grade2));
        shows(grade2, "自治区住建厅关于住房保障工作的通知");
        // Row 3, the all-grades row, lists the documents of every grade.
        TestSupport.tap(gradeList, 3);
        LawSearchActivity allGrades = TestSupport.next(grades);
        shows(allGrades, "银川市人民政府关于规范行政执法的决定", "自治区住建厅关于住房保障工作的通知", "教育部关于加强中小学管理的通知");
    }

    @Test
    public void searchNarrowsTheLawsOfATypeByKeywordAndPickersAndClearShowsAllAgain() {
        LawDatabaseActivity database = openDatabase();
        database.findViewById(R.id.ll_law).performClick();
        LawSearchActivity laws = TestSupport.next(database);
        shows(laws, "中华人民共和国劳动合同法", "中华人民共和国民法典");
        TestSupport.waitFor(() -> title(laws).equals("法律[2]"));
        // In this list the first law is at position 1, so its row is child 1. A row reads: number,
        // title, department (未知 here), date, and a relative time ending in 前.
        List<String> firstRow = TestSupport.texts(((RecyclerView) laws.findViewById(R.id.recyclerView)).getChildAt(1));
        assertEquals(Arrays.asList("1", "中华人民共和国劳动合同法", "制定和实施部门：未知", "颁布日期：2007年06月29日"), firstRow.subList(0, 4));
        assertTrue(firstRow.get(4).endsWith("前"));
        // For type 1 the region and state-department pickers stay disabled.
        assertFalse(laws.findViewById(R.id.tv_diqu).isEnabled());
        assertFalse(laws.findViewById(R.id.tv_gwybmjg).isEnabled());

        // A keyword narrows the list, and an empty keyword restores both laws.
        TestSupport.search(laws, "劳动");
        shows(laws, "中华人民共和国劳动合同法");
        TestSupport.search(laws, "");
        shows(laws, "中华人民共和国劳动合同法", "中华人民共和国民法典");

        // Category rows 2 then 1 give 合同, which matches only one of the two laws.
        TestSupport.pickRows(laws, R.id.tv_type, 2, 1);
        assertEquals("合同", TestSupport.text(laws, R.id.tv_type));
        shows(laws, "中华人民共和国民法典");

        laws.findViewById(R.id.tv_re_dian).performClick();
        // The hot-word screen is opened for a result; peek keeps its intent as the request to
        // answer, while TestSupport.next takes the started screen.
        Intent request = shadowOf(laws).peekNextStartedActivity();
        HotKeyWord02Activity hotWords = TestSupport.next(laws);
        View tags = hotWords.findViewById(R.id.tagsLayout);
        TestSupport.waitFor(() -> TestSupport.texts(tags).contains("劳动合同"));
        // Tapping a tag finishes the screen with a result; receiveResult then delivers that result
        // to the search as if returning from it.
        TestSupport.withText(tags, "劳动合同").performClick();
        assertTrue(hotWords.isFinishing());
        shadowOf(laws).receiveResult(request, Activity.RESULT_OK, shadowOf(hotWords).getResultIntent());
        // The chosen tag becomes the button's label and, combined with 合同, leaves no law.
        assertEquals("劳动合同", TestSupport.text(laws, R.id.tv_re_dian));
        shows(laws);

        // Clear resets both labels to their prompts, shows a toast and reloads every law of the
        // type; the two pickers stay disabled.
        laws.findViewById(R.id.tv_clear).performClick();
        assertEquals("清除检索条件成功", ShadowToast.getTextOfLatestToast());
        assertEquals("按分类检索", TestSupport.text(laws, R.id.tv_type));
        assertEquals("按热点词检索", TestSupport.text(laws, R.id.tv_re_dian));
        shows(laws, "中华人民共和国劳动合同法", "中华人民共和国民法典");
        assertFalse(laws.findViewById(R.id.tv_diqu).isEnabled());
        assertFalse(laws.findViewById(R.id.tv_gwybmjg).isEnabled());
    }

    @Test
    public void regionAndDepartmentPickersUseTheDictionaryTheTypeAndGradeCallFor() {
        LawDatabaseActivity database = openDatabase();
        // ll_dfxfl is the third kind row, so the search opens with type 3.
        database.findViewById(R.id.ll_dfxfl).performClick();
        LawSearchActivity local = TestSupport.next(database);
        shows(local, "银川市市容环境卫生管理条例", "宁夏回族自治区物业管理条例");
        // Here department row 2 is 自治区住房和城乡建设厅, and both laws remain.
        TestSupport.pickRows(local, R.id.tv_shishi_bumen, 2);
        assertEquals("自治区住房和城乡建设厅", TestSupport.text(local, R.id.tv_shishi_bumen));
        shows(local, "银川市市容环境卫生管理条例", "宁夏回族自治区物业管理条例");
        // Region rows 1 then 1 give 宁夏回族自治区银川市, leaving one law.
        TestSupport.pickRows(local, R.id.tv_diqu, 1, 1);
        assertEquals("宁夏回族自治区银川市", TestSupport.text(local, R.id.tv_diqu));
        shows(local, "银川市市容环境卫生管理条例");

        database.findViewById(R.id.ll_gfxwj).performClick();
        LawGfxmjActivity grades = TestSupport.next(database);
        RecyclerView gradeList = grades.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> TestSupport.texts(gradeList).size() == 4);
        // Grade row 0 keeps the region picker disabled and offers 公安部 as department row 1, which
        // matches nothing.
        TestSupport.tap(gradeList, 0);
        LawSearchActivity stateGrade = TestSupport.next(grades);
        shows(stateGrade, "教育部关于加强中小学管理的通知");
        assertFalse(stateGrade.findViewById(R.id.tv_diqu).isEnabled());
        TestSupport.pickRows(stateGrade, R.id.tv_shishi_bumen, 1);
        assertEquals("公安部", TestSupport.text(stateGrade, R.id.tv_shishi_bumen));
        shows(stateGrade);

        TestSupport.tap(gradeList, 3);
        LawSearchActivity allGrades = TestSupport.next(grades);
        shows(allGrades, "银川市人民政府关于规范行政执法的决定", "自治区住建厅关于住房保障工作的通知", "教育部关于加强中小学管理的通知");
        // The state-department picker's row 2, 教育部, keeps one document.
        TestSupport.pickRows(allGrades, R.id.tv_gwybmjg, 2);
        assertEquals("教育部", TestSupport.text(allGrades, R.id.tv_gwybmjg));
        shows(allGrades, "教育部关于加强中小学管理的通知");
        // Department row 2, which gave 自治区住房和城乡建设厅 for local laws, gives 银川市人民政府 here, so the list
        // follows the type and grade; with 教育部 still set, nothing matches.
        TestSupport.pickRows(allGrades, R.id.tv_shishi_bumen, 2);
        assertEquals("银川市人民政府", TestSupport.text(allGrades, R.id.tv_shishi_bumen));
        shows(allGrades);
    }

    @Test
    public void wholeLibraryPagesByTenFiltersByCommonCategoryAndRetriesAFailedPage() {
        LawDatabaseActivity database = openDatabase();
        database.findViewById(R.id.ll_sfjs).performClick();
        LawSearchActivity all = TestSupport.next(database);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The title reports 11 laws while the first page holds 10.
        TestSupport.waitFor(() -> title(all).equals("法律法规全库[11]") && titles(all).size() == 10);
        TestSupport.run(1000);
        String server = System.getProperty("law.server");
        // An unreachable law.server makes the next page fail; finally restores it so the retry
        // reaches the server.
        System.setProperty("law.server", "http://127.0.0.1:1");
        try {
            list.scrollToPosition(11);
            TestSupport.waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("law.server", server);
        }
        TestSupport.run(100);
        // The retry row reloads the failed page and brings in the eleventh law.
        TestSupport.withText(list, "加载失败，请点我重试").performClick();
        TestSupport.waitFor(() -> titles(all).size() == 11);
        assertEquals("工伤保险条例", titles(all).get(10));
        // With all 11 loaded, scrolling further shows the end-of-data row.
        list.scrollToPosition(12);
        TestSupport.run(100);
        assertTrue(TestSupport.texts(list).contains("没有更多数据"));

        // The list goes back to the top before the category picker is used.
        list.scrollToPosition(0);
        TestSupport.run(100);
        // Category rows 1 then 0 give 民事, two laws; adding the keyword 刑法 then leaves none.
        TestSupport.pickRows(all, R.id.tv_type, 1, 0);
        assertEquals("民事", TestSupport.text(all, R.id.tv_type));
        shows(all, "中华人民共和国劳动合同法", "中华人民共和国民法典");
        TestSupport.search(all, "刑法");
        shows(all);
    }

    @Test
    public void hotKeyWordScreenShowsTheHotWordsAndReturnsTheTappedOne() {
        // Started with an empty Intent, as another screen would start it for a result.
        HotKeyWordActivity hotWords = Robolectric.buildActivity(HotKeyWordActivity.class, new Intent()).setup().get();
        View list = hotWords.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("交通事故"));
        // The list opens with a 热点关注 heading, followed by the four hot words.
        assertEquals(Arrays.asList("热点关注", "食品安全", "劳动合同", "物业纠纷", "交通事故"), TestSupport.texts(list));
        TestSupport.withText(list, "交通事故").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(hotWords).getResultCode());
        // The result carries the picked TagsBean under the key data, with its id and title.
        TagsBean picked = (TagsBean) shadowOf(hotWords).getResultIntent().getSerializableExtra("data");
        assertEquals("H04", picked.getTagId());
        assertEquals("交通事故", picked.getTitle());
        assertTrue(hotWords.isFinishing());
    }

    @Test
    public void aLawShowsItsDetailAndIsFavouritedAndShared() {
        LawDatabaseActivity database = openDatabase();
        database.findViewById(R.id.ll_xzfg).performClick();
        LawSearchActivity laws = TestSupport.next(database);
        shows(laws, "保障农民工工资支付条例", "工伤保险条例");
        // Position 1 is the first law, 保障农民工工资支付条例.
        TestSupport.tap((RecyclerView) laws.findViewById(R.id.recyclerView), 1);
        LawDeatilActivity detail = TestSupport.next(laws);
        TestSupport.waitFor(() -> TestSupport.text(detail, R.id.tv_wjm).equals("保障农民工工资支付条例"));
        assertEquals("国务院", TestSupport.text(detail, R.id.tv_fbjg));
        assertEquals("国务院令第724号", TestSupport.text(detail, R.id.tv_wh));
        assertEquals("2019年12月30日", TestSupport.text(detail, R.id.tv_sxrq));
        assertEquals("自治区人力资源和社会保障厅", TestSupport.text(detail, R.id.tv_ssbm));
        // The law body reaches the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("规范农民工工资支付行为"));
        ImageView ad = detail.findViewById(R.id.iv_img);
        TestSupport.waitFor(() -> ad.getDrawable() != null);

        // Without a login the tap raises the dialog; after logging in, the first tap favourites
        // the law and a second reports it as already favourited.
        detail.findViewById(R.id.iv_collect).performClick();
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TestSupport.login("zhangsan", "123456");
        detail.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        // Share wraps a send intent in a chooser, with the title as subject and a link ending in
        // #/lawlist/3.
        detail.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("保障农民工工资支付条例", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("#/lawlist/3"));

        CollectListActivity collects = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        // Position 1 of the favourites index opens the law favourites, titled 法律法规.
        TestSupport.tap((RecyclerView) collects.findViewById(R.id.recyclerView), 1);
        CollectList2Activity lawCollects = TestSupport.next(collects);
        RecyclerView list = lawCollects.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("保障农民工工资支付条例"));
        assertEquals("法律法规", title(lawCollects));
        // The looper runs on before the first favourite is tapped to reopen its detail.
        TestSupport.run(1200);
        TestSupport.tap(list, 0);
        LawDeatilActivity again = TestSupport.next(lawCollects);
        TestSupport.waitFor(() -> TestSupport.text(again, R.id.tv_wjm).equals("保障农民工工资支付条例"));
        assertEquals("行政法规", TestSupport.text(again, R.id.tv_wz)); // LAW_LAWTYPE, stored by the first detail's request
    }
}
