package com.norrinix.wrapper;

public class SplashClickTask {
    public SplashClickTask(SplashAdCallback a0) {
    }
}
