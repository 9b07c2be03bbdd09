package com.miui.zeus.mimo.sdk;

public class BaseVideoView {
    public static interface VideoStateListener {
    }
}
