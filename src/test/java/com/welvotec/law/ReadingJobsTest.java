/*
 * Checks the notice and book lists, reached from the main screen's side menu or from their own
 * screens, against the backend replacement that ServerTest starts. Most list tests wait for a
 * first page of ten rows and scroll to the end to load an eleventh. Some then tap a row, build the
 * detail screen it started through TestSupport.next, and compare its fields. One test cuts the
 * network during a pull-to-refresh and checks that the loaded rows and the next page to load
 * survive. The clock only moves through TestSupport's frame steps, so every wait polls a
 * condition.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvotec.law.home.BookFragment;
import com.welvotec.law.home.NoteiceFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: reading the notices (通知公告) and the recommended books (图书推荐). */
public class ReadingJobsTest extends ServerTest {

    /**
     * Counts the adapter's data items, not the row views laid out, so a row that has not been
     * drawn yet still counts.
     */
    private static int rowCount(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Waits until the list holds and shows the given number of rows and its refresh header has closed. */
    private static void waitForRows(RecyclerView list, int count) {
        // The list must sit directly inside a PtrFrameLayout, or this cast throws.
        PtrFrameLayout ptr = (PtrFrameLayout) list.getParent();
        // All four must hold at once: the count can already match while a layout is pending or the
        // refresh header is still closing, and a scroll or tap then would act on stale rows.
        TestSupport.waitFor(() -> rowCount(list) == count && !list.isLayoutRequested() && !ptr.isRefreshing()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Opens the side menu of the main screen and picks an item; returns the list of the fragment it shows. */
    private static RecyclerView fromSideMenu(FragmentActivity main, int item, Class<? extends Fragment> shown) {
        // The left title button opens the side menu before the item in it is clicked.
        main.findViewById(R.id.ll_title_left_btn).performClick();
        main.findViewById(item).performClick();
        // 100 ms is about seven 16 ms frames, which lets the fragment be shown and its view
        // inflated before the fragment manager is searched.
        TestSupport.run(100);
        // The first fragment of the given class wins; other attached fragments are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (shown.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError(shown.getSimpleName() + " not shown");
    }

    /** Scrolls to the end of the list as a finger would, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // The item count covers every adapter row, so this is the last position, which can be a
        // footer row rather than a data row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The frames give the adapter time to see that the end was reached and to ask for the next
        // page.
        TestSupport.run(100);
    }

    @Test
    public void sideMenuNoticesListNewestFirstTenAPageAndARowOpensTheNotice() {
        TestSupport.grantPermissions();
        FragmentActivity main = TestSupport.open(MainActivity.class, new Intent());
        RecyclerView notices = fromSideMenu(main, R.id.ll_noteice, NoteiceFragment.class);
        // The first page is expected to hold ten rows, with the newest notice on top.
        waitForRows(notices, 10);
        assertTrue(TestSupport.texts(notices).containsAll(List.of("案例共享栏目征稿", "2025-05-11 08:00:00")));
        assertEquals("案例共享栏目征稿", TestSupport.texts(notices).get(0));

        // The first scroll brings the second page's single row (10 to 11); the second finds
        // nothing more and the footer shows the end text.
        scrollToEnd(notices);
        waitForRows(notices, 11);
        scrollToEnd(notices);
        TestSupport.waitFor(() -> TestSupport.texts(notices).contains("没有更多数据"));

        // Position 0 is the newest notice, so the detail must repeat that row's title and time.
        TestSupport.tap(notices, 0);
        Activity detail = TestSupport.next(main);
        // The detail fills its fields after its own request, so the title is awaited before
        // anything is compared.
        TestSupport.waitFor(() -> TestSupport.text(detail, R.id.tv_ctitle).length() > 0);
        assertEquals("案例共享栏目征稿", TestSupport.text(detail, R.id.tv_ctitle));
        assertEquals("2025-05-11 08:00:00", TestSupport.text(detail, R.id.tv_date));
        assertEquals("欢迎律师投稿典型案例。", TestSupport.text(detail, R.id.tv_content));
    }

    @Test
    public void noticeListScreenListsTheNoticesAndOpensOne() {
        // The list screen is opened on its own, without the permissions the main screen needs.
        Activity screen = TestSupport.open(NoteiceListActivity.class, new Intent());
        RecyclerView notices = (RecyclerView) screen.findViewById(R.id.recyclerView);
        waitForRows(notices, 10);
        scrollToEnd(notices);
        waitForRows(notices, 11);

        // Position 10 is the only row of the second page, so the detail must show the oldest
        // notice.
        TestSupport.tap(notices, 10);
        Activity detail = TestSupport.next(screen);
        TestSupport.waitFor(() -> "平台正式上线运行".equals(TestSupport.text(detail, R.id.tv_ctitle)));
    }

    @Test
    public void sideMenuBooksListCoverTitleAuthorTenAPageAndARowOpensTheBook() {
        TestSupport.grantPermissions();
        FragmentActivity main = TestSupport.open(MainActivity.class, new Intent());
        RecyclerView books = fromSideMenu(main, R.id.ll_books, BookFragment.class);
        // Each row shows its title, then the author and the publisher with their labels.
        waitForRows(books, 10);
        assertEquals(List.of("民法典学习读本", "作者：编写组", "出版社：法律出版社"),
                TestSupport.texts(books).subList(0, 3));
        // The row view at position 0 is looked up once; the wait then polls its cover until the
        // image has loaded.
        ImageView cover = (ImageView) books.getLayoutManager().findViewByPosition(0).findViewById(R.id.image);
        TestSupport.waitFor(() -> cover.getDrawable() != null);

        scrollToEnd(books);
        waitForRows(books, 11);

        // Position 1 is the second book of the first page.
        TestSupport.tap(books, 1);
        Activity detail = TestSupport.next(main);
        TestSupport.waitFor(() -> TestSupport.text(detail, R.id.tv_name).length() > 0);
        assertEquals("劳动合同法实务", TestSupport.text(detail, R.id.tv_name));
        assertEquals("王建国", TestSupport.text(detail, R.id.tv_author));
        assertEquals("中国法制出版社", TestSupport.text(detail, R.id.tv_press));
        assertEquals("结合案例讲解劳动合同订立、履行与解除。", TestSupport.text(detail, R.id.tv_content));
        ImageView detailCover = (ImageView) detail.findViewById(R.id.iv_book);
        TestSupport.waitFor(() -> detailCover.getDrawable() != null);
    }

    @Test
    public void aFailedPullToRefreshKeepsTheLoadedPagesAndTheNextPageToLoad() {
        TestSupport.grantPermissions();
        FragmentActivity main = TestSupport.open(MainActivity.class, new Intent());
        RecyclerView books = fromSideMenu(main, R.id.ll_books, BookFragment.class);
        // Two pages are loaded first, so the next page to keep is the third.
        waitForRows(books, 10);
        scrollToEnd(books);
        waitForRows(books, 11);

        TestSupport.run(1500); // the pull-to-refresh header has closed
        // The app is pointed at port 1 on loopback, so the refresh request fails and the app shows
        // its network toast.
        System.setProperty("law.server", "http://127.0.0.1:1"); // the network drops
        try {
            ((PtrFrameLayout) books.getParent()).autoRefresh();
            TestSupport.waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server address is restored in finally, so the retry below and the later tests of
            // this class reach the server even if the toast wait times out.
            System.setProperty("law.server", server.baseUrl());
        }
        // The failed refresh must leave all eleven rows in place.
        waitForRows(books, 11);
        scrollToEnd(books);
        // With rows 0 to 10 holding data, position 11 is the footer; clicking it retries the page
        // load.
        TestSupport.row(books, 11).performClick(); // 加载失败，请点我重试
        // The footer again sits at the row count; its end text shows that the retry asked for the
        // page after the two loaded ones and found nothing.
        TestSupport.waitFor(() -> "没有更多数据".equals(((TextView) TestSupport.row(books, rowCount(books))).getText().toString()));
        // Still eleven rows: the first page was not loaded a second time.
        assertEquals(11, rowCount(books));
    }

    @Test
    public void bookListScreenListsTheFirstPage() {
        Activity screen = TestSupport.open(BookListActivity.class, new Intent());
        RecyclerView books = (RecyclerView) screen.findViewById(R.id.recyclerView);
        waitForRows(books, 10);
        assertEquals("民法典学习读本", TestSupport.texts(books).get(0));
    }

    @Test
    public void aBookDetailWithoutAnIdSaysNotFoundAndCloses() {
        // The intent carries no extras, so the screen has no book id; it shows its toast and
        // finishes during setup, so nothing needs to be awaited.
        Activity detail = TestSupport.open(BookDetailActivity.class, new Intent());
        assertEquals("对象未找到", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
