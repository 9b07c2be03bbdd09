package com.xiaomi.onetrack.cache;

public class CacheWriteTask {
    public CacheWriteTask(FileCache a0, String a1, String a2, String a3) {
    }
}
