package com.welvotec.law;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvotec.law.base.App;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.request.okhttp.OkhttpUtils;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.widget.TitleView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Runs the main looper frame by frame (16 ms of the clock a step) while the answers of the network arrive
 * on other threads. Frame steps, not idle(): ultra-ptr's scroll checker posts itself again until time passes.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** The device: a phone with an IMEI, whose user grants the permissions the app asks for. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void frame() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        // At most 200 tasks a frame, so a task that posts itself again at the same clock time
        // cannot keep this loop running forever.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        try {
            // The short real sleep gives network threads time to post their answers to the main
            // looper.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // The 15 s limit is wall time, since the looper clock moves only when frames are run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            frame();
        }
    }

    /** Lets the given time pass on the clock. */
    public static void run(long millis) {
        // Time passes in whole 16 ms frames, rounded up: run(100) runs 7 frames, 112 ms; run(0)
        // runs none.
        for (long t = 0; t < millis; t += 16) {
            frame();
        }
    }

    /** Logs a user in against the server as LoginActivity does on success. */
    public static EmpBean login(String name, String password) {
        // Fails the test unless the server answers with success; only then are the login flag and
        // the user set.
        EmpBean emp = request(cb -> ApiService.getInstance().appLogin(name, password, cb));
        App.getInstance().getPrefs().putBoolean("isLogin", true);
        App.getInstance().setEmpBean(emp);
        return emp;
    }

    /**
     * A slow network: every request the app sends from now on waits until the returned latch is released, then
     * reaches the server, or fails as a lost connection would.
     */
    public static CountDownLatch holdRequests(boolean fail) {
        CountDownLatch release = new CountDownLatch(1);
        // Replaces the client the app sends with, for every request after this until the client is
        // set again.
        OkhttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                // An interrupted wait turns into an IOException, the way OkHttp reports a failed
                // request.
                throw new IOException(e);
            }
            if (fail) {
                throw new IOException("网络连接已断开");
            }
            return chain.proceed(chain.request());
        }).build());
        return release;
    }

    /** One request as the app makes it, waited for: the data of its successful answer. */
    public static <T> T request(Consumer<ResponseCallBack<BaseResponse<T>>> call) {
        // A list because the callback cannot assign a local; only the first answer is returned.
        List<T> got = new ArrayList<>();
        call.accept(new ResponseCallBack<BaseResponse<T>>() {
            @Override
            public void onSuccess(BaseResponse<T> response) {
                // An unsuccessful answer fails the test with the server's message.
                assertTrue(response.getMsg(), response.isSuccess());
                got.add(response.getData());
            }

            @Override
            public void onFail(int failId, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Builds a screen as setup() does, with the frames held while it starts: Robolectric moves the clock a frame
     * for each frame asked while setup idles the looper (a fading-in image asks for many), which can start a list's
     * delayed auto-refresh there, whose header scroll then re-posts itself at a clock that no longer moves.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Resumed in finally, so a failing setup does not leave later tests with paused frames.
        ShadowChoreographer.setPaused(true);
        T activity;
        try {
            activity = Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        // Without this first frame the screen has not been drawn yet.
        frame(); // its first frame is drawn
        return activity;
    }

    /** Starts the activity that the given one started last, as Android would (see open). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Null when nothing was started, and then the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the list row at the given adapter position (headers included) as a finger would. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measured 720 wide and up to 4000 tall and laid out, so the row has real coordinates;
        // without a layout findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up follows the down by 50 ms, short enough to read as a tap, not a long press.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // The 400 ms lets the click run and any screen it starts be asked for.
        run(400);
    }

    /** The list laid out on a tall screen: the row view at an adapter position. */
    public static View row(RecyclerView list, int position) {
        // A 20000 tall bound lays out many rows at once, so rows far down the list and the footer
        // have views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger dragging the list row at the given position to the left. */
    public static void swipeLeft(RecyclerView list, int position) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 600 and moves left 60 px each 16 ms five times, to x 300,
        // lifting at 100 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 600 - i * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, y, 0));
        run(100);
    }

    /** A tap half a second after the last one: ClickUtils drops taps closer than 500 ms of the wall clock. */
    public static void click(View view) {
        try {
            // The wait is real time because ClickUtils measures the wall clock, which the looper
            // clock does not move; 550 ms keeps a margin over the 500 ms.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the keyword into the screen's search box and presses 搜索. */
    public static void search(Activity activity, String keyword) {
        type(activity, R.id.et_content, keyword);
        activity.findViewById(R.id.btn_search).performClick();
    }

    /** The first shown view below root with the given text, outside the title bars; null if none. */
    public static View withText(View root, String text) {
        // An invisible or gone view hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Title bars are skipped so their buttons, such as 确定, are not found in place of the
        // dialog's or list's own.
        if (root instanceof ViewGroup && !(root instanceof TitleView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of a type below root, in order. */
    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Taps the opener, picks the row with each text in the columns of the picker dialog in turn and presses 确定. */
    public static void pick(Activity activity, int opener, String... items) {
        List<ListView> columns = picker(activity, opener);
        for (int i = 0; i < items.length; i++) {
            ListAdapter shown = columns.get(i).getAdapter();
            int row = 0;
            // The adapter items are compared with equals against the given strings, so each picked
            // item must match one exactly.
            while (row < shown.getCount() && !items[i].equals(shown.getItem(row))) {
                row++;
            }
            // A text missing from a column fails the test rather than picking the wrong row.
            assertTrue("no " + items[i], row < shown.getCount());
            columns.get(i).performItemClick(null, row, row);
        }
        confirm();
    }

    /** Taps the opener, picks the rows at these positions in the columns of the picker dialog and presses 确定. */
    public static void pickRows(Activity activity, int opener, int... rows) {
        List<ListView> columns = picker(activity, opener);
        for (int i = 0; i < rows.length; i++) {
            columns.get(i).performItemClick(null, rows[i], rows[i]);
        }
        confirm();
    }

    private static List<ListView> picker(Activity activity, int opener) {
        activity.findViewById(opener).performClick();
        // Waits until the dialog shows at least one ListView; its columns are built after it
        // opens.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).isEmpty());
        return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    }

    private static void confirm() {
        // Throws if the dialog has no shown 确定 outside a title bar.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Taps the opener, then in the ServiceTypeActivity it starts the given tags; confirms on its title bar
     * unless a tap already closed it (a one-tag choice), and hands the result back.
     */
    public static void pickTags(Activity from, int opener, String... tags) {
        from.findViewById(opener).performClick();
        // Peeked rather than taken, so next() can still take the intent, and receiveResult below
        // can match the result to it.
        Intent asked = shadowOf(from).peekNextStartedActivity();
        ServiceTypeActivity types = next(from);
        RecyclerView groups = types.findViewById(R.id.recyclerView);
        waitFor(() -> {
            // Laid out each round so the group rows exist as views to search.
            row(groups, 0);
            return withText(groups, tags[0]) != null;
        });
        for (String tag : tags) {
            row(groups, 0);
            withText(groups, tag).performClick();
        }
        // A one-tag choice already closed the screen on the tap, so 确定 is pressed only when it is
        // still open.
        if (!types.isFinishing()) {
            types.findViewById(R.id.ll_title_right_btn).performClick(); // 确定
        }
        assertTrue(types.isFinishing());
        // Hands the result to the opener, as Android would when the picker finishes.
        shadowOf(from).receiveResult(asked, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** The texts of the visible TextViews below a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so a multi-line text is one entry; empty texts are left out.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
