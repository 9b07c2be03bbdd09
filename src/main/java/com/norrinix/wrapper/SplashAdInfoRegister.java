package com.norrinix.wrapper;

import com.norrinix.AdInfo;

public class SplashAdInfoRegister {
    public SplashAdInfoRegister(SplashAdCallback a0) {
    }
    public Object registerAdInfo(AdInfo a0) { return null; }
}
