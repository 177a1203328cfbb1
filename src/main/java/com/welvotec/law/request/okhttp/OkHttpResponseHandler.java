/*
 * Adapts OkHttp's Callback to the app's ResponseCallBack. A successful HTTP response body is
 * parsed with GsonUtils into the stored Type and passed to onSuccess. Transport errors and
 * non-successful responses go to onFail instead. Every delivery is handed to Platform's execute,
 * so the callback runs on the executor Platform chooses and not directly on OkHttp's callback
 * thread.
 */
package com.welvotec.law.request.okhttp;

import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.GsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkHttpResponseHandler<T> implements Callback {

    private ResponseCallBack<T> callBack;
    private Type type;

    private Platform mPlatform = Platform.get();

    /**
     * Both arguments are required; a null one throws at construction instead of failing later
     * inside a network callback.
     */
    public OkHttpResponseHandler(ResponseCallBack<T> callBack, Type type) {
        if (callBack == null || type == null) {
            throw new NullPointerException("OkHttpResponseHandler 构造 参数不能为空！！");
        }
        this.callBack = callBack;
        this.type = type;
    }

    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                // Code 0 marks a transport-level failure; a missing exception falls back to a
                // fixed network-check message.
                callBack.onFail(0, null != e ? e.getMessage() : "请检查网络连接");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body is read and parsed on OkHttp's thread before posting, so onSuccess receives
            // the finished object.
            final T result = GsonUtils.fromJson(response.body().string(), type);
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(result);
                }
            });
        } else {
            try {
                final String errMsg = response.body().string();
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail(200, errMsg);// failId=200，内容为服务器返回主体
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // If the error body cannot be read, the result is reported as a transport failure
                // with code 0 instead.
                onFailure(call, e);
            }
        }
    }
}
