package com.xiaomi.onetrack.cache;

/**
 * Writes one entry into the file cache on the cache's handler thread.
 */
public class CacheWriteTask implements Runnable {

    private final FileCache cache;
    private final String fileName;
    private final String name;
    private final String value;

    public CacheWriteTask(FileCache cache, String fileName, String name, String value) {
        this.cache = cache;
        this.fileName = fileName;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        // Values are fixed when the task is made; the write happens only when it runs.
        FileCache.writeEntry(cache, fileName, name, value);
    }
}
