/*
 * Stand-in for Android-PickerView 2.1.1 (not served): the picker dialog shown at the bottom of the screen,
 * a bar with 取消, the title and 确定 over the picker's columns (contentContainer). 确定 hands the picked
 * values to the listener (returnData) and closes the dialog; 取消 only closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout contentContainer;
    private final TextView tvTitle;
    private final Dialog dialog;

    public BasePickerView(Context context) {
        this.context = context;
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        }));
        contentContainer = new LinearLayout(context);
        contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(topBar);
        root.addView(contentContainer);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Hands the picked values to the listener (确定). */
    protected abstract void returnData();

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public BasePickerView setCancelable(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
