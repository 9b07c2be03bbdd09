package com.miui.zeus.mimo.sdk;

import java.io.File;

/**
 * Cache listener of a file cache without a size limit: every file is kept, its use time refreshed.
 */
public class DefaultCacheListener implements CacheListener {

    @Override
    public void add(File file) {
        if (file != null && file.exists()) {
            // Refreshes the file's use time; a null or missing file is ignored.
            file.setLastModified(System.currentTimeMillis());
        }
    }
}
