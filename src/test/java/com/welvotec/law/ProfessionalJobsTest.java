/*
 * Robolectric tests for finding professionals and consulting them: the home tiles that open lists
 * of lawyers, aid institutions, offices and volunteers, the list filters, the profile with ratings
 * and favourites, asking, listing, paging, replying to and deleting consultations. Before each
 * test permissions are granted and settle() lets the pull-to-refresh headers close, and helpers
 * settle again before they follow a started activity or open a screen. Results are checked on
 * screen through the adapters' data and on the server through ApiService calls wrapped in
 * TestSupport.request.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvotec.law.bean.ConsultBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.HelpServBean;
import com.welvotec.law.bean.HomeListBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.widget.ReplyDialog2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: find professionals, their profile, rate, favourite, ask; my consultations, consultations to me, reply, delete. */
public class ProfessionalJobsTest extends ServerTest {

    @Before
    public void device() {
        TestSupport.grantPermissions();
        settle();
    }

    @Test
    public void findLawyersFromTheHomeTileAndNarrowByAreaServiceTypeAndKeyword() {
        LawyerListActivity list = openTile(HomeListBean.TYPE_LAWER);
        TextView title = list.findViewById(R.id.tv_title);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The bracketed count in the title and the number of rows are awaited together, so the
        // wait ends only once both have caught up.
        TestSupport.waitFor(() -> "找律师[2]".equals(title.getText().toString()) && names(rows).size() == 2);
        // Compared as sets because the test does not fix the order of the two rows.
        assertEquals(Set.of("李明律师", "王芳律师"), new HashSet<>(names(rows)));
        // The row is found by name for the same reason.
        assertTrue(TestSupport.texts(TestSupport.row(rows, names(rows).indexOf("李明律师"))).containsAll(List.of("执业时间：", "执业律所：宁夏正义律师事务所")));

        // Each filter step starts with settle(), so the refresh it triggers is not dropped while
        // the previous header is still closing.
        settle();
        // Choosing a province with 全部 as its city filters by the province alone, and the field
        // then shows only the province name.
        TestSupport.pick(list, R.id.tv_quyu, "北京市", "全部");
        TestSupport.waitFor(() -> names(rows).equals(List.of("王芳律师")));
        assertEquals("北京市", ((TextView) list.findViewById(R.id.tv_quyu)).getText().toString());

        settle();
        // The title bar's right button clears every filter, so the list must return to both rows.
        list.findViewById(R.id.ll_title_right_btn).performClick();
        assertEquals("清空条件成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> names(rows).size() == 2);

        settle();
        TestSupport.pickTags(list, R.id.tv_service_type, "婚姻家庭");
        TestSupport.waitFor(() -> names(rows).equals(List.of("李明律师")));

        settle();
        // Filters are cleared first, so only the keyword narrows the search below.
        list.findViewById(R.id.ll_title_right_btn).performClick();
        settle();
        TestSupport.search(list, "王芳");
        TestSupport.waitFor(() -> names(rows).equals(List.of("王芳律师")));
    }

    @Test
    public void institutionAndOfficeRowsShowWhatTheirRoleShows() {
        LawyerListActivity aid = openTile(HomeListBean.TYPE_LAWAIDINST);
        RecyclerView rows = aid.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> "法律援助机构[1]".equals(((TextView) aid.findViewById(R.id.tv_title)).getText().toString())
                && names(rows).equals(List.of("银川市法律援助中心")));
        View row = TestSupport.row(rows, 0);
        // isShown is false if the view or any of its parents is not visible; these fields belong
        // to other roles.
        for (int id : new int[] {R.id.tv_office, R.id.tv_domain, R.id.tv_year, R.id.tv_date_msg}) {
            assertFalse(row.findViewById(id).isShown());
        }

        LawyerListActivity office = openTile(HomeListBean.TYPE_LAWOFFICE);
        RecyclerView officeRows = office.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> names(officeRows).equals(List.of("宁夏正义律师事务所")));
        View officeRow = TestSupport.row(officeRows, 0);
        // An office row reuses the date field with a founding label instead of a practice one.
        assertEquals("成立时间：", ((TextView) officeRow.findViewById(R.id.tv_date_msg)).getText().toString());
        assertFalse(officeRow.findViewById(R.id.tv_office).isShown());
    }

    @Test
    public void aRowOpensTheProfileWithAveragedRatingsTagsIntroContactsAndItsLists() {
        LawyerListActivity list = openTile(HomeListBean.TYPE_VOLUNTEER);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> names(rows).equals(List.of("赵强")));
        TestSupport.tap(rows, 0);
        PersonInfoActivity person = follow(list);
        TestSupport.waitFor(() -> "赵强".equals(TestSupport.text(person, R.id.tv_name)));
        assertEquals("自愿者资料", TestSupport.text(person, R.id.tv_title));
        assertEquals("地区：宁夏回族自治区吴忠市", TestSupport.text(person, R.id.tv_region));
        // The count below is 1, so each average equals that single rating.
        assertEquals("服务水平（4.0）", TestSupport.text(person, R.id.tv_shuiping));
        assertEquals("服务质量（4.0）", TestSupport.text(person, R.id.tv_zhiliang));
        assertEquals("服务规范（4.0）", TestSupport.text(person, R.id.tv_guifan));
        assertEquals("服务态度（5.0）", TestSupport.text(person, R.id.tv_taidu));
        assertEquals("评价人数：1", TestSupport.text(person, R.id.tv_evaluatecnt));
        assertEquals(List.of("劳动争议"), TestSupport.texts(person.findViewById(R.id.tl_shan_chang_content)));
        assertEquals("法律援助志愿者，帮助农民工讨薪。", TestSupport.text(person, R.id.tv_brief_introduction));
        assertEquals("13800000004", TestSupport.text(person, R.id.tv_phone));

        // Articles and cases open the same screen, told apart by type 1 or 2, and carry the
        // profile's empid as a string.
        person.findViewById(R.id.ll_wenji).performClick();
        Intent docs = shadowOf(person).getNextStartedActivity();
        assertEquals(DocCaseActivity.class.getName(), docs.getComponent().getClassName());
        assertEquals(1, docs.getIntExtra("type", 0));
        assertEquals("4", docs.getStringExtra("empid"));
        person.findViewById(R.id.ll_anli).performClick();
        assertEquals(2, shadowOf(person).getNextStartedActivity().getIntExtra("type", 0));
        person.findViewById(R.id.ll_ser).performClick();
        // The services row is followed into its list to check it holds only this person's post.
        HelpSerSearchActivity services = follow(person);
        RecyclerView posts = services.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> titles(posts).equals(List.of("劳动争议法律援助服务")));
    }

    @Test
    public void ratingNeedsLoginThenChangesTheProfilesAverages() {
        PersonInfoActivity person = profile(3);
        // Before any login the rate button raises the login prompt instead of the rating dialog.
        TestSupport.click(person.findViewById(R.id.btn_pingjia));
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TestSupport.login("zhangsan", "123456");
        TestSupport.click(person.findViewById(R.id.btn_pingjia));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One button from each of the four rating groups; with the count at 1 afterwards, the
        // averages shown equal the picked values.
        for (int id : new int[] {R.id.btn_sp4, R.id.btn_zl2, R.id.btn_2, R.id.btn_td3}) {
            dialog.findViewById(id).performClick();
        }
        TestSupport.click(dialog.findViewById(R.id.btn_confirm));
        TestSupport.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh profile screen is opened, so the averages come from the server rather than from
        // the old screen.
        PersonInfoActivity again = profile(3);
        assertEquals("服务水平（5.0）", TestSupport.text(again, R.id.tv_shuiping));
        assertEquals("服务质量（3.0）", TestSupport.text(again, R.id.tv_zhiliang));
        assertEquals("服务规范（3.0）", TestSupport.text(again, R.id.tv_guifan));
        assertEquals("服务态度（4.0）", TestSupport.text(again, R.id.tv_taidu));
        assertEquals("评价人数：1", TestSupport.text(again, R.id.tv_evaluatecnt));
    }

    @Test
    public void favouriteShowsInMyFavouriteContacts() {
        TestSupport.login("zhangsan", "123456");
        // Favourites the profile with empid 5, the aid institution whose name is awaited below.
        PersonInfoActivity person = profile(5);
        person.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = myInfo();
        main.findViewById(R.id.ll_collect).performClick();
        CollectListActivity kinds = follow(main);
        // Row 0 of the kinds list is the contacts kind.
        TestSupport.tap(kinds.findViewById(R.id.recyclerView), 0);
        CollectList2Activity contacts = follow(kinds);
        RecyclerView rows = contacts.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> shown(rows).contains("银川市法律援助中心"));
    }

    @Test
    public void aPersonAsksAProfessionalAndTheConsultationIsStoredForThem() {
        TestSupport.login("zhangsan", "123456");
        PersonInfoActivity person = profile(3);
        // The ask button is offered here because the logged-in account is a person.
        assertTrue(person.findViewById(R.id.btn_zixun).isShown());
        person.findViewById(R.id.btn_zixun).performClick();
        ConsultAddActivity ask = follow(person);
        // Choosing a category is expected to fill the type field with the chosen name.
        TestSupport.pickTags(ask, R.id.ll_select_type, "刑事辩护");
        assertEquals("刑事辩护", TestSupport.text(ask, R.id.tv_type));
        ((EditText) ask.findViewById(R.id.et_title)).setText("取保候审的条件是什么？");
        ((EditText) ask.findViewById(R.id.et_content)).setText("家属想申请取保候审。");
        TestSupport.click(ask.findViewById(R.id.ll_title_right_btn));
        TestSupport.waitFor(ask::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // Filtering by target 3 and a title keyword, exactly one row proves a single submit; its
        // creator is this account's empid 1.
        List<ConsultBean> stored = consults(null, "3", "取保候审");
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getCreaterid());
        assertEquals("刑事辩护", stored.get(0).getLabelname());
        assertEquals("家属想申请取保候审。", stored.get(0).getContent());
    }

    @Test
    public void aProfileThatFailsToLoadSaysWhyAndItsButtonsDoNothing() {
        TestSupport.login("zhangsan", "123456");
        settle();
        // 999 is an id the server does not know.
        PersonInfoActivity person = TestSupport.open(PersonInfoActivity.class, new Intent().putExtra("empID", 999));
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Every action is tried; none may start a screen or open the rating dialog, and the last
        // toast must still be the load error.
        for (int id : new int[] {R.id.ll_title_right_btn, R.id.ll_wenji, R.id.ll_anli, R.id.ll_ser, R.id.btn_pingjia}) {
            TestSupport.click(person.findViewById(id));
        }
        TestSupport.run(300);
        assertNull(shadowOf(person).getNextStartedActivity());
        // The latest dialog may be an earlier one or null, which instanceof also rejects; only the
        // rating dialog is ruled out.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReplyDialog2);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConsultationTheServerRefusesSaysWhyAndStaysOpen() {
        TestSupport.login("zhangsan", "123456");
        EmpBean gone = new EmpBean(); // a profile opened before the account was closed
        gone.setEmpid(999);
        gone.setEmpname("赵律师");
        // The bean goes straight to the ask screen, so the profile load is skipped and the refusal
        // comes only from the server's check on submit.
        ConsultAddActivity ask = TestSupport.open(ConsultAddActivity.class, new Intent().putExtra("data", gone));
        TestSupport.pickTags(ask, R.id.ll_select_type, "刑事辩护");
        TestSupport.type(ask, R.id.et_title, "取保候审的条件是什么？");
        TestSupport.type(ask, R.id.et_content, "家属想申请取保候审。");
        TestSupport.click(ask.findViewById(R.id.ll_title_right_btn));
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The screen must stay open after the refusal.
        assertFalse(ask.isFinishing());
    }

    @Test
    public void askingNeedsTitleContentAndCategoryAndIsOfferedToPersonsOnly() {
        TestSupport.login("zhangsan", "123456");
        PersonInfoActivity person = profile(2);
        person.findViewById(R.id.btn_zixun).performClick();
        ConsultAddActivity ask = follow(person);
        View submit = ask.findViewById(R.id.ll_title_right_btn);
        // Checks run in the order title, content, category; each submit fills one more field to
        // reach the next message.
        TestSupport.click(submit);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_title)).setText("标题");
        TestSupport.click(submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_content)).setText("内容");
        TestSupport.click(submit);
        assertEquals("分类不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());

        // Logged in as a professional, the ask button is not shown on another professional's
        // profile.
        TestSupport.login("lawyer1", "123456");
        assertFalse(profile(3).findViewById(R.id.btn_zixun).isShown());
    }

    @Test
    public void myConsultationsListsTheUsersOwnAndFiltersByKeywordAndType() {
        TestSupport.login("zhangsan", "123456");
        MainActivity main = myInfo();
        main.findViewById(R.id.ll_consult).performClick();
        ConsultSearchActivity mine = follow(main);
        assertEquals("我的咨询", TestSupport.text(mine, R.id.tv_title));
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> titles(rows).containsAll(List.of("房屋买卖合同违约如何索赔？", "家属被刑事拘留怎么办？")));
        // shown() lays the rows out first, so the target names in each row are readable texts.
        assertTrue(shown(rows).containsAll(List.of("李明律师", "王芳律师")));

        settle();
        TestSupport.search(mine, "拘留");
        TestSupport.waitFor(() -> titles(rows).equals(List.of("家属被刑事拘留怎么办？")));

        settle();
        ((EditText) mine.findViewById(R.id.et_content)).setText("");
        TestSupport.pickTags(mine, R.id.tv_type, "合同纠纷");
        TestSupport.waitFor(() -> titles(rows).equals(List.of("房屋买卖合同违约如何索赔？")));
    }

    @Test
    public void consultationsToMePageOnAndASwipeDeletesOne() {
        // Eleven consultations from empid 4 to empid 6, the office account logged in below, are
        // one more than a page of ten.
        for (int i = 1; i <= 11; i++) {
            addConsult("4", "6", "律所咨询" + i);
        }
        TestSupport.login("office1", "123456");
        MainActivity main = myInfo();
        main.findViewById(R.id.ll_ask_me).performClick();
        ConsultSearchActivity toMe = follow(main);
        assertEquals("咨询我的", TestSupport.text(toMe, R.id.tv_title));
        RecyclerView rows = toMe.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> titles(rows).size() == 10);
        // Each row shows the name of the one who asked.
        assertTrue(TestSupport.texts(TestSupport.row(rows, 0)).contains("赵强"));
        // Bringing the last row into view reaches the list's end, after which the eleventh
        // consultation is expected.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestSupport.row(rows, rows.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> titles(rows).size() == 11);

        String first = titles(rows).get(0);
        TestSupport.swipeLeft(rows, 0);
        Button delete = TestSupport.row(rows, 0).findViewById(R.id.btnDelete);
        assertTrue(delete.isShown());
        delete.performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(titles(rows).contains(first));
        assertEquals(10, titles(rows).size());
        // Counting on the server too shows the deletion reached it and not just the adapter.
        assertEquals(10, consults(null, "6", null).size());
    }

    @Test
    public void aNextPageThatFailsIsOfferedAgainAndThenLoads() {
        for (int i = 1; i <= 11; i++) {
            // Eleven more to empid 3 make sure a second page exists whatever that account already
            // holds.
            addConsult("4", "3", "分页咨询" + i);
        }
        TestSupport.login("lawyer2", "123456");
        MainActivity main = myInfo();
        main.findViewById(R.id.ll_ask_me).performClick();
        ConsultSearchActivity toMe = follow(main);
        RecyclerView rows = toMe.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> titles(rows).size() == 10);
        // While the setting points elsewhere, the next-page request is expected to fail and row
        // 10, just past the ten loaded, to become the retry footer.
        System.setProperty("law.server", "http://127.0.0.1:1"); // the network drops
        try {
            TestSupport.waitFor(() -> "加载失败，请点我重试".equals(((TextView) TestSupport.row(rows, 10)).getText().toString()));
        } finally {
            // Restored in finally, so a failed wait cannot leave the following tests pointed at
            // the failing address.
            System.setProperty("law.server", server.baseUrl());
        }
        // The total includes the consultations this account already had, so it is read from the
        // server instead of assumed to be 11.
        int all = consults(null, "3", null).size();
        // Tapping the footer asks for the page again.
        TestSupport.row(rows, 10).performClick();
        TestSupport.waitFor(() -> TestSupport.row(rows, 10) != null && titles(rows).size() == all);
        // A set of the same size means the retried page added no duplicate rows.
        assertEquals(all, new HashSet<>(titles(rows)).size());
    }

    @Test
    public void aConsultationShowsItsRepliesAndTakesAReply() {
        TestSupport.login("zhangsan", "123456");
        MainActivity main = myInfo();
        main.findViewById(R.id.ll_consult).performClick();
        ConsultSearchActivity mine = follow(main);
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> titles(rows).contains("房屋买卖合同违约如何索赔？"));
        TestSupport.tap(rows, titles(rows).indexOf("房屋买卖合同违约如何索赔？"));
        ConsultDetailActivity detail = follow(mine);
        RecyclerView replies = detail.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> TestSupport.texts(replies).containsAll(List.of("卖方收了定金后反悔，我能要求什么赔偿？",
                "可以要求卖方双倍返还定金，或者继续履行合同。")));

        detail.findViewById(R.id.ll_title_right_btn).performClick();
        // peek leaves the intent queued for follow() to open, and it is kept to route the reply's
        // result back.
        Intent asked = shadowOf(detail).peekNextStartedActivity();
        ReplyActivity reply = follow(detail);
        ((EditText) reply.findViewById(R.id.te_content)).setText("定金收据我还保留着。");
        reply.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(reply::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The reply's result is handed to the detail screen with the intent that started it, after
        // which the new reply is expected in the list.
        shadowOf(detail).receiveResult(asked, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        TestSupport.waitFor(() -> shown(replies).contains("定金收据我还保留着。"));
    }

    @Test
    public void aReplyToAConsultationDeletedMeanwhileSaysWhyAndStaysOpen() {
        TestSupport.login("zhangsan", "123456");
        // Creates a consultation from this account, empid 1, to empid 2, found again below by its
        // title.
        addConsult("1", "2", "待删除的咨询");
        ConsultBean consult = consults("1", null, "待删除的咨询").get(0);
        ReplyActivity reply = TestSupport.open(ReplyActivity.class, new Intent().putExtra("type", 101).putExtra("data", consult));
        // Deleted on the server behind the already open reply screen.
        TestSupport.request(cb -> ApiService.getInstance().consultDelete(String.valueOf(consult.getId()), "1", null, cb));
        TestSupport.type(reply, R.id.te_content, "还在吗？");
        reply.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void aReplysRatingRatesItsAuthorAndAnEmptyReplyIsRefused() {
        TestSupport.login("zhangsan", "123456");
        ConsultBean consult = consults("1", null, "房屋买卖").get(0);
        ConsultDetailActivity detail = TestSupport.open(ConsultDetailActivity.class,
                new Intent().putExtra("data", consult));
        RecyclerView replies = detail.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> TestSupport.texts(replies).contains("可以要求卖方双倍返还定金，或者继续履行合同。"));
        // The reply in row 1 is by empid 2, so rating it must raise that profile's count by
        // exactly one.
        int before = Integer.parseInt(emp(2).getEvaluatecnt());
        TestSupport.click(TestSupport.row(replies, 1).findViewById(R.id.tv_reply));
        // Confirms the rating dialog without picking any value.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestSupport.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Integer.parseInt(emp(2).getEvaluatecnt()));

        detail.findViewById(R.id.ll_title_right_btn).performClick();
        ReplyActivity reply = follow(detail);
        // Submitting with nothing typed must be refused on the screen.
        reply.findViewById(R.id.ll_title_right_btn).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void aPersonAuthorsAvatarOpensTheirPageWithContactsAndTheirHelpPosts() {
        // Only the id is set; the screen loads the rest of the post itself.
        HelpServBean post = new HelpServBean();
        post.setId(1);
        HelpItemShowActivity show = TestSupport.open(HelpItemShowActivity.class,
                new Intent().putExtra("data", post).putExtra("type", 1));
        TestSupport.waitFor(() -> TestSupport.texts(show.findViewById(R.id.recyclerView)).contains("张三"));
        // The author's avatar leads to the page of a non-professional.
        show.findViewById(R.id.iv_avatar).performClick();
        OrdinaryHomePageActivity page = follow(show);
        TestSupport.waitFor(() -> "张三".equals(TestSupport.text(page, R.id.tv_name)));
        assertEquals("13800000001", TestSupport.text(page, R.id.tv_phone));
        assertEquals("zhangsan@example.com", TestSupport.text(page, R.id.tv_email));
        // The placeholder is expected where the person has no introduction.
        assertEquals("暂无", TestSupport.text(page, R.id.tv_brief_introduction));

        page.findViewById(R.id.ll_help).performClick();
        HelpSerSearchActivity posts = follow(page);
        RecyclerView rows = posts.findViewById(R.id.recyclerView);
        // Compared as sets because the order of the two posts is not fixed.
        TestSupport.waitFor(() -> new HashSet<>(titles(rows)).equals(Set.of("离婚后孩子抚养权如何确定？", "公司拖欠工资怎么办？")));
    }

    // ---- helpers ----

    /** MainActivity with the home list loaded, the given tile tapped: the activity it starts. */
    private static <T extends Activity> T openTile(String tile) {
        settle();
        MainActivity main = TestSupport.open(MainActivity.class, new Intent());
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        // A name from the professionals list appearing shows the home data has loaded.
        TestSupport.waitFor(() -> TestSupport.texts(tiles).contains("王芳律师"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tiles.getAdapter();
        // Every tile whose type matches is tapped; if none matches, follow() finds no started
        // activity.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (tile.equals(((HomeListBean) adapter.getData().get(i)).getTypeStr())) {
                // The adapter counts header views before its data, so the data index is shifted by
                // the header count.
                TestSupport.tap(tiles, adapter.getHeaderLayoutCount() + i);
            }
        }
        return follow(main);
    }

    /** TestSupport.next once the pull-to-refresh headers have closed (setup() idles the looper, which their scroll checkers keep busy). */
    private static <T extends Activity> T follow(Activity from) {
        settle();
        return TestSupport.next(from);
    }

    /** The time a user takes: the pull-to-refresh header closes (autoRefresh() is ignored until it has). */
    private static void settle() {
        // 1500 ms of scheduled time, which has to outlast a header's closing.
        TestSupport.run(1500);
    }

    /** MainActivity of the logged-in user, side menu → 我的信息. */
    private static MainActivity myInfo() {
        settle();
        MainActivity main = TestSupport.open(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_title_left_btn).performClick();
        main.findViewById(R.id.ll_user).performClick();
        // A short run lets the menu close and the page switch finish before callers read the
        // views.
        TestSupport.run(100);
        return main;
    }

    private static PersonInfoActivity profile(int empid) {
        settle();
        PersonInfoActivity person = TestSupport.open(PersonInfoActivity.class,
                new Intent().putExtra("empID", empid));
        // A non-empty name shows the profile load has finished.
        TestSupport.waitFor(() -> TestSupport.text(person, R.id.tv_name).length() > 0);
        return person;
    }

    private static List<String> names(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        for (Object e : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            // Each row is cast to EmpBean, so this only works on lists of people.
            out.add(((EmpBean) e).getEmpname());
        }
        return out;
    }

    /** The titles of the rows of a list of ConsultBean or HelpServBean. */
    private static List<String> titles(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            // Anything that is not a ConsultBean is cast to HelpServBean, so any other row type
            // throws ClassCastException.
            out.add(o instanceof ConsultBean ? ((ConsultBean) o).getTitle() : ((HelpServBean) o).getTitle());
        }
        return out;
    }

    /** The texts of all the rows, laid out on a long screen. */
    private static List<String> shown(RecyclerView rows) {
        // Fetching row 0 first makes the list lay out its rows before their texts are read.
        TestSupport.row(rows, 0);
        return TestSupport.texts(rows);
    }

    private static List<ConsultBean> consults(String createrid, String targetid, String title) {
        // Page 1 of 100 rows; the tests pass null for a filter they do not want, as the count of
        // all consultations to one target does.
        return TestSupport.request(cb -> ApiService.getInstance().consultSearch("1", "100", createrid, targetid, title, null, null, cb));
    }

    private static void addConsult(String createrid, String targetid, String title) {
        // Every consultation added here has the same content and one category, given by code and
        // by name.
        TestSupport.request(cb -> ApiService.getInstance().consultAdd(createrid, null, targetid, null, title, "内容", "S102,", "合同纠纷", cb));
    }

    private static EmpBean emp(int empid) {
        // Reads the stored profile, for the rating count before and after a rating.
        return TestSupport.request(cb -> ApiService.getInstance().empGetDetail(String.valueOf(empid), cb));
    }
}
