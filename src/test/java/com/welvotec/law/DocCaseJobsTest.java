/*
 * Drives the shared-collections and shared-cases screens through their UI. The tests open lists
 * from the home tiles and from a profile, narrow them by keyword and category, page and refresh
 * them, read a text, favourite and share it, handle a text that is missing, and delete one's own
 * entry by swiping. The helpers read titles from the adapter's data rather than from drawn views.
 * They also wait for the pull-to-refresh frame and the main looper to go quiet before the next
 * action. Test documents are stored beforehand through the app's own add request.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvotec.law.bean.DocCaseBean;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.widget.TitleView;
import com.welvotec.law.widget.TitleView02;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: shared collections (文集共享) and cases (案例共享): browse, read, favourite, share, delete own. */
public class DocCaseJobsTest extends ServerTest {

    /**
     * Every screen in this class keeps its list under the same id, so this one lookup serves them
     * all.
     */
    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /**
     * Reads the adapter's data, not the drawn rows, so it also counts items that are not laid out
     * yet; the cast assumes every item is a DocCaseBean.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            out.add(((DocCaseBean) o).getTitle());
        }
        return out;
    }

    /** Waits until the list shows the given titles, in order, and its refresh header has closed. */
    private static void waitForTitles(RecyclerView list, String... expected) {
        // List.of equality needs the same titles in the same order and nothing extra, so one
        // unexpected row fails the wait.
        TestSupport.waitFor(() -> titles(list).equals(List.of(expected)));
        settle(list);
    }

    /**
     * Lets the list show its rows, its refresh end and its header close, so that the next pull can start and no
     * header scroll re-posts itself while another screen's setup idles the looper.
     */
    private static void settle(RecyclerView list) {
        // Assumes the list's direct parent is the pull-to-refresh frame; any other parent makes
        // the cast throw.
        PtrFrameLayout ptr = (PtrFrameLayout) list.getParent();
        // All three must hold at the same moment: no layout pending, no refresh running and no due
        // task on the main looper.
        TestSupport.waitFor(() -> !list.isLayoutRequested() && !ptr.isRefreshing()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static String title(Activity activity) {
        return ((TitleView) activity.findViewById(R.id.title_view)).getTitleTextView().getText().toString();
    }

    /** Stores a document through the app's own request, as its author would publish it. */
    private static void publish(String ftype, int author, String title) {
        // The body is the title followed by a full stop, e.g. 志愿者案例01 is stored with the body
        // 志愿者案例01。; the author id is passed as a string.
        TestSupport.request(cb -> ApiService.getInstance().docCaseAdd(ftype, String.valueOf(author), null, title, null, null,
                title + "。", cb));
    }

    private static Activity profile(int empId) {
        // PersonInfoActivity takes "empID" as an int extra; waiting for a non-empty title means
        // the profile has loaded before its buttons are clicked.
        Activity profile = TestSupport.open(PersonInfoActivity.class, new Intent().putExtra("empID", empId));
        TestSupport.waitFor(() -> ((TitleView) profile.findViewById(R.id.title_view)).getTitleTextView().length() > 0);
        return profile;
    }

    @Test
    public void homeCollectionsListTheCollectionsAndARowOpensItsText() {
        TestSupport.grantPermissions();
        Activity main = TestSupport.open(MainActivity.class, new Intent());
        // The tap is by adapter position, so adding or reordering home tiles moves this index.
        TestSupport.tap(list(main), 9); // the banner header, then the tiles: 文集共享 is the ninth

        Activity docs = TestSupport.next(main);
        assertEquals("文集共享", title(docs));
        RecyclerView rows = list(docs);
        // Only the two seeded collections appear, in this order, because the screen was opened
        // from the collections tile.
        waitForTitles(rows, "银川市法律援助中心工作动态", "婚姻家庭纠纷常见问题解答");
        assertTrue(TestSupport.texts(rows).contains("作者：李明律师"));

        TestSupport.tap(rows, 1);
        Activity detail = TestSupport.next(docs);
        assertEquals("婚姻家庭纠纷常见问题解答",
                ((TitleView02) detail.findViewById(R.id.title_view)).getTitleTextView().getText().toString());
        WebView text = (WebView) detail.findViewById(R.id.webView);
        // The text is shown through loadDataWithBaseURL, so a recorded call on the shadow means
        // the content request has finished.
        TestSupport.waitFor(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        assertEquals("离婚时夫妻共同财产如何分割？子女抚养权如何确定？本文逐一解答。",
                shadowOf(text).getLastLoadDataWithBaseURL().data);
        ImageView ad = (ImageView) detail.findViewById(R.id.iv_img);
        // The detail also loads an image into iv_img; a non-null drawable shows that this load
        // finished as well.
        TestSupport.waitFor(() -> ad.getDrawable() != null);
    }

    @Test
    public void keywordAndCategoryNarrowTheCases() {
        // Type 2 opens the cases list; type 1, used further down, opens collections.
        Activity cases = TestSupport.open(DocCaseActivity.class, new Intent().putExtra("type", 2));
        assertEquals("案例共享", title(cases));
        RecyclerView rows = list(cases);
        TestSupport.waitFor(() -> !titles(rows).isEmpty());
        // The first page and its refresh must finish first, or the search below could start while
        // a refresh is still running.
        settle(rows);

        ((EditText) cases.findViewById(R.id.et_content)).setText("农民工");
        cases.findViewById(R.id.btn_search).performClick();
        waitForTitles(rows, "农民工讨薪法律援助案例");

        ((EditText) cases.findViewById(R.id.et_content)).setText("");
        cases.findViewById(R.id.tv_type).performClick();
        // The category picker is started for a result; the test answers it itself with a TagsBean
        // for code S102 under parent S1, standing in for a user's pick.
        Intent pick = shadowOf(cases).getNextStartedActivityForResult().intent;
        assertEquals(ServiceTypeActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(cases).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", new TagsBean("S102", "合同纠纷", "S1")));
        waitForTitles(rows, "某房屋买卖合同纠纷案");
    }

    @Test
    public void anAidInstitutionsProfileListsOnlyItsNewsAndCasesWithoutSearch() {
        // Profile 5 is the seeded aid institution whose lists the test expects.
        Activity profile = profile(5);
        profile.findViewById(R.id.ll_wenji).performClick();
        Activity news = TestSupport.next(profile);
        assertEquals("工作动态", title(news));
        // On a profile's list the search bar is hidden, so only the profile's own entries can
        // show.
        assertEquals(View.GONE, news.findViewById(R.id.ll_search).getVisibility());
        waitForTitles(list(news), "银川市法律援助中心工作动态");

        profile.findViewById(R.id.ll_anli).performClick();
        Activity cases = TestSupport.next(profile);
        assertEquals("援助案例", title(cases));
        waitForTitles(list(cases), "农民工讨薪法律援助案例");
    }

    @Test
    public void tenAPageThenLoadMoreThenRefreshFromTheFirstPage() {
        // Eleven documents by author 4 are one more than a page of ten, so exactly one extra row
        // must arrive on load more.
        for (int n = 1; n <= 11; n++) {
            publish("2", 4, String.format("志愿者案例%02d", n));
        }
        // The "empid" string extra limits the list to author 4, so seeded documents by other
        // authors don't enter the counts.
        Activity cases = TestSupport.open(DocCaseActivity.class, new Intent().putExtra("type", 2).putExtra("empid", "4"));
        RecyclerView rows = list(cases);
        TestSupport.waitFor(() -> titles(rows).size() == 10);
        settle(rows);
        // Newest first: the last one published, 志愿者案例11, heads page one, and 志愿者案例01 is the single
        // row on page two.
        assertEquals("志愿者案例11", titles(rows).get(0));

        // Scrolling to the last row is what makes the list ask for the next page.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> titles(rows).size() == 11);
        assertEquals("志愿者案例01", titles(rows).get(10));

        // The search button reloads from page one, so the list drops back to ten rows.
        cases.findViewById(R.id.btn_search).performClick();
        TestSupport.waitFor(() -> titles(rows).size() == 10);
    }

    @Test
    public void favouriteNeedsALoginThenShowsInMyFavouritesAndShareHandsOnTheWebAddress() {
        Activity detail = TestSupport.open(DocCaseDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("title", "婚姻家庭纠纷常见问题解答"));
        WebView text = (WebView) detail.findViewById(R.id.webView);
        TestSupport.waitFor(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);

        detail.findViewById(R.id.iv_collect).performClick();
        // While logged out, the favourite button opens a login dialog and sends no request.
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TestSupport.login("zhangsan", "123456");
        detail.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser; the wrapped intent carries the title as subject and a web
        // address ending in the collection route with id 1.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("婚姻家庭纠纷常见问题解答", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("#/collectionsharelist/1"));

        Activity favourites = TestSupport.open(CollectListActivity.class, new Intent());
        // Adapter position 2 in the favourites menu opens the favourite collections and cases.
        TestSupport.tap(list(favourites), 2); // 文集案例
        Activity docs = TestSupport.next(favourites);
        TestSupport.waitFor(() -> TestSupport.texts(list(docs)).contains("婚姻家庭纠纷常见问题解答"));
    }

    @Test
    public void aTextThatFailsToLoadSaysWhyAndItsFavouriteAndShareDoNothing() {
        // Logging in first means a favourite click can't be stopped by the login dialog, so any
        // silence below is due to the failed load.
        TestSupport.login("zhangsan", "123456");
        Activity detail = TestSupport.open(DocCaseDetailActivity.class,
                new Intent().putExtra("id", "999").putExtra("title", "已删除的文集"));
        TestSupport.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.iv_collect).performClick();
        detail.findViewById(R.id.iv_share).performClick();
        TestSupport.run(300);
        // After 300 ms the latest toast is still the load error and no activity was started, so
        // neither click produced a toast or a share.
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void onlyTheOwnerCanSwipeToDeleteAndTheDeletedItemIsGone() {
        // Published as employee 3, the account logged in next as lawyer2, so that profile's list
        // is that user's own.
        publish("1", 3, "律师二的文集");
        TestSupport.login("lawyer2", "123456");

        Activity others = TestSupport.open(DocCaseActivity.class, new Intent().putExtra("type", 1));
        RecyclerView all = list(others);
        TestSupport.waitFor(() -> titles(all).contains("律师二的文集"));
        settle(all);
        TestSupport.swipeLeft(all, 0);
        View notMine = all.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnDelete);
        // In the all-collections list, row 0's delete button stays hidden after the swipe.
        assertEquals(View.GONE, notMine.getVisibility());

        Activity profile = profile(3);
        profile.findViewById(R.id.ll_wenji).performClick();
        Activity mine = TestSupport.next(profile);
        RecyclerView rows = list(mine);
        waitForTitles(rows, "律师二的文集");
        // The id is kept so the detail can be reopened after the deletion to confirm the server no
        // longer holds it.
        int id = ((DocCaseBean) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0)).getId();
        TestSupport.swipeLeft(rows, 0);
        View delete = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the row has also gone from the adapter's data, leaving the list
        // empty.
        assertTrue(titles(rows).isEmpty());

        TestSupport.open(DocCaseDetailActivity.class, new Intent().putExtra("id", String.valueOf(id)).putExtra("title", "详情"));
        TestSupport.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBooksAndBookRecommendPlaceholdersShowTheirRows() {
        for (Class<? extends Activity> screen : List.of(BooksActivity.class, BookRecommendActivity.class)) {
            Activity activity = TestSupport.open(screen, new Intent());
            RecyclerView rows = list(activity);
            // No wait on a request here: after only 100 ms of looper time both screens must
            // already hold 20 rows.
            TestSupport.run(100);
            assertEquals(20, rows.getAdapter().getItemCount());
            // A positive child count shows the rows were actually laid out, not only held by the
            // adapter.
            assertTrue(rows.getChildCount() > 0);
        }
    }
}
