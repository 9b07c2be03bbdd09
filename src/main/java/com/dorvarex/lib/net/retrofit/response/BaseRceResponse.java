/*
 * Envelope with the payload in result and the text in msg. Success is decided only by code being
 * exactly 10000.
 */
package com.dorvarex.lib.net.retrofit.response;

public class BaseRceResponse<T> extends BaseAbstractResponse<T> {


    private int code;
    private String msg;
    private T result;

    @Override
    protected boolean isCurrentSuccess(){
        return code == 10000;
    }

    @Override
    protected T getCurrentModel() {
        return result;
    }

    @Override
    protected String getCurrentMessage() {
        return  msg;
    }

    @Override
    protected int getCurrentCode(){
        return  code;
    }

}
