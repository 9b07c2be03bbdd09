/*
 * Holds one string constant, the file name for a disk LRU cache.
 */
package cn.rongcloud.combine_bitmap.common;

public class PortraitConstant {
    public static final String SEAL_MEETING_PORTRAIT_DISK_LRU_CACHE_FILE_NAME = "sealmeeting_disklrucache";
}
