package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.loader.listener.SplashAdListener;

public class SplashDismissTask {
    public SplashDismissTask(SplashAdCallback a0, SplashAdListener a1, AdInfo a2) {
    }
}
