/*
 * Envelope whose payload is in data and which counts as successful only when code is 200. Its
 * message text may come from either of two fields.
 */
package com.dorvarex.lib.net.retrofit.response;

import android.text.TextUtils;

public class BaseGkfwtcResponse<T> extends BaseAbstractResponse<T> {
    private int code;
    private T data;
    private String message;
    private String msg;



    @Override
    protected boolean isCurrentSuccess(){
        return code == 200;
    }

    @Override
    protected T getCurrentModel() {
        return data;
    }

    @Override
    protected String getCurrentMessage() {
        // message wins unless it is null or empty. With message "" and msg "ok", the result is
        // "ok". When both are empty, msg is returned, possibly null.
        return  TextUtils.isEmpty(message)?msg:message;
    }


    @Override
    protected int getCurrentCode(){
        return  code;
    }
}
