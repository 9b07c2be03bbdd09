package com.norrinix.loader.policy;

import com.norrinix.loader.listener.NativeAdListener;

public class NativePolicy {
    public NativeAdListener getListener() { return null; }
}
