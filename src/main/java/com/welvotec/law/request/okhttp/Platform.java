/*
 * Provides one shared Executor that posts each Runnable to the main thread's Handler, so network
 * callbacks routed through it run on the UI thread whichever thread submits them.
 */
package com.welvotec.law.request.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 回调在主线程执行
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private final Executor executor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post only queues the command, so it runs later on the main looper, even when execute
            // is called from the main thread itself.
            handler.post(command);
        }
    };

    public static Platform get() {
        return PLATFORM;
    }

    public Executor defaultCallbackExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        defaultCallbackExecutor().execute(runnable);
    }
}
