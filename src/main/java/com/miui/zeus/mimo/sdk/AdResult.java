package com.miui.zeus.mimo.sdk;

public class AdResult<T> {
    public boolean isSuccessful() { return false; }
    public boolean getResponse() { return false; }
    public void getError() {}
}
