/*
 * Template for server reply envelopes. The public getters delegate to protected hooks, so each
 * subclass maps its own field names and success rule while observers read model, success, message
 * and code uniformly.
 */
package com.dorvarex.lib.net.retrofit.response;

public abstract class BaseAbstractResponse<T> {
    public T getModel(){
        return getCurrentModel();
    }

    protected abstract T getCurrentModel();

    public boolean isSuccess(){
        return isCurrentSuccess();
    }

    protected abstract boolean isCurrentSuccess();

    public String getMessage(){
        return getCurrentMessage();
    }

    public int getCode(){
        return getCurrentCode();
    }

    protected abstract String getCurrentMessage();

    protected abstract int getCurrentCode();
}
