/*
 * Starts the app at SplashActivity against the backend replacement and follows it to MainActivity
 * until the home list shows a question fetched from the server. The splash is built directly with
 * Robolectric, and the intent it started is passed on by hand to build the main screen. The decor
 * view is then measured and laid out at 720 by 1280 and drawn into a bitmap. The bitmap is saved
 * as a PNG, and the screen's class, title and shown texts are printed.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.welvotec.law.widget.TitleView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, and the README's start command: SplashActivity against the backend replacement, the
 * permissions granted, the clock run until MainActivity shows the home list; prints the screen and saves
 * target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTest {
    @Test
    public void splashLeadsToTheHomeListFilledFromTheReplacement() throws Exception {
        TestSupport.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so the call below can still take it.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> shown = new ArrayList<>();
        // The list is cleared on each poll, so after the wait it holds only the texts of the last
        // pass, which are printed below.
        TestSupport.waitFor(() -> {
            shown.clear();
            shown.addAll(TestSupport.texts(main.findViewById(R.id.rl_content)));
            return shown.contains("公司拖欠工资怎么办？");
        });
        View root = main.getWindow().getDecorView();
        // The window has no real size here, so the views are measured and laid out by hand; the
        // native graphics mode makes draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("activity: " + main.getClass().getSimpleName());
        System.out.println("title: " + ((TitleView) main.findViewById(R.id.title_view)).getTitleTextView().getText());
        System.out.println("shown: " + shown);
        System.out.println("screenshot: target/start-screen.png");
    }
}
