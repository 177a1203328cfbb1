/*
 * Shows and hides one app-wide blocking progress dialog held in a static field.
 */
package com.welvotec.law.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

/**
 * 等待框工具类
 */
public class ProgressDialogUtis {

    private static ProgressDialog progressDialog;
    private static SVProgressHUD svProgressHUD;

    /**
     * 展示等待Dialog
     *
     * @param context
     * @param msg
     */
    public static void showProgressDialog(Context context, String msg) {

        // While a dialog is visible only its message changes, so repeated calls never stack
        // dialogs and the first caller's context stays in use.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * 隐藏dialog
     */
    public static void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next show always builds a new dialog
        // with the caller's context.
        progressDialog = null;
    }
}
