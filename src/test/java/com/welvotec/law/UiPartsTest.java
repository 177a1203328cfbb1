/*
 * Renders the app's list adapters and its four-part rating dialog under Robolectric, then checks
 * what a user would see and trigger. Each test builds beans through small factory helpers and
 * hands an adapter to show, which puts it in a RecyclerView set as the activity's content. It then
 * reads row texts, text colors and visibilities through TestSupport, clicks views, and checks the
 * listener calls, the adapter's selection and the latest toast. The activity field is shared by
 * show and the tests; JUnit 4 creates a new instance, and so a new activity, for each test method.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotec.law.adapter.ConsultReplyAdapter;
import com.welvotec.law.adapter.HomeListAdapter;
import com.welvotec.law.adapter.LawyerListAdapter;
import com.welvotec.law.adapter.TagsAdapter;
import com.welvotec.law.base.App;
import com.welvotec.law.bean.ConsultReplyBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.HomeBean;
import com.welvotec.law.bean.HomeListBean;
import com.welvotec.law.bean.Score;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.widget.BadgeView;
import com.welvotec.law.widget.ReplyDialog2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The UI parts (adapters and the rating dialog) rendered in a real RecyclerView / dialog, no server. */
@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {
    /**
     * setup() takes the activity through create, start, resume and visible, so views placed in it
     * can be laid out and clicked.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Uses a vertical LinearLayoutManager and replaces the activity's content each time, so a test
     * that calls show more than once, as lawyerRow does, only keeps the latest list on screen. The
     * TestSupport.row call's return value is dropped here.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        TestSupport.row(list, 0);
        return list;
    }

    /**
     * One bean per id, named "标签" plus the id, with "p" as the third argument; for example,
     * tags("a", "b") gives 标签a and 标签b.
     */
    private static List<TagsBean> tags(String... ids) {
        List<TagsBean> out = new ArrayList<>();
        for (String id : ids) {
            out.add(new TagsBean(id, "标签" + id, "p"));
        }
        return out;
    }

    /**
     * Holds only the child tags and not the parent's text; in the read-only test, child 1 of this
     * layout is tag "b", after "a".
     */
    private static ViewGroup tagViews(RecyclerView list) {
        return (ViewGroup) TestSupport.row(list, 0).findViewById(R.id.tagsLayout);
    }

    @Test
    public void readOnlyTagsHandTheTappedTagToTheListener() {
        TagsAdapter adapter = new TagsAdapter(activity, tags("p"), new ArrayList<>(Arrays.asList(tags("a", "b", "c"))));
        List<TagsBean> picked = new ArrayList<>();
        adapter.setListener(picked::add);
        RecyclerView list = show(adapter);

        assertEquals(Arrays.asList("标签p", "标签a", "标签b", "标签c"), TestSupport.texts(TestSupport.row(list, 0)));
        tagViews(list).getChildAt(1).performClick();
        assertEquals(1, picked.size());
        assertEquals("b", picked.get(0).getTagId());
        assertTrue(adapter.getSelectedTags().isEmpty());
    }

    @Test
    public void editableTagsToggleByIdAndStopAtSix() {
        TagsAdapter adapter = new TagsAdapter(activity, tags("p"),
                new ArrayList<>(Arrays.asList(tags("0", "1", "2", "3", "4", "5", "6"))));
        List<TagsBean> picked = new ArrayList<>();
        adapter.setListener(picked::add);
        adapter.setReadOnly(false);
        adapter.setSelectedTags(new ArrayList<>(tags("0"))); // an earlier pick, another instance with the same id
        RecyclerView list = show(adapter);
        ViewGroup views = tagViews(list);
        TextView first = (TextView) views.getChildAt(0);
        // #666666 marks a selected tag and white an unselected one.
        assertEquals(Color.parseColor("#666666"), first.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) views.getChildAt(1)).getCurrentTextColor());

        first.performClick();
        assertTrue(adapter.getSelectedTags().isEmpty());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        for (int i = 1; i <= 6; i++) {
            views.getChildAt(i).performClick();
        }
        assertEquals(6, adapter.getSelectedTags().size());
        first.performClick();
        assertEquals("最多6个标签！", ShadowToast.getTextOfLatestToast());
        assertEquals(6, adapter.getSelectedTags().size());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        views.getChildAt(3).performClick();
        assertEquals(5, adapter.getSelectedTags().size());
        assertTrue(picked.isEmpty());
    }

    /**
     * ctime and cnt are fixed for every bean; cnt 9 later shows up as the count of the first
     * HomeListBean.
     */
    private static HomeBean homeBean(String qtype, String ftype, String title, String labels, int newCount, boolean read) {
        HomeBean bean = new HomeBean();
        bean.setQtype(qtype);
        bean.setFtype(ftype);
        bean.setTitle(title);
        bean.setLabelname(labels);
        bean.setCtime("2017-12-01 12:00:00");
        bean.setCnt(9);
        bean.setNewCount(newCount);
        bean.setRead(read);
        return bean;
    }

    /** The badge's text, or null when no badge shows; exactly one BadgeView sits on the tile. */
    private static String badge(View row) {
        // If the tile has no BadgeView, badge stays null and getVisibility throws, so the test
        // fails instead of returning null.
        ViewGroup frame = (ViewGroup) row.findViewById(R.id.frame_view);
        BadgeView badge = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                assertNull("one badge a tile", badge);
                badge = (BadgeView) frame.getChildAt(i);
            }
        }
        // INVISIBLE and GONE both count as no badge.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void homeTilesShowUnreadBadgeTitleAndTwoLabelsUntilTapped() {
        List<HomeListBean> items = Arrays.asList(new HomeListBean(HomeListBean.TYPE_HELP_SERV1),
                new HomeListBean(HomeListBean.TYPE_LAWER), new HomeListBean(HomeListBean.TYPE_DOCCASE1));
        HomeListAdapter adapter = new HomeListAdapter(items, activity);
        RecyclerView list = show(adapter);
        // as HomeFragment.mapByType feeds it: keyed by HomeBean.getType(), newCount from the read data
        HomeBean help = homeBean("helpserv", "1", "公司拖欠工资怎么办？", "劳动纠纷,合同纠纷,婚姻家庭", 3, false);
        Map<String, HomeBean> beans = new HashMap<>();
        beans.put(help.getType(), help);
        // newCount 5 but read is true; the check on row 1 expects no badge, so being read hides
        // the count.
        HomeBean lawyer = homeBean("emp", "lawyer", "张律师", null, 5, true);
        beans.put(lawyer.getType(), lawyer);
        adapter.setHomeBeans(beans);

        View helpRow = TestSupport.row(list, 0);
        assertEquals("3", badge(helpRow));
        List<String> shown = TestSupport.texts(helpRow);
        // Of the three labels, only the first two appear, followed by "..."; 法律求助 is the tile's
        // own heading for TYPE_HELP_SERV1.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("法律求助", "劳动纠纷", "合同纠纷", "...", "公司拖欠工资怎么办？")));
        assertFalse(shown.contains("婚姻家庭"));
        assertNull(badge(TestSupport.row(list, 1)));
        assertTrue(TestSupport.texts(TestSupport.row(list, 1)).contains("张律师"));
        assertNull(badge(TestSupport.row(list, 2)));
        // setHomeBeans copies the bean's cnt into the matching HomeListBean.
        assertEquals(9, items.get(0).getCount());

        // a tap on the tile, as HomeFragment's click does
        help.setNewCount(0);
        // Updates one tile without a fresh map; with newCount now 0, its badge goes away.
        adapter.putHomeBean(help.getType(), help);
        assertNull(badge(TestSupport.row(list, 0)));
    }

    /**
     * The four points, 4, 5, 4 and 5, give a mean of 18 / 4 = 4.5, which matches "服务评价：4.5". empid
     * is never set, so it keeps its default of 0. labelname splits into two texts, and the two
     * area names are joined with a space.
     */
    private static EmpBean emp() {
        EmpBean emp = new EmpBean();
        emp.setEmpname("张三");
        emp.setPoints1(4);
        emp.setPoints2(5);
        emp.setPoints3(4);
        emp.setPoints4(5);
        emp.setBelongto("明德律师事务所");
        emp.setWorkyear("2010-05-01");
        emp.setAreaname1("北京市");
        emp.setAreaname2("朝阳区");
        emp.setLabelname("民事,刑事");
        return emp;
    }

    /**
     * Builds a new adapter with one bean for each call and returns the texts of its only row.
     */
    private List<String> lawyerRow(String role, EmpBean emp) {
        LawyerListAdapter adapter = new LawyerListAdapter(activity, new ArrayList<>(Arrays.asList(emp)));
        adapter.setUserType(role);
        return TestSupport.texts(TestSupport.row(show(adapter), 0));
    }

    @Test
    public void lawyerRowsShowWhatEachRoleHas() {
        assertEquals(Arrays.asList("张三", "服务评价：4.5", "执业律所：明德律师事务所", "执业时间：", "2010-05-01",
                "北京市 朝阳区", "擅长领域：", "民事", "刑事"), lawyerRow("lawyer", emp()));
        assertTrue(lawyerRow("volunteer", emp()).contains("服务时间："));
        List<String> office = lawyerRow("lawoffice", emp());
        assertTrue(office.contains("成立时间："));
        assertFalse(office.toString(), office.contains("执业律所：明德律师事务所") || office.contains("执业律所：张三"));
        assertEquals(Arrays.asList("张三", "服务评价：4.5", "北京市 朝阳区", "民事", "刑事"), lawyerRow("lawaidinst", emp()));

        // With a null firm, an empty work year and null areas, exactly three texts contain 未知: one
        // is "执业律所：未知", one is 未知 alone, and there is a third.
        EmpBean bare = emp();
        bare.setBelongto(null);
        bare.setWorkyear("");
        bare.setAreaname1(null);
        bare.setAreaname2(null);
        List<String> shown = lawyerRow("lawyer", bare);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("执业律所：未知", "未知")));
        assertEquals(3, shown.stream().filter(s -> s.contains("未知")).count());
    }

    private static ConsultReplyBean reply(int replierid, String content) {
        ConsultReplyBean reply = new ConsultReplyBean();
        reply.setReplierid(replierid);
        reply.setContent(content);
        return reply;
    }

    @Test
    public void replyRowsOfferRatingOnOthersRepliesOnlyWhenTheRowsAreReused() {
        App.getInstance().setEmpBean(emp()); // empid 0
        ConsultReplyBean mine = reply(0, "我的补充"), theirs = reply(2, "律师的回复");
        ConsultReplyAdapter adapter = new ConsultReplyAdapter(activity, new ArrayList<>(Arrays.asList(mine, theirs)));
        RecyclerView list = show(adapter);
        assertEquals(View.INVISIBLE, TestSupport.row(list, 0).findViewById(R.id.tv_reply).getVisibility());
        adapter.setNewData(new ArrayList<>(Arrays.asList(theirs, mine)));
        assertEquals(View.VISIBLE, TestSupport.row(list, 0).findViewById(R.id.tv_reply).getVisibility());
        assertEquals(View.INVISIBLE, TestSupport.row(list, 1).findViewById(R.id.tv_reply).getVisibility());
    }

    @Test
    public void ratingDialogTurnsTheCheckedButtonsIntoFourScores() {
        ReplyDialog2 dialog = new ReplyDialog2(activity);
        List<int[]> got = new ArrayList<>();
        // Records the scores in the order 水平, 态度, 质量, 规范, which matches the row order of buttons.
        dialog.setListener((Score s) -> got.add(new int[] {s.getShuiping(), s.getTaidu(), s.getZhiliang(), s.getGuifan()}));
        dialog.show();
        int[][] buttons = {
                {R.id.btn_sp0, R.id.btn_sp1, R.id.btn_sp2, R.id.btn_sp3, R.id.btn_sp4},
                {R.id.btn_td0, R.id.btn_td1, R.id.btn_td2, R.id.btn_td3, R.id.btn_td4},
                {R.id.btn_zl0, R.id.btn_zl1, R.id.btn_zl2, R.id.btn_zl3, R.id.btn_zl4},
                {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4}};
        // Confirm before any click gives [1, 1, 1, 1], so each row starts with its first button
        // checked, which is score 1.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("[1, 1, 1, 1]", Arrays.toString(got.get(0)));
        // every button of every row, each row on another score: 水平, 态度, 质量, 规范
        for (int i = 1; i <= 5; i++) {
            for (int g = 0; g < 4; g++) {
                // Button index k gives score k + 1. For i = 1, the rows click indexes 1, 2, 3 and
                // 4, giving [2, 3, 4, 5]. For i = 4, they click 4, 0, 1 and 2, giving [5, 1, 2,
                // 3]. Over i = 1 to 5, each row clicks every index once. got.get(i) is the i-th
                // confirm after the first one.
                dialog.findViewById(buttons[g][(i + g) % 5]).performClick();
            }
            dialog.findViewById(R.id.btn_confirm).performClick();
            int[] expected = new int[4];
            for (int g = 0; g < 4; g++) {
                expected[g] = (i + g) % 5 + 1;
            }
            assertEquals(Arrays.toString(expected), Arrays.toString(got.get(i)));
        }
        // The last pass, i = 5, left index 0 checked in row 0; a checked button's text is white,
        // and an unchecked one's is #1874CD.
        TextView checked = (TextView) dialog.findViewById(buttons[0][0]);
        assertEquals(Color.WHITE, checked.getCurrentTextColor());
        assertEquals(Color.parseColor("#1874CD"), ((TextView) dialog.findViewById(buttons[0][4])).getCurrentTextColor());
        // None of the six confirms closed the dialog; only cancel does.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
