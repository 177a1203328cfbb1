/*
 * Robolectric tests that drive the user's own pages against the test server: the info screen and
 * the screens its rows start, the profile editor, the favourites lists and feedback. Each test
 * logs in through TestSupport, opens activities, types or taps, and then checks both the screen
 * and the server. Server data is read back through ApiService calls wrapped in
 * TestSupport.request, or for feedback straight from the server's store by reflection. Navigation
 * is followed through started intents or TestSupport.next, and asynchronous answers are awaited
 * with TestSupport.waitFor conditions, with TestSupport.run giving pending work a fixed stretch
 * where nothing can be waited on.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.welvotec.law.base.App;
import com.welvotec.law.bean.CollectBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.db.CityBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.utils.DictcodeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mobgate.MobgateServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: my info page, edit my profile, my favourites, feedback. */
public class MyInfoJobsTest extends ServerTest {

    @Test
    public void myInfoShowsTheUserAndItsRowsOpenTheirScreens() {
        // This account has empid 1, which the consultation and help intents below must carry as
        // the string "1".
        TestSupport.login("zhangsan", "123456");
        MainActivity main = myInfo().get();
        assertEquals("我的信息", TestSupport.text(main, R.id.tv_title));
        assertEquals("张三", TestSupport.text(main, R.id.tv_name));
        assertEquals("我的求助", TestSupport.text(main, R.id.tv_help));
        // Each click queues a started intent and started() takes the next one off the queue, so
        // every assertion must follow its own click in this order.
        main.findViewById(R.id.ll_edit).performClick();
        assertEquals(UserInfoEditActivty.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.ll_collect).performClick();
        assertEquals(CollectListActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.ll_consult).performClick();
        Intent mine = started(main);
        assertEquals(ConsultSearchActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("1", mine.getStringExtra("empID"));
        main.findViewById(R.id.ll_ask_me).performClick();
        // False is the default, so an intent without the isAskMe extra fails here instead of
        // passing.
        assertTrue(started(main).getBooleanExtra("isAskMe", false));
        main.findViewById(R.id.ll_help).performClick();
        Intent help = started(main);
        assertEquals(HelpSerSearchActivity.class.getName(), help.getComponent().getClassName());
        // The default 0 makes a missing type extra fail the check rather than match.
        assertEquals(1, help.getIntExtra("type", 0));
        assertEquals("1", help.getStringExtra("empID"));
    }

    @Test
    public void editMyProfileSavesEveryFieldToTheServerAndTheApp() {
        // This account has empid 3, the id its stored profile is fetched by below.
        TestSupport.login("lawyer2", "123456");
        ActivityController<MainActivity> controller = myInfo();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_edit).performClick();
        UserInfoEditActivty edit = TestSupport.next(main);
        // The editor fills its fields from a load of its own; waiting for a non-empty name makes
        // sure the old values are there before they are checked and overwritten.
        TestSupport.waitFor(() -> TestSupport.text(edit, R.id.et_name).length() > 0);

        assertEquals("王芳律师", TestSupport.text(edit, R.id.et_name));
        assertEquals("刑事辩护", TestSupport.text(edit, R.id.tv_range));
        TestSupport.type(edit, R.id.et_name, "王芳");
        edit.findViewById(R.id.tv_date).performClick();
        Dialog datePicker = ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 3 is April and the field must then read
        // 2013-04-20.
        TestSupport.views(datePicker.getWindow().getDecorView(), DatePicker.class).get(0).updateDate(2013, 3, 20);
        TestSupport.withText(datePicker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("2013-04-20", TestSupport.text(edit, R.id.tv_date));
        TestSupport.pick(edit, R.id.tv_area, "宁夏回族自治区", "石嘴山市");
        assertEquals("宁夏回族自治区石嘴山市", TestSupport.text(edit, R.id.tv_area));
        TestSupport.type(edit, R.id.et_group, "宁夏公正律师事务所");
        // The first tag was already chosen, so naming it again removes it while the other two are
        // added, which leaves exactly the pair checked below.
        TestSupport.pickTags(edit, R.id.tv_range, "刑事辩护", "劳动争议", "行政复议");
        assertEquals("劳动争议,行政复议", TestSupport.text(edit, R.id.tv_range));
        TestSupport.type(edit, R.id.ed_Introduction, "专注劳动争议与行政复议。");
        TestSupport.type(edit, R.id.et_phone, "13900000003");
        TestSupport.type(edit, R.id.et_email, "wangfang@example.com");
        TestSupport.type(edit, R.id.et_wechat, "wf_law");
        TestSupport.type(edit, R.id.et_qq, "30000003");
        TestSupport.type(edit, R.id.et_zgzbh, "16401201210000003");
        // The title bar's right button saves; the screen finishing is the sign the server accepted
        // the save.
        edit.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("保存数据成功！", ShadowToast.getTextOfLatestToast());

        EmpBean app = App.getInstance().getEmpBean();
        EmpBean stored = detail(3);
        // The copy kept by App and the record fetched again from the server must both carry every
        // edited field, so one set of assertions runs over each.
        for (EmpBean emp : List.of(app, stored)) {
            assertEquals("王芳", emp.getEmpname());
            assertEquals("2013-04-20", emp.getWorkyear());
            assertEquals("640200", emp.getAreacode2());
            assertEquals("宁夏回族自治区石嘴山市", emp.getAreaname1() + emp.getAreaname2());
            assertEquals("宁夏公正律师事务所", emp.getBelongto());
            // Codes are stored with a trailing comma after each, while names are joined by commas
            // only.
            assertEquals("S103,S301,", emp.getLabelcode());
            assertEquals("劳动争议,行政复议", emp.getLabelname());
            assertEquals("专注劳动争议与行政复议。", emp.getSeleintroduction());
            assertEquals("13900000003", emp.getLinktel());
            assertEquals("wangfang@example.com", emp.getEmail());
            assertEquals("wf_law", emp.getWeixin());
            assertEquals("30000003", emp.getQq());
            assertEquals("16401201210000003", emp.getLicno());
        }
        // The role is not on the form, so a save must leave it unchanged.
        assertEquals("lawyer", stored.getRoletype());
        // The header is expected to be redrawn from App's user when the page resumes, without a
        // new login.
        controller.pause().stop().restart().start().resume(); // back on 我的信息
        assertEquals("王芳", TestSupport.text(main, R.id.tv_name));
    }

    @Test
    public void editChecksNameAndAreaAndShowsAPersonOnlyThePersonsFields() {
        TestSupport.login("zhangsan", "123456");
        UserInfoEditActivty edit = Robolectric.buildActivity(UserInfoEditActivty.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(edit, R.id.et_name).length() > 0);
        // These rows are for professionals; for a person account each must be GONE, not merely
        // hidden.
        for (int id : new int[] {R.id.ll_zysj, R.id.ll_ls, R.id.ll_range, R.id.ed_Introduction, R.id.ll_zgzbh}) {
            assertEquals(View.GONE, edit.findViewById(id).getVisibility());
        }
        assertEquals("宁夏回族自治区银川市", TestSupport.text(edit, R.id.tv_area));
        View save = edit.findViewById(R.id.ll_title_right_btn);
        // A single space must count as empty, so the name check trims what it reads.
        TestSupport.type(edit, R.id.et_name, " ");
        save.performClick();
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        TestSupport.type(edit, R.id.et_name, "张三丰");
        // Picking the placeholder entry leaves the area empty.
        TestSupport.pick(edit, R.id.tv_area, "请上下滑动选择", "");
        save.performClick();
        assertEquals("地区不能为空！", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to finish, so a save that slipped past the checks would
        // show as a finished screen or a changed stored name.
        TestSupport.run(300);
        assertFalse(edit.isFinishing());
        assertEquals("张三", detail(1).getEmpname());
    }

    @Test
    public void anAreaListedAsItsOwnCityReplacesTheCityPickedBefore() {
        List<Boolean> areas = new ArrayList<>();
        // The city list is fetched and awaited first, so the local city table is loaded before the
        // extra row is saved into it.
        DictcodeUtils.getInstance().getCity(areas::add);
        TestSupport.waitFor(() -> !areas.isEmpty());
        DataSupport.saveAll(List.of(new CityBean("110000", "北京市", "110000"))); // a municipality listed as its own city
        // This account has empid 4, the id its stored profile is read back with.
        TestSupport.login("volunteer1", "123456");
        UserInfoEditActivty edit = Robolectric.buildActivity(UserInfoEditActivty.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(edit, R.id.et_name).length() > 0);
        TestSupport.pick(edit, R.id.tv_area, "宁夏回族自治区", "石嘴山市");
        // The second pick names a province whose only city has the same code; it must drop the
        // city picked before, so the field shows one name and the stored city code is empty.
        TestSupport.pick(edit, R.id.tv_area, "北京市", "北京市");
        assertEquals("北京市", TestSupport.text(edit, R.id.tv_area));
        edit.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(edit::isFinishing);
        EmpBean stored = detail(4);
        assertEquals("110000", stored.getAreacode1());
        assertEquals("", stored.getAreacode2());
        assertEquals("北京市", stored.getAreaname1() + stored.getAreaname2());
    }

    @Test
    public void myFavouritesListEachTypeAndARowOpensItsDetail() {
        TestSupport.login("zhangsan", "123456");
        MainActivity main = myInfo().get();
        main.findViewById(R.id.ll_collect).performClick();
        CollectListActivity types = TestSupport.next(main);
        RecyclerView typeRows = types.findViewById(R.id.recyclerView);
        assertEquals(List.of("联系人", "法律法规", "文集案例", "司法解释"), TestSupport.texts(typeRows));
        Class<?>[] details = {PersonInfoActivity.class, LawDeatilActivity.class, DocCaseDetailActivity.class,
                JudicialDetailActivity.class};
        String[] shown = {"李明律师", "中华人民共和国民法典", "法院判决卖方双倍返还定金", "婚姻家庭编的解释（一）"};
        for (int type = 0; type < 4; type++) {
            TestSupport.tap(typeRows, type);
            Activity list = TestSupport.next(types);
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            // Exactly one row means the list's own load has finished before it is tapped.
            TestSupport.waitFor(() -> titles(rows).size() == 1);
            assertEquals(TestSupport.texts(typeRows).get(type), TestSupport.text(list, R.id.tv_title));
            TestSupport.run(1200); // the refresh header closes before the next screen starts
            TestSupport.tap(rows, 0);
            Activity detail = TestSupport.next(list);
            assertEquals(details[type], detail.getClass());
            String expected = shown[type];
            // Some detail screens show their text in a WebView, so shows() adds the loaded page to
            // the visible texts before searching.
            TestSupport.waitFor(() -> shows(detail).contains(expected));
        }
    }

    @Test
    public void favouritesPageOnAndASwipeDeletesOne() {
        TestSupport.login("lawyer1", "123456");
        // Eleven favourites are one more than the first page of ten, so the list has to load a
        // second page to show them all.
        for (int law = 1; law <= 11; law++) {
            favourite(2, "2", law);
        }
        Activity list = Robolectric.buildActivity(CollectList2Activity.class, new Intent().putExtra("type", 2)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> titles(rows).size() == 10);
        // Bringing the last row into view and fetching it reaches the list's end, after which the
        // eleventh entry is expected to arrive.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestSupport.row(rows, rows.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> titles(rows).size() == 11);

        String first = titles(rows).get(0);
        // The delete button is checked as shown only after the left swipe on the first row.
        TestSupport.swipeLeft(rows, 0);
        View delete = TestSupport.row(rows, 0).findViewById(R.id.btnDelete);
        assertTrue(delete.isShown());
        delete.performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, titles(rows).size());
        assertFalse(titles(rows).contains(first));
        // The server's list must match the screen's in order, so the deletion hit the same entry
        // on both sides.
        List<String> stored = new ArrayList<>();
        for (CollectBean bean : favourites(2, "2")) {
            stored.add(bean.getTitle());
        }
        assertEquals(titles(rows), stored);
    }

    @Test
    public void feedbackFromSettingsIsStoredByTheServer() throws Exception {
        // Permissions are granted before MainActivity is opened.
        TestSupport.grantPermissions();
        TestSupport.login("volunteer1", "123456");
        MainActivity main = settings();
        main.findViewById(R.id.ll_fankui).performClick();
        FeedbackAddActivity feedback = TestSupport.next(main);
        TestSupport.type(feedback, R.id.et_linkmethod, "13800000004");
        TestSupport.type(feedback, R.id.et_content, "希望增加法规的离线下载。");
        feedback.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The row just submitted is the last one in the feedback table.
        JsonObject stored = (JsonObject) table("feedback").get(table("feedback").size() - 1);
        assertEquals("希望增加法规的离线下载。", stored.get("content").getAsString());
        assertEquals("13800000004", stored.get("linkmethod").getAsString());
        // 4 is the empid of the account logged in above.
        assertEquals(4, stored.get("createrid").getAsInt());
    }

    @Test
    public void feedbackNeedsALoginAContactAndAContent() throws Exception {
        TestSupport.grantPermissions();
        // No account is logged in yet, so the feedback row raises a login prompt instead of
        // opening the form.
        MainActivity main = settings();
        main.findViewById(R.id.ll_fankui).performClick();
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Counted before any attempt, so the end can prove that no refused submit was stored.
        int before = table("feedback").size();
        TestSupport.login("aid1", "123456");
        FeedbackAddActivity feedback = Robolectric.buildActivity(FeedbackAddActivity.class).setup().get();
        View submit = feedback.findViewById(R.id.ll_title_right_btn);
        TestSupport.type(feedback, R.id.et_content, "内容");
        submit.performClick();
        // With only content typed, the missing contact is reported first.
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.type(feedback, R.id.et_linkmethod, "13800000005");
        // A lone space must count as empty content.
        TestSupport.type(feedback, R.id.et_content, " ");
        submit.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to land before the screen and the table are checked.
        TestSupport.run(300);
        assertFalse(feedback.isFinishing());
        assertEquals(before, table("feedback").size());
    }

    /** Opens the side menu from the title bar and taps 我的信息. */
    private static ActivityController<MainActivity> myInfo() {
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_title_left_btn).performClick();
        main.findViewById(R.id.ll_user).performClick();
        // A short run lets the menu close and the page switch finish before callers read the
        // views.
        TestSupport.run(100);
        // The controller is returned, so a caller can drive lifecycle changes on the same activity
        // later.
        return controller;
    }

    /** Opens the side menu from the title bar and taps 系统设置. */
    private static MainActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_title_left_btn).performClick();
        main.findViewById(R.id.ll_setting).performClick();
        TestSupport.run(100);
        return main;
    }

    /** The texts a screen shows, with the page its web view was given. */
    private static String shows(Activity screen) {
        String page = "";
        for (WebView web : TestSupport.views(screen.getWindow().getDecorView(), WebView.class)) {
            // If a screen has several web views, only the last one's page is kept; a view that was
            // never given data adds nothing.
            page = shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
        }
        // The page is appended after the joined texts, so callers test the result with contains.
        return String.join(" ", TestSupport.texts(screen.getWindow().getDecorView())) + page;
    }

    private static Intent started(Activity from) {
        // Takes the next queued started intent off the queue; Robolectric returns null when none
        // is left.
        return shadowOf(from).getNextStartedActivity();
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        // Each row is cast to CollectBean, so this only works on favourites lists.
        for (Object bean : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            out.add(((CollectBean) bean).getTitle());
        }
        return out;
    }

    private static EmpBean detail(int empid) {
        // Fetches the stored profile from the server by empid, for comparison with what the
        // screens show.
        return TestSupport.request(cb -> ApiService.getInstance().empGetDetail(String.valueOf(empid), cb));
    }

    private static void favourite(int empid, String ftype, int target) {
        // Ids go to the API as strings; the favourites page test opens its list with type 2 to
        // match the kind "2" used here.
        TestSupport.request(cb -> ApiService.getInstance().favrtAdd(String.valueOf(empid), ftype, String.valueOf(target), null,
                null, cb));
    }

    private static List<CollectBean> favourites(int empid, String ftype) {
        // Page 1 with 20 rows covers every favourite these tests create.
        return TestSupport.request(cb -> ApiService.getInstance().favrtList("1", "20", String.valueOf(empid), ftype, cb));
    }

    /** The rows of one table of the replacement (nothing in its API reads feedback back). */
    private static List<?> table(String name) throws Exception {
        // The store field and its table method are private on the server class, so both are opened
        // by reflection and the method is invoked on the running server.
        Field store = MobgateServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Method rows = store.getType().getDeclaredMethod("table", String.class);
        rows.setAccessible(true);
        return (List<?>) rows.invoke(store.get(server), name);
    }
}
