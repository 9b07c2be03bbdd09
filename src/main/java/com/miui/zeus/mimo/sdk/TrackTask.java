package com.miui.zeus.mimo.sdk;

public class TrackTask {
    public TrackTask(String a0, String a1) {
    }
}
