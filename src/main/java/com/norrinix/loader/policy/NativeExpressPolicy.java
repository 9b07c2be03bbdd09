package com.norrinix.loader.policy;

import com.norrinix.loader.listener.NativeExpressAdListener;

public class NativeExpressPolicy {
    public NativeExpressAdListener getListener() { return null; }
    public int getViewWidth() { return 0; }
    public int getViewHeight() { return 0; }
}
