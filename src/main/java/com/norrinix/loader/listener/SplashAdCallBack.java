package com.norrinix.loader.listener;

import com.norrinix.AdInfo;

public class SplashAdCallBack {
    public void registerAdInfo(AdInfo a0) {}
}
