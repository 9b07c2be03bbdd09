/*
 * Static tuning values the preloader reads when it sets up the local cache and the preload length.
 * CACHE_IS_ENABLE defaults to false unless it is assigned before the preloader is first created.
 */
package com.dorvarex.lib.config.gkfwtc.utils.player;

public class GlobalSettings {

    // 是否启动缓存视频流
    public static boolean CACHE_IS_ENABLE;
    //存储路径，保证存储的文件始终存在，否则程序会出现未知的问题。
    public static String CACHE_DIR = "";
    //缓存文件的最长存储时间，单位天。
    public static int CACHE_EXPIRED_TIME = 1;
    //缓存的最大占用空间，单位MB。
    public static int CACHE_SIZE = 50 * 1024;
    //在指定存储路径下，至少要保证的剩余空间，单位MB。
    public static int CACHE_FREE_STORAGE_SIZE = 1024;
    //视频缓存到内存中的最大占用大小，单位MB。
    public static int CACHE_MEMORY_SIZE = 1000;
    //视频播放时预下载的视频长度，单位MS。提升"起播速度"
    public static int DURATION = 5 * 1000;
}
