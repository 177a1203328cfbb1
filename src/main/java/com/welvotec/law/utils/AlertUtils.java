/*
 * Shows a modal prompt asking the user to log in, and opens the login screen if they accept.
 */
package com.welvotec.law.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welvotec.law.LoginActivity;

public class AlertUtils {

    public static void showLoginDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("请先登录");
        // The positive button carries the cancel label and does nothing in its handler; the dialog
        // is dismissed by the framework on click.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The negative button carries the confirm label, so it is this one that leads to the login
        // screen.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(context, LoginActivity.class);
            }
        });
        builder.create().show();

    }

    /**
     * Builds an explicit intent for the given activity class and starts it from the caller's
     * context.
     */
    private static void startActivity(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
