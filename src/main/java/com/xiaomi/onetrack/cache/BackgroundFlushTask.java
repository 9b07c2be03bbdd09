package com.xiaomi.onetrack.cache;

public class BackgroundFlushTask {
    public BackgroundFlushTask(RetryHandler a0) {
    }
}
