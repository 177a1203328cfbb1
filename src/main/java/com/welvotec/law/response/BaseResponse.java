/*
 * Generic envelope for a server reply: a status flag, a message and a typed payload, with success
 * judged from the flag alone.
 */
package com.welvotec.law.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = 4138927913172316984L;
    private String flag;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Success only when the flag is exactly the string "1"; a null, "0" or " 1" flag all give
     * false, since equals is called on the literal.
     */
    public boolean isSuccess() {
        return "1".equals(flag);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "flag='" + flag + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
