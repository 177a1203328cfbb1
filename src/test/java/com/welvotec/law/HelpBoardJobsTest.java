/*
 * Drives the help board screens: the request and service lists, a post with its replies, the reply
 * and publish forms, the rating dialog and authors' pages. Each test reaches its screen through
 * the app's own navigation or by opening it with extras, then checks the screen's texts, toasts,
 * dialogs and started intents. Lists are read through a shared set of helpers that take the
 * adapter's HelpServBean data or the texts of the laid-out rows. Before touching a list, a test
 * waits for its first page and gives the pull-to-refresh header 1500 ms to close. Screens reached
 * by startActivity are fetched with TestSupport.next. Results from a form are handed back by hand
 * with receiveResult, using the intent peeked before next is called.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvotec.law.bean.HelpServBean;
import com.welvotec.law.db.SerTypeBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The help board (法律求助 / 法律服务): browse, read with replies, reply, rate a replier, publish, delete one's own
 * post, against the backend replacement. Seed: 求助 1 "离婚后…" and 2 "公司拖欠工资…" by 张三 (person), 服务 3 by
 * 李明律师 and 4 by 赵强 (volunteer); post 1 has replies by 李明律师 and 赵强, post 3 one by 张三.
 */
public class HelpBoardJobsTest extends ServerTest {
    /**
     * Tests find rows by these exact texts, so they have to match the seed word for word.
     */
    private static final String DIVORCE = "离婚后孩子抚养权如何确定？";
    private static final String WAGES = "公司拖欠工资怎么办？";
    private static final String LAWYER_SERVICE = "婚姻家庭、合同纠纷免费咨询";
    private static final String VOLUNTEER_SERVICE = "劳动争议法律援助服务";

    @Test
    public void homeHelpRequestsListThePostsOfThatTypeNewestFirst() {
        TestSupport.grantPermissions();
        // The home screen is set up directly; the wait for WAGES in its content means its recent
        // posts have loaded before the tile is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(main.findViewById(R.id.rl_content)).contains(WAGES));
        TestSupport.tap((RecyclerView) main.findViewById(R.id.recyclerView), 1); // the banner row, then 法律求助
        HelpSerSearchActivity list = settled(TestSupport.next(main));
        List<String> rows = rows(list);

        assertEquals("法律求助", title(list));
        // Newest first: post 2 (WAGES) must come above post 1 (DIVORCE); the >= 0 check stops a
        // missing WAGES from passing as index -1.
        assertTrue(rows.indexOf(WAGES) >= 0 && rows.indexOf(WAGES) < rows.indexOf(DIVORCE));
        assertFalse(rows.contains(LAWYER_SERVICE) || rows.contains(VOLUNTEER_SERVICE));
    }

    @Test
    public void keywordAndCategoryNarrowTheList() {
        // Type 2 lists services; with a null author every author's services are included.
        HelpSerSearchActivity list = open(listIntent(2, null));
        TestSupport.search(list, "劳动");
        // 劳动 matches the volunteer's service title but not the lawyer's.
        TestSupport.waitFor(() -> rows(list).contains(VOLUNTEER_SERVICE) && !rows(list).contains(LAWYER_SERVICE));
        TestSupport.run(1500);

        ((EditText) list.findViewById(R.id.et_content)).setText("");
        // The keyword is cleared so that the category alone decides the rows; 合同纠纷 matches the
        // lawyer's service and not the volunteer's.
        TestSupport.pickTags(list, R.id.tv_type, "合同纠纷");
        assertEquals("合同纠纷", ((TextView) list.findViewById(R.id.tv_type)).getText().toString());
        TestSupport.waitFor(() -> rows(list).contains(LAWYER_SERVICE) && !rows(list).contains(VOLUNTEER_SERVICE));
    }

    @Test
    public void postShowsWithItsRepliesAndTheirAuthorsRolesAndAvatarsOpenTheAuthors() {
        HelpSerSearchActivity list = open(listIntent(1, null));
        // The tap uses the adapter position of DIVORCE, so it follows the list's order instead of
        // a fixed index.
        TestSupport.tap(recycler(list), position(list, DIVORCE));
        HelpItemShowActivity show = TestSupport.next(list);
        // Waiting for 评价 means the reply rows, which carry that rate label, have been bound.
        TestSupport.waitFor(() -> rows(show).contains("评价"));
        List<String> rows = rows(show);

        assertEquals("求助详情", title(show));
        assertTrue(rows.contains("我和前妻离婚，孩子三岁，抚养权应该归谁？"));
        int lawyer = rows.indexOf("李明律师");
        int volunteer = rows.indexOf("赵强");
        // A role label sits in the text right after its author's name, hence name index + 1.
        assertEquals("律师", rows.get(lawyer + 1));
        assertEquals("法律援助志愿者", rows.get(volunteer + 1));
        assertTrue(lawyer < volunteer);
        TestSupport.run(1500);

        // The post author's avatar opens OrdinaryHomePageActivity with the post itself as "data",
        // while a lawyer's reply avatar opens PersonInfoActivity with an int "empID", so the
        // author's role decides the target.
        TestSupport.click(show.findViewById(R.id.iv_avatar)); // the header's: the post's author 张三, a person
        Intent home = shadowOf(show).getNextStartedActivity();
        assertEquals(OrdinaryHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, ((HelpServBean) home.getSerializableExtra("data")).getEmpid());
        TestSupport.click(avatarOf(show, "李明律师"));
        Intent info = shadowOf(show).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(2, info.getIntExtra("empID", -1));
    }

    @Test
    public void authorsListsHoldOnlyTheirPostsAndOfferNoDelete() {
        TestSupport.login("zhangsan", "123456");
        // Employee 2 is 李明律师, the same id the reply avatar passed above.
        Intent toLawyer = new Intent().putExtra("empID", 2);
        PersonInfoActivity lawyer = Robolectric.buildActivity(PersonInfoActivity.class, toLawyer).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(lawyer.getWindow().getDecorView()).contains("李明律师"));
        lawyer.findViewById(R.id.ll_ser).performClick();
        HelpSerSearchActivity services = settled(TestSupport.next(lawyer));
        // Exactly one entry, so the author filter leaves out every other service.
        assertEquals(Arrays.asList(LAWYER_SERVICE), titles(services));
        TestSupport.swipeLeft(recycler(services), 0);
        // Logged in as zhangsan, the delete button on the lawyer's row stays hidden after the
        // swipe.
        assertEquals(View.GONE, TestSupport.row(recycler(services), 0).findViewById(R.id.btnDelete).getVisibility());

        TestSupport.tap(recycler(services), 0);
        HelpItemShowActivity show = TestSupport.next(services);
        TestSupport.waitFor(() -> rows(show).contains("评价"));
        assertEquals("服务详情", title(show));
        TestSupport.run(1500);
        TestSupport.click(avatarOf(show, "张三")); // a reply by a person
        OrdinaryHomePageActivity person = TestSupport.next(show);
        TestSupport.waitFor(() -> TestSupport.texts(person.getWindow().getDecorView()).contains("张三"));
        person.findViewById(R.id.ll_help).performClick();
        HelpSerSearchActivity requests = settled(TestSupport.next(person));
        assertEquals("法律求助", title(requests));
        assertTrue(titles(requests).containsAll(Arrays.asList(WAGES, DIVORCE)));
        // Every entry on the person's request list must belong to employee 1, not only the two
        // known titles.
        for (HelpServBean post : data(requests)) {
            assertEquals(1, post.getEmpid());
        }
    }

    @Test
    public void replyNeedsTextAndThenShowsUnderThePost() {
        // lawyer2 is the account whose replies show as 王芳律师, as checked at the end.
        TestSupport.login("lawyer2", "123456");
        HelpSerSearchActivity list = open(listIntent(1, null));
        TestSupport.tap(recycler(list), position(list, WAGES));
        HelpItemShowActivity show = TestSupport.next(list);
        TestSupport.waitFor(() -> rows(show).contains("公司已经三个月没发工资了，该怎么维权？"));
        TestSupport.run(1500);
        ((TitleView) show.findViewById(R.id.title_view)).findViewById(R.id.ll_title_right_btn).performClick();
        // The started intent is peeked before next() takes it, so the reply's result can later be
        // handed back against it.
        Intent toReply = shadowOf(show).peekNextStartedActivity();
        ReplyActivity reply = TestSupport.next(show);
        View submit = reply.findViewById(R.id.ll_title_right_btn);

        submit.performClick();
        // An empty submit is refused with a toast and sends nothing.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        // System.nanoTime makes the text unique, so an older reply with the same words can't
        // satisfy the wait.
        String text = "可以向劳动监察大队投诉，答复编号 " + System.nanoTime();
        ((EditText) reply.findViewById(R.id.te_content)).setText(text);
        submit.performClick();
        TestSupport.waitFor(reply::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The result is handed back by hand with the reply's code and intent; the post screen then
        // reloads and shows the new reply.
        shadowOf(show).receiveResult(toReply, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        TestSupport.waitFor(() -> rows(show).contains(text));
        List<String> rows = rows(show);
        // The author's name is three texts before the reply content in the list's texts.
        assertEquals("王芳律师", rows.get(rows.indexOf(text) - 3));
    }

    @Test
    public void aReplyToAPostDeletedMeanwhileSaysWhyAndStaysOpen() {
        TestSupport.login("lawyer1", "123456");
        addPost("1", 1, "待删除的求助");
        // Searching by the new title reads the stored post back with the id the server gave it.
        HelpServBean post = TestSupport.<List<HelpServBean>>request(cb -> ApiService.getInstance().helpServSearch("1", "10", "1", null,
                "待删除的求助", null, null, null, null, cb)).get(0);
        // Type 100 together with the post opens the reply form for that post.
        ReplyActivity reply = TestSupport.open(ReplyActivity.class, new Intent().putExtra("type", 100).putExtra("data", post));
        // The post is deleted after the form is open and before submit, so the reply goes to a
        // post that no longer exists.
        TestSupport.request(cb -> ApiService.getInstance().helpServiceDel("1", String.valueOf(post.getId()), cb));
        TestSupport.type(reply, R.id.te_content, "可以来律所面谈。");
        reply.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed and the form stays open, so the typed reply is not lost.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void leavingAnAuthorsPageBeforeItLoadsIsSafe() {
        HelpServBean post = new HelpServBean();
        post.setEmpid(1); // 张三, who has a photo
        // Requests are held back until the latch is counted down, so the page is destroyed while
        // its profile request is still pending.
        CountDownLatch answer = TestSupport.holdRequests(false);
        ActivityController<OrdinaryHomePageActivity> page = Robolectric.buildActivity(OrdinaryHomePageActivity.class,
                new Intent().putExtra("data", post)).setup();
        page.pause().stop().destroy();
        answer.countDown();
        TestSupport.run(500);
        // The late answer leaves the destroyed page's name field empty and throws nothing.
        assertEquals("", TestSupport.text(page.get(), R.id.tv_name));
    }

    @Test
    public void loggedOutUsersAreAskedToLogInToPublishReplyOrRate() {
        HelpSerSearchActivity list = open(listIntent(1, null));
        // The title's right button is 发布; while logged out it shows the login dialog and starts
        // nothing.
        list.findViewById(R.id.ll_title_right_btn).performClick();
        assertLoginDialog();
        assertNull(shadowOf(list).peekNextStartedActivity());

        TestSupport.tap(recycler(list), position(list, DIVORCE));
        HelpItemShowActivity show = TestSupport.next(list);
        TestSupport.waitFor(() -> rows(show).contains("评价"));
        TestSupport.run(1500);
        show.findViewById(R.id.ll_title_right_btn).performClick();
        assertLoginDialog();
        TestSupport.click(TestSupport.withText(rowOf(show, "李明律师"), "评价"));
        assertLoginDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        TestSupport.run(100);
        // Confirming the dialog starts LoginActivity from the post screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateARepliesAuthorFromItsRow() {
        TestSupport.login("zhangsan", "123456");
        HelpSerSearchActivity list = open(listIntent(1, null));
        TestSupport.tap(recycler(list), position(list, DIVORCE));
        HelpItemShowActivity show = TestSupport.next(list);
        TestSupport.waitFor(() -> rows(show).contains("评价"));
        TestSupport.run(1500);
        // The profile is read before rating so that the new count and average can be worked out
        // from it.
        List<String> before = profile(show, "赵强");

        TestSupport.click(TestSupport.withText(rowOf(show, "赵强"), "评价"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sp1).performClick(); // 水平 2
        dialog.findViewById(R.id.btn_td4).performClick(); // 态度 5
        dialog.findViewById(R.id.btn_zl4).performClick(); // 质量 5
        dialog.findViewById(R.id.btn_4).performClick();   // 规范 5
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());

        List<String> after = profile(show, "赵强");
        // One more rating than before, e.g. 评价人数：1 before gives 2 after.
        int count = Integer.parseInt(value(before, "评价人数：")) + 1;
        assertEquals("评价人数：" + count, "评价人数：" + value(after, "评价人数："));
        double level = Double.parseDouble(value(before, "服务水平（").replace("）", ""));
        // New average = (old × (n − 1) + 2) / n, shown to one decimal; e.g. old 4.0 with n = 2
        // gives (4.0 + 2) / 2 = 3.0, shown as 服务水平（3.0）.
        assertEquals(String.format("服务水平（%.1f）", (level * (count - 1) + 2) / count), "服务水平（" + value(after, "服务水平（"));
    }

    @Test
    public void publishStoresThePostAndItShowsAtTheTopOnReturn() {
        TestSupport.login("zhangsan", "123456");
        HelpSerSearchActivity list = open(listIntent(1, null));
        list.findViewById(R.id.ll_title_right_btn).performClick(); // 发布
        // Peeked before next() so the question's result can be handed back to the list at the end.
        Intent toQuestion = shadowOf(list).peekNextStartedActivity();
        QuestionActivity question = TestSupport.next(list);
        assertEquals("发布求助", title(question));
        TestSupport.pickTags(question, R.id.ll_select_type, "婚姻家庭", "合同纠纷");
        // The picked categories are joined with commas, in the order they were picked.
        assertEquals("婚姻家庭,合同纠纷", ((TextView) question.findViewById(R.id.tv_type)).getText().toString());
        // System.nanoTime keeps the title unique, so the top-row check can't match an older post.
        String title = "房东不退押金怎么办？" + System.nanoTime();
        ((EditText) question.findViewById(R.id.et_title)).setText(title);
        ((EditText) question.findViewById(R.id.et_content)).setText("租约到期，房东以各种理由拒绝退还押金。");
        TestSupport.click(question.findViewById(R.id.ll_title_right_btn));
        TestSupport.waitFor(question::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        shadowOf(list).receiveResult(toQuestion, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
        TestSupport.waitFor(() -> title.equals(data(list).get(0).getTitle()));
        List<String> top = TestSupport.texts(TestSupport.row(recycler(list), 0));
        // The new top row shows author, title, both categories and a reply count of 0.
        assertTrue(top.containsAll(Arrays.asList("张三", title, "婚姻家庭", "合同纠纷", "回复0")));
    }

    @Test
    public void publishNeedsTitleContentAndCategory() {
        TestSupport.login("zhangsan", "123456");
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        assertEquals("发布服务", title(question));
        View submit = question.findViewById(R.id.ll_title_right_btn);
        // Fields are checked in order, title, content, then category, and each empty one stops the
        // submit with its own toast.
        TestSupport.click(submit);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.et_title)).setText("提供合同审查服务");
        TestSupport.click(submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.et_content)).setText("每周一至周五提供合同审查。");
        TestSupport.click(submit);
        assertEquals("分类不能为空", ShadowToast.getTextOfLatestToast());
        // With a field still missing, the form stays open.
        assertFalse(question.isFinishing());
    }

    @Test
    public void categoriesStopAtSix() {
        // the device's cached service-type dictionary: one group of seven categories
        List<SerTypeBean> dict = new ArrayList<>();
        // One parent, T0, and below it seven categories T1 to T7, each with T0 as parent, all of
        // type LAW_SERV_TYPE.
        dict.add(new SerTypeBean("T0", "民事", "LAW_SERV_TYPE", null));
        for (int i = 1; i <= 7; i++) {
            dict.add(new SerTypeBean("T" + i, "类别" + i, "LAW_SERV_TYPE", "T0"));
        }
        DataSupport.saveAll(dict);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // The seventh pick is refused with a toast and the first six stay, in the order picked.
        TestSupport.pickTags(question, R.id.ll_select_type, "类别1", "类别2", "类别3", "类别4", "类别5", "类别6", "类别7");
        assertEquals("最多6个标签！", ShadowToast.getTextOfLatestToast());
        assertEquals("类别1,类别2,类别3,类别4,类别5,类别6", ((TextView) question.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void deleteMyOwnPostFromMyInfo() {
        TestSupport.login("zhangsan", "123456");
        String title = "邻居噪音扰民如何处理？" + System.nanoTime();
        // Stored as author 1, the account logged in as zhangsan, so it shows under 我的求助.
        addPost("1", 1, title);
        TestSupport.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_user switches home to the user's own tab; 200 ms lets that tab build its views.
        main.findViewById(R.id.ll_user).performClick();
        TestSupport.run(200);
        View help = main.findViewById(R.id.rl_content).findViewById(R.id.ll_help);
        assertEquals("我的求助", ((TextView) help.findViewById(R.id.tv_help)).getText().toString());
        help.performClick();
        HelpSerSearchActivity mine = settled(TestSupport.next(main));
        // The new post is newest, so it heads the user's list.
        assertEquals(title, data(mine).get(0).getTitle());

        TestSupport.swipeLeft(recycler(mine), 0);
        View delete = TestSupport.row(recycler(mine), 0).findViewById(R.id.btnDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(titles(mine).contains(title));

        // The list is opened again from the same entry, so this is a fresh load; WAGES still being
        // there shows the load worked and only the deleted post is gone.
        help.performClick();
        HelpSerSearchActivity again = settled(TestSupport.next(main));
        assertFalse(titles(again).contains(title));
        assertTrue(titles(again).contains(WAGES));
    }

    @Test
    public void listLoadsTenAPageMoreOnScrollAndRefreshesOnPull() {
        for (int i = 1; i <= 11; i++) {
            // Eleven services by author 3 make one full page of ten plus one row for page two.
            addPost("2", 3, "刑事辩护服务 " + i);
        }
        HelpSerSearchActivity list = open(listIntent(2, "3"));
        assertEquals(10, data(list).size());
        assertEquals("刑事辩护服务 11", data(list).get(0).getTitle());
        // rows() lays the list out tall enough to show its end, which makes it load page two, so
        // 刑事辩护服务 1 arrives with a 没有更多数据 footer.
        TestSupport.waitFor(() -> rows(list).contains("刑事辩护服务 1"));
        assertEquals(11, data(list).size());
        assertTrue(rows(list).contains("没有更多数据"));
        TestSupport.run(1500);

        // A twelfth post is stored before the pull, so a refreshed page one must start with it.
        addPost("2", 3, "刑事辩护服务 12");
        View frame = list.findViewById(R.id.ptr_frame);
        int[] at = new int[2];
        // The frame's position in the window gives the y where the drag starts, 10 px below its
        // top.
        frame.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // A made-up drag: down, then ten moves 50 px apart at 16 ms steps, ending 500 px lower on
        // release, which the frame takes as a pull to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, at[1] + 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, at[1] + 10 + i * 50, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, at[1] + 510, 0));
        TestSupport.waitFor(() -> "刑事辩护服务 12".equals(data(list).get(0).getTitle()));
        // The refresh reloads from page one: ten rows with the new post on top.
        assertEquals(10, data(list).size());
    }

    // ---- helpers ----

    private static Intent listIntent(int type, String empId) {
        // The list takes "empID" as a string extra; with null, as at 389, the list covers all
        // authors.
        return new Intent().putExtra("type", type).putExtra("empID", empId);
    }

    private static HelpSerSearchActivity open(Intent intent) {
        return settled(TestSupport.open(HelpSerSearchActivity.class, intent));
    }

    /** Waits for the first page and lets the pull-to-refresh header close. */
    private static HelpSerSearchActivity settled(HelpSerSearchActivity list) {
        // Waits for the first page, then gives the refresh header 1500 ms to close before the test
        // goes on.
        TestSupport.waitFor(() -> !data(list).isEmpty());
        TestSupport.run(1500);
        return list;
    }

    private static RecyclerView recycler(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private static List<HelpServBean> data(Activity activity) {
        // The adapter's data, not the drawn rows, so it counts items that are not laid out yet.
        return ((BaseQuickAdapter<HelpServBean, ?>) recycler(activity).getAdapter()).getData();
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (HelpServBean post : data(activity)) {
            titles.add(post.getTitle());
        }
        return titles;
    }

    private static int position(Activity list, String title) {
        // Returns -1 when the title is not in the list.
        return titles(list).indexOf(title);
    }

    private static String title(Activity activity) {
        return ((TitleView) activity.findViewById(R.id.title_view)).getTitleTextView().getText().toString();
    }

    /** The texts of all the list's rows, laid out tall enough to show them all. */
    private static List<String> rows(Activity activity) {
        // row(…, 0) is called first so that the list is laid out in full before its texts are
        // read.
        TestSupport.row(recycler(activity), 0);
        return TestSupport.texts(recycler(activity));
    }

    /** The row (adapter position) whose texts hold the given name. */
    private static View rowOf(Activity activity, String name) {
        RecyclerView list = recycler(activity);
        // Called only for its layout step, so that every row is a child before the scan.
        rows(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The name must equal one whole text in the row, e.g. 李明律师; the first child holding it
            // is returned.
            if (TestSupport.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    private static View avatarOf(Activity activity, String name) {
        return rowOf(activity, name).findViewById(R.id.iv_avatar);
    }

    private static AlertDialog assertLoginDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Fails unless the latest alert is showing and reads 请先登录; the dialog is returned so a
        // caller can press its buttons.
        assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** The reply author's profile opened from the avatar in their reply row: its texts. */
    private static List<String> profile(HelpItemShowActivity show, String name) {
        // Opens the profile from that author's reply avatar and waits until the name shows, so the
        // texts are read after the load.
        TestSupport.click(avatarOf(show, name));
        PersonInfoActivity info = TestSupport.next(show);
        TestSupport.waitFor(() -> TestSupport.texts(info.getWindow().getDecorView()).contains(name));
        return TestSupport.texts(info.getWindow().getDecorView());
    }

    private static String value(List<String> texts, String prefix) {
        for (String text : texts) {
            if (text.startsWith(prefix)) {
                // Returns what follows the prefix, e.g. 评价人数：3 with prefix 评价人数： gives 3.
                return text.substring(prefix.length());
            }
        }
        throw new AssertionError("no " + prefix + " in " + texts);
    }

    /** Stores a post as the app's 发布 does. */
    private static void addPost(String type, int author, String title) {
        // The body is the title plus ：详细内容, and every post is filed under category code S201, with
        // name 刑事辩护.
        TestSupport.request(cb -> ApiService.getInstance().helpServAdd(type, String.valueOf(author), title, title + "：详细内容",
                "S201,", "刑事辩护", cb));
    }
}
