package com.norrinix.wrapper;

public class SplashShowTask {
    public SplashShowTask(SplashAdCallback a0) {
    }
}
