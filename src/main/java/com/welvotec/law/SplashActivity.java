/*
 * Full-screen splash that shows the first ad picture, counts down on the skip button, then checks
 * runtime permissions and opens MainActivity. A background thread posts message 0 every second to
 * refresh the label. Message 1 triggers the permission step; it is sent three seconds after the ad
 * request settles, or at once when skip is tapped. Both paths share one Handler, which onDestroy
 * clears and nulls so the thread and late callbacks stop using it.
 */
package com.welvotec.law;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvotec.law.bean.AdsBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class SplashActivity extends Activity implements Runnable {

    /**
     * Seconds shown on the skip button. The background thread lowers it once per second and holds
     * it at 0.
     */
    private int countdown = 3;


    private TextView skipButton;
    private ImageView adImage;
    /**
     * Set by the skip button so a later ad callback does not queue a second navigation message.
     */
    private boolean skipped = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 only refreshes the label; any other what, here 1, starts the permission step.
            switch (msg.what) {
                case 0:
                    if (skipButton != null) {
                        skipButton.setText(countdown + "跳过");
                    }
                    break;

                default:
                    requestPermissions();
                    break;
            }
        }
    };

    private void requestPermissions() {
        // Below Android 6.0 (API 23), permissions are granted at install, so MainActivity opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Only READ_PHONE_STATE is required to continue; granting only the
                            // storage permissions still closes the splash.
                            if (!data.contains(Manifest.permission.READ_PHONE_STATE)) {
                                ToastUtils.showLongToast(getApplicationContext(), "部分权限未获取到！无法正常使用");
                                SplashActivity.this.finish();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                SplashActivity.this.finish();
                            }
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    ToastUtils.showLongToast(getApplicationContext(), "权限未获取到！无法正常使用");
                    SplashActivity.this.finish();
                }
            }).start();
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            SplashActivity.this.finish();
        }
    }

    /**
     * Runs from the ad request's callbacks. The label thread starts even after a skip, but message
     * 1 is queued only when skip was not tapped.
     */
    private void startCountdown() {
        new Thread(SplashActivity.this).start();
        if (handler != null && !skipped) {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, and this order keeps that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_layout);
        skipButton = (TextView) findViewById(R.id.tv_btn);
        adImage = (ImageView) findViewById(R.id.image);

        // An alpha of 125 out of 255 makes the button background about half transparent.
        skipButton.getBackground().setAlpha(125);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipped = true;
                // Removing any pending delayed message first keeps the permission step from being
                // queued twice.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        });

        ApiService.getInstance().adsList("1", "1", "1", new ResponseCallBack<BaseResponse<List<AdsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdsBean>> response) {
                if (SplashActivity.this.isFinishing()) {
                    return;
                }
                if (response.isSuccess()) {
                    List<AdsBean> list = response.getData();
                    if (list != null && !list.isEmpty()) {
                        // Only the first ad's picture is used, and Glide caches it on disk.
                        String pic = list.get(0).getPic();
                        Glide.with(SplashActivity.this).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(adImage);
                    }
                }
                startCountdown();
            }

            @Override
            public void onFail(int code, String errMsg) {
                // A failed ad request still advances the splash, so a network error does not leave
                // it stuck.
                if (!SplashActivity.this.isFinishing()) {
                    startCountdown();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so neither the label update nor the permission step runs on a
        // destroyed activity.
        handler.removeMessages(1);
        handler.removeMessages(0);
        // Nulling the handler lets run() see it is gone and leave its loop.
        handler = null;
    }

    // Posts the countdown text every second until the handler is released in onDestroy.
    @Override
    public void run() {
        while (countdown >= 0) {
            // Copied to a local so a null set by onDestroy between the check and the send cannot
            // cause a NullPointerException.
            Handler current = handler;
            if (current == null)
                break;
            current.sendEmptyMessage(0);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (countdown != 0) {
                countdown--;
            }
        }
    }
}
