package com.miui.zeus.mimo.sdk;

public class LoggedTask {
    public LoggedTask(String a0, String a1) {
    }
    public void run() {}
}
