/*
 * Robolectric tests that drive the splash screen, the home list, the side menu and the settings
 * page, checking started intents, toasts, dialogs and stored dictionary rows against the server
 * that ServerTest provides. Each test builds its activities with Robolectric and advances the main
 * looper through TestSupport.run and TestSupport.waitFor, so network replies and image loads land
 * before the assertions. startMain grants permissions and waits until the home tiles and both
 * banner images are in, and most home tests start from it. tile and badge read a tile's texts by
 * forcing a tall layout of the RecyclerView, shown finds the visible content fragment, and
 * assertShows compares a drawn pixel with a colour derived from the image's file name.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotec.law.db.RoletypeBean;
import com.welvotec.law.home.BookFragment;
import com.welvotec.law.home.DonateFragment;
import com.welvotec.law.home.HelpFragment;
import com.welvotec.law.home.HomeFragment;
import com.welvotec.law.home.NoteiceFragment;
import com.welvotec.law.home.SettingFragment;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.widget.TitleView;
import com.yanzhenjie.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the start, the home screen, the side menu, settings and the simple pages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest extends ServerTest {

    @Test
    public void skipOnTheSplashLeadsToTheHomeWithoutWaitingForTheCountdown() {
        // Granting permissions up front lets the skip go straight to MainActivity; without them
        // the splash asks first, as the next test shows.
        TestSupport.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.tv_btn);
        // While the countdown runs the label reads a digit followed by 跳过; waiting for a digit
        // from 0 to 3 makes sure the countdown is running before the click.
        TestSupport.waitFor(() -> skip.getText().toString().matches("[0-3]跳过"));
        skip.performClick();
        // Only a short looper run follows the click, so the MainActivity start checked next comes
        // from the skip and not from the countdown reaching its end.
        TestSupport.run(32);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Glide's engine is static: a load left running at the end of a test never ends in the next one
        TestSupport.waitFor(() -> ((ImageView) splash.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void splashShowsTheFirstAdAndClosesWhenThePhonePermissionIsDenied() {
        // No permissions are granted here, so the splash has to ask for them once it moves on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.image);
        TestSupport.waitFor(() -> ad.getDrawable() != null);
        // The first ad is drawn in the colour tied to its file name; assertShows does the pixel
        // check.
        assertShows("ad-splash.png", ad);

        // after the countdown rc12 asks through its own PermissionActivity; the user denies
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it, so later checks see only what is started after it.
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // resolveActivity finds the activity only if the manifest declares it, which a device
        // needs in order to start it.
        assertNotNull("registered, as a device needs", splash.getPackageManager().resolveActivity(ask, 0));
        PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // The shadow records the permissions that PermissionActivity asked the platform for, along
        // with the request code the result must echo.
        ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // A result array of the same length with every entry PERMISSION_DENIED is fed back, as the
        // platform would after a refusal.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        TestSupport.run(200);
        assertEquals("权限未获取到！无法正常使用", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // The splash starts exactly one more intent, with the platform's permission request
        // action, and nothing after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAdArrivingAfterASkipNeitherAsksAgainNorLoadsIntoTheClosedSplash() {
        // the permission prompt is still open when the ad arrives: it is asked once
        CountDownLatch ad = TestSupport.holdRequests(false);
        SplashActivity asking = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The skip is pressed without permissions, which opens the permission prompt while the ad
        // is still outstanding.
        asking.findViewById(R.id.tv_btn).performClick();
        TestSupport.run(32);
        ad.countDown();
        // A long run after the ad is released gives a second prompt time to appear; only one
        // PermissionActivity intent may be found.
        TestSupport.run(4000);
        assertEquals(PermissionActivity.class.getName(), shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(asking).getNextStartedActivity());

        // permissions granted: the splash has gone on to the home and is destroyed when the ad arrives
        TestSupport.grantPermissions();
        ad = TestSupport.holdRequests(false);
        // The controller is kept this time so the splash can be taken through its lifecycle to
        // destroyed.
        ActivityController<SplashActivity> skipped = Robolectric.buildActivity(SplashActivity.class).setup();
        skipped.get().findViewById(R.id.tv_btn).performClick();
        TestSupport.waitFor(skipped.get()::isFinishing);
        // Destroying the splash before releasing the latch makes the ad reply arrive for an
        // activity that no longer exists; that reply must start nothing.
        skipped.pause().stop().destroy();
        ad.countDown();
        TestSupport.run(500);
        // MainActivity, started by the skip, is the only activity started; the late ad adds
        // nothing.
        assertEquals(MainActivity.class.getName(), shadowOf(skipped.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(skipped.get()).getNextStartedActivity());
    }

    @Test
    public void homeRequestsFailingAfterTheScreenIsGoneOnlyTellTheNetworkIsDown() {
        TestSupport.grantPermissions();
        // This time the latch is taken with true, and once released the held requests end in the
        // failure toast checked below.
        CountDownLatch network = TestSupport.holdRequests(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home is destroyed before the requests are released, so their failures reach a screen
        // that is gone.
        main.pause().stop().destroy();
        network.countDown();
        TestSupport.run(500);
        // The only visible effect expected is the network failure toast.
        assertEquals("获取数据失败，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsTheBannerAndEachKindsNewestAndATappedTileStaysRead() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // One row per tile in list order: the kind name, its tags, and the title of that kind's
        // newest record; the 法律援助 机构 row has two tags.
        String[][] tiles = {{"法律求助", "劳动争议", "公司拖欠工资怎么办？"}, {"法律服务", "劳动争议", "劳动争议法律援助服务"},
                {"找律师", "刑事辩护", "王芳律师"}, {"法律援助 自愿者", "劳动争议", "赵强"}, {"律师事务 所", "合同纠纷", "宁夏正义律师事务所"},
                {"法律援助 机构", "婚姻家庭", "劳动争议", "银川市法律援助中心"},
                {"法律法规 库", "规范性文件", "银川市人民政府关于规范行政执法的决定"},
                {"司法解释", "行政", "最高人民法院关于审理行政协议案件若干问题的规定"},
                {"文集共享", "劳动争议", "银川市法律援助中心工作动态"}, {"案例共享", "劳动争议", "农民工讨薪法律援助案例"}};
        // Each tile reads [name, badge, tag…, time, title]. The badge must be positive and the
        // second-to-last text, the relative time, must end in 前. Removing it at size()-2 and then
        // the badge at 1 leaves [name, tag…, title] to compare with the row.
        for (int i = 0; i < tiles.length; i++) {
            List<String> shown = tile(list, i);
            assertTrue(shown.toString(), badge(shown) > 0 && shown.remove(shown.size() - 2).endsWith("前"));
            shown.remove(1);
            assertEquals(Arrays.asList(tiles[i]), shown);
        }
        // Each banner child must show its own ad image, in order.
        ViewGroup banner = main.findViewById(R.id.banner);
        assertShows("ad-banner-1.png", (ImageView) banner.getChildAt(0));
        assertShows("ad-banner-2.png", (ImageView) banner.getChildAt(1));

        // 文集共享 opens its list and is reported read: no badge on return, nor after a new start
        int caseBadge = badge(tile(list, 9));
        TestSupport.tap(list, 9);
        assertEquals(DocCaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A stop and restart of the same home is enough for tile 8's badge to be gone.
        controller.pause().stop().restart().start().resume();
        assertEquals(0, badge(tile(list, 8)));
        // The looper runs on so the read report can finish before a second MainActivity starts.
        TestSupport.run(300);
        // A fresh home loads its tiles anew; tile 8 must still show no badge, while 案例共享 keeps the
        // count it had before.
        ActivityController<MainActivity> again = startMain();
        RecyclerView list2 = again.get().findViewById(R.id.recyclerView);
        assertEquals(0, badge(tile(list2, 8)));
        assertEquals(caseBadge, badge(tile(list2, 9)));

        // Back on the home moves the app to the background; a record added meanwhile shows when it comes back
        again.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(again.get()).isTaskMovedToBack());
        again.pause().stop();
        // The document is added through the app's ApiService while the home is stopped.
        addDocument("新的文集", "婚姻家庭");
        again.restart().start().resume();
        // On resume the home reloads; the new record becomes tile 8's newest, with a badge of 1
        // and the time 刚刚.
        TestSupport.waitFor(() -> tile(list2, 8).contains("新的文集"));
        assertEquals(Arrays.asList("文集共享", "1", "婚姻家庭", "刚刚", "新的文集"), tile(list2, 8));

        // Per tile: the started activity's simple name, then optionally an extra key and its
        // expected value.
        String[][] opens = {{"HelpSerSearchActivity", "type", "1"}, {"HelpSerSearchActivity", "type", "2"},
                {"LawyerListActivity", "roletype", "lawyer"}, {"LawyerListActivity", "roletype", "volunteer"},
                {"LawyerListActivity", "roletype", "lawoffice"}, {"LawyerListActivity", "roletype", "lawaidinst"},
                {"LawDatabaseActivity"}, {"JudcSearchActivity"}, {"DocCaseActivity", "type", "1"}, {"DocCaseActivity", "type", "2"}};
        for (int i = 0; i < opens.length; i++) {
            // Tile i sits at list position i + 1.
            TestSupport.tap(list2, i + 1);
            Intent intent = shadowOf(again.get()).getNextStartedActivity();
            assertEquals(R.class.getPackage().getName() + "." + opens[i][0], intent.getComponent().getClassName());
            if (opens[i].length > 1) {
                // String.valueOf lets the expected text match whether the extra is stored as a
                // number or as a String.
                assertEquals(opens[i][2], String.valueOf(intent.getExtras().get(opens[i][1])));
            }
        }
    }

    @Test
    public void sideMenuRowsShowTheirSectionsAndBackClosesTheMenu() {
        MainActivity main = startMain().get();
        // The menu frame stays GONE until the title bar's left button opens it.
        View menu = main.findViewById(R.id.id_left_menu_frame);
        TextView title = ((TitleView) main.findViewById(R.id.title_view)).getTitleTextView();
        TextView leftWord = main.findViewById(R.id.title_view).findViewById(R.id.tv_left);
        assertEquals(View.GONE, menu.getVisibility());
        // Each row holds the menu item id, the expected title and the expected fragment class;
        // home comes last, so the loop ends back on the home.
        Object[][] rows = {{R.id.ll_noteice, "通知公告", NoteiceFragment.class}, {R.id.ll_books, "图书推荐", BookFragment.class},
                {R.id.ll_help, "检索帮助", HelpFragment.class}, {R.id.ll_setting, "系统设置", SettingFragment.class},
                {R.id.ll_donate, "平台捐赠", DonateFragment.class}, {R.id.ll_home, "联众法律公共服务平台", HomeFragment.class}};
        for (Object[] row : rows) {
            main.findViewById(R.id.ll_title_left_btn).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            main.findViewById((Integer) row[0]).performClick();
            // The row click swaps the content fragment and hides the menu; the short run lets the
            // fragment transaction complete.
            TestSupport.run(100);
            assertEquals(row[1], title.getText().toString());
            // The left title word reads 菜单 only on the home and 返回 in every other section.
            assertEquals(row[2] == HomeFragment.class ? "菜单" : "返回", leftWord.getText().toString());
            assertEquals(row[2], shown(main).getClass());
            assertEquals(View.GONE, menu.getVisibility());
            if (row[2] == HelpFragment.class) {
                // The help fragment loads the bundled law.html asset into its WebView.
                assertEquals("file:///android_asset/law.html", shadowOf((WebView) shown(main).getView().findViewById(R.id.webView)).getLastLoadedUrl());
            }
        }

        // 我的信息 logged out: the login dialog, whose 确定 opens LoginActivity; the menu stays open
        main.findViewById(R.id.ll_title_left_btn).performClick();
        // With nobody logged in, 我的信息 raises the login dialog and leaves the menu open.
        main.findViewById(R.id.ll_user).performClick();
        assertLoginAsked(main);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Back with the menu open only closes the menu; unlike Back on the plain home, the task is
        // not moved to the background.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void homeFooterOpensThePlatformSiteOnTheServerOfTheSetting() {
        MainActivity main = startMain().get();
        // Position 11 follows the ten tiles at positions 1 to 10; clicking its first child must
        // open WebViewActivity on the server's base URL.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        ((ViewGroup) list.getLayoutManager().findViewByPosition(11)).getChildAt(0).performClick();
        WebViewActivity web = TestSupport.next(main);
        assertEquals(server.baseUrl(), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void settingsClearTheDictionariesOpenAboutAndAskALoggedOutUserToLogIn() {
        MainActivity main = startMain().get();
        // The home loads role types into LitePal at start; waiting for rows makes the clear below
        // meaningful.
        TestSupport.waitFor(() -> DataSupport.count(RoletypeBean.class) > 0);
        main.findViewById(R.id.ll_title_left_btn).performClick();
        main.findViewById(R.id.ll_setting).performClick();
        TestSupport.run(100);
        View settings = shown(main).getView();

        // 清除缓存 deletes the stored dictionaries at once, so the count is already 0 right after the
        // click.
        settings.findViewById(R.id.ll_clear).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataSupport.count(RoletypeBean.class));
        List<Boolean> loaded = new ArrayList<>();
        // getRoleType reports through a Boolean callback; after the clear it must fetch again,
        // report true and store rows anew.
        DictcodeUtils.getInstance().getRoleType(loaded::add);
        TestSupport.waitFor(() -> !loaded.isEmpty());
        assertTrue(loaded.get(0) && DataSupport.count(RoletypeBean.class) > 0);

        settings.findViewById(R.id.ll_about).performClick();
        AboutActivity about = TestSupport.next(main);
        assertEquals("关于", ((TitleView) about.findViewById(R.id.title_view)).getTitleTextView().getText().toString());
        // 意见反馈 and 账号管理 both need a login and raise the dialog instead of opening.
        for (int row : new int[] {R.id.ll_fankui, R.id.ll_account}) {
            settings.findViewById(row).performClick();
            assertLoginAsked(main);
        }

        // SettingActivity lists the same rows as the fragment, on a screen of its own.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("系统设置", "账号管理", "清除缓存", "意见反馈", "关于")));
    }

    private static void assertLoginAsked(MainActivity main) {
        // Takes the latest AlertDialog, checks that it asks to log in, presses its negative-slot
        // button, and after a short looper run expects LoginActivity to start.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.run(16);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** MainActivity on a device that granted the permissions, once the home and its banner have loaded. */
    private static ActivityController<MainActivity> startMain() {
        TestSupport.grantPermissions();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        ViewGroup banner = controller.get().findViewById(R.id.banner);
        // Waits until tile 9 holds more than its name, meaning its data has arrived, and both
        // banner images have drawables, so callers get a fully loaded home.
        TestSupport.waitFor(() -> tile(list, 9).size() > 1 && banner.getChildCount() > 1
                && ((ImageView) banner.getChildAt(0)).getDrawable() != null && ((ImageView) banner.getChildAt(1)).getDrawable() != null);
        return controller;
    }

    /** The fragment shown in the content area. */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Null entries are skipped. Only a visible fragment hosted in rl_content counts, so
            // hidden sections in the same container are passed over; the method returns null if
            // none is shown.
            if (f != null && f.getId() == R.id.rl_content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The texts of the home tile at the given index (name, badge, tags, time, title), the list laid out tall enough for every row. */
    private static List<String> tile(RecyclerView list, int index) {
        // Measuring 720 wide and up to 4000 tall, then laying out at the measured height, makes
        // the RecyclerView bind every row, so findViewByPosition also finds rows beyond a screen's
        // height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(index + 1);
        // A row that is not bound gives an empty list, which badge reads as 0 and startMain's wait
        // treats as not loaded yet.
        return row == null ? new ArrayList<>() : TestSupport.texts(row);
    }

    /** The unread badge shown next to the tile's name, 0 if none. */
    private static int badge(List<String> tile) {
        // Example: [文集共享, 1, 婚姻家庭, …] gives 1, while [文集共享, 婚姻家庭, …] gives 0 because 婚姻家庭 is not
        // all digits.
        return tile.size() > 1 && tile.get(1).matches("\\d+") ? Integer.parseInt(tile.get(1)) : 0;
    }

    private static void addDocument(String title, String tag) {
        // TestSupport.request hands the callback to docCaseAdd, so the record is created through
        // the same API the app uses.
        TestSupport.request(cb -> ApiService.getInstance().docCaseAdd("1", "1", "张三", title, "t1,", tag, "内容", cb));
    }

    /** The image shows the solid colour the replacement paints its seed image of that name in (decoded as RGB 565). */
    private static void assertShows(String file, ImageView image) {
        Drawable drawable = image.getDrawable();
        // A cross-fade leaves a TransitionDrawable; layer 1 is the image being faded to, and layer
        // 0 is what it replaces.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // The drawable is painted into a 4 by 4 ARGB bitmap, so pixel (2, 2) lies inside it
        // whatever the scaling.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        // OR with 0x404040 sets bit 0x40 in each of the three low bytes, so every channel of the
        // expected colour is at least 64.
        int want = file.hashCode() | 0x404040, got = bitmap.getPixel(2, 2);
        // Shifts 0, 8 and 16 compare blue, green and red. The tolerance of 8 allows for RGB 565,
        // which keeps 5 or 6 bits per channel and can lose up to 7 of a byte.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(file, Math.abs((want >> shift & 0xFF) - (got >> shift & 0xFF)) <= 8);
        }
    }
}
