package com.norrinix.wrapper;

import android.content.Context;

public abstract class RequestSDKWrapper {
    public RequestSDKWrapper(Context a0) {
    }
}
