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
import android.widget.TextView;

import com.welvotec.law.base.App;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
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
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            frame();
        }
    }

    /** Lets the given time pass on the clock. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 16) {
            frame();
        }
    }

    /** Logs a user in against the server as LoginActivity does on success. */
    public static EmpBean login(String name, String password) {
        final List<EmpBean> got = new ArrayList<>();
        ApiService.getInstance().appLogin(name, password, new ResponseCallBack<BaseResponse<EmpBean>>() {
            @Override
            public void onSuccess(BaseResponse<EmpBean> response) {
                got.add(response.getData());
            }

            @Override
            public void onFail(int failId, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        waitFor(() -> !got.isEmpty());
        App.getInstance().getPrefs().putBoolean("isLogin", true);
        App.getInstance().setEmpBean(got.get(0));
        return got.get(0);
    }

    /**
     * Builds a screen as setup() does, with the frames held while it starts: Robolectric moves the clock a frame
     * for each frame asked while setup idles the looper (a fading-in image asks for many), which can start a list's
     * delayed auto-refresh there, whose header scroll then re-posts itself at a clock that no longer moves.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ShadowChoreographer.setPaused(true);
        T activity;
        try {
            activity = Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        frame(); // its first frame is drawn
        return activity;
    }

    /** Starts the activity that the given one started last, as Android would (see open). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        run(400);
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
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
