package com.miui.zeus.mimo.sdk;

public class RoundOutlineProvider {
    public RoundOutlineProvider(int a0) {
    }
}
