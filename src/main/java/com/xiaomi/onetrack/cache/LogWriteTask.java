package com.xiaomi.onetrack.cache;

public class LogWriteTask {
    public LogWriteTask(String a0, String a1) {
    }
}
