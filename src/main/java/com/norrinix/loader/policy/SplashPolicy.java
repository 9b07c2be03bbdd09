package com.norrinix.loader.policy;

import com.norrinix.loader.listener.SplashAdListener;

public class SplashPolicy {
    public SplashAdListener getListener() { return null; }
    public void getAdContainer() {}
}
