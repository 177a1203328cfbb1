/*
 * Stand-in for SVProgressHUD (not served): a status dialog; showErrorWithStatus shows the message
 * and closes itself after a second, as SVProgressHUD does.
 */
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

public class SVProgressHUD {
    private static final long DISMISSDELAYED = 1000;
    private final Dialog dialog;
    private final TextView tvMsg;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        tvMsg = new TextView(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        tvMsg.setPadding(padding, padding, padding, padding);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(tvMsg);
    }

    /**
     * Shows only the message text, with no error icon as SVProgressHUD draws beside it.
     */
    public void showErrorWithStatus(String string) {
        tvMsg.setText(string);
        dialog.show();
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, DISMISSDELAYED);
    }
}
