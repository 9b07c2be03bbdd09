/*
 * Holds one process-wide ResourceManager. It is built from a DiskCache in a subdirectory of the
 * app's files directory, with 524288000 (500 × 1024 × 1024) as the second argument, and a
 * ResourceDownloader.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import mimo_1011.xor.XorCipher;

public class DefaultResourceManager extends ResourceManager {
    private static volatile DefaultResourceManager instance;

    private DefaultResourceManager(ResourceCache cache, Downloader downloader) {
        super(cache, downloader);
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. Later calls ignore
     * their context.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (DefaultResourceManager.class) {
                if (instance == null) {
                    instance = new DefaultResourceManager(DiskCache.open(FileDirUtils.getFilesSubDir(context, XorCipher.decrypt(new byte[]{}, "")), 524288000L), new ResourceDownloader(context));
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static DefaultResourceManager getInstance() {
        return instance;
    }
}
