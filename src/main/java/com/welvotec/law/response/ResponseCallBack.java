/*
 * Receives either a parsed result or a failure code with message.
 */
package com.welvotec.law.response;

/**
 * 返回信息回调接口
 */

public interface ResponseCallBack<T> {

    void onSuccess(T response);

    void onFail(int failId, String errMsg);

}
