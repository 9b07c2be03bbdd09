// Stand-in for the Aliyun player SDK (com.aliyun.player), written from the app's calls: process-wide player cache settings (kept; no
// media is cached here since nothing is played).
package com.aliyun.player;

public final class AliPlayerGlobalSettings {
    private static boolean localCacheEnabled;
    private static long maxBufferMemoryKB;
    private static String localCacheDir;
    private static long cacheExpireMin;
    private static long cacheMaxCapacityMB;
    private static long cacheFreeStorageMB;

    private AliPlayerGlobalSettings() {
    }

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
        AliPlayerGlobalSettings.localCacheEnabled = enable;
        AliPlayerGlobalSettings.maxBufferMemoryKB = maxBufferMemoryKB;
        AliPlayerGlobalSettings.localCacheDir = localCacheDir;
    }

    public static void setCacheFileClearConfig(long expireMin, long maxCapacityMB, long freeStorageMB) {
        cacheExpireMin = expireMin;
        cacheMaxCapacityMB = maxCapacityMB;
        cacheFreeStorageMB = freeStorageMB;
    }

    public static boolean isLocalCacheEnabled() {
        return localCacheEnabled;
    }

    public static String getLocalCacheDir() {
        return localCacheDir;
    }
}
