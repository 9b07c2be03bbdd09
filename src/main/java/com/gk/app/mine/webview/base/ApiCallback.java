package com.gk.app.mine.webview.base;

import com.gk.app.mine.webview.iwebInterface.IApiCallback;

/**
 * Abstract IApiCallback that carries the event name and callback id of one JS call; subclasses
 * supply onResult to deliver the reply.
 */
public abstract class ApiCallback implements IApiCallback {
    private String mEvent;

    //发送事件中的callback
    private String mCallbackEvent;

    /**
     * This stays null until setCustomCallBackEvent is called, because the constructor does not set
     * it.
     */
    private String customCallBackEvent;

    public ApiCallback(String event, String callbackEvent) {
        mEvent = event;
        mCallbackEvent = callbackEvent;
    }

    public void setEvent(String mEvent) {
        this.mEvent = mEvent;
    }

    public String getEvent() {
        return mEvent;
    }

    /**
     * Returns the callbackEvent that was given to the constructor.
     */
    public String getCallbackId() {
        return mCallbackEvent;
    }

    public String getCustomCallBackEvent() {
        return customCallBackEvent;
    }

    public void setCustomCallBackEvent(String customCallBackEvent) {
        this.customCallBackEvent = customCallBackEvent;
    }
}
