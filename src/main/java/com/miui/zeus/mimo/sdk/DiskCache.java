/*
 * Stores string values in a size-bounded disk LRU cache with one value per entry, under the hash
 * of each caller key. getValue opens an editor for the hashed key, returns the value read through
 * it, and keeps the editor in editors under the raw key. A later commitOrAbort on the same key
 * commits or discards that edit and flushes, so the two calls must come in pairs. getAndRemove
 * reads a committed value and deletes it in one step.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskCache implements CacheStore {
    public static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    private DiskLruCache diskLruCache;
    private String cacheDir;
    /**
     * Edits opened by getValue and not yet finished, keyed by the caller's raw key.
     */
    private ConcurrentHashMap<String, DiskLruCache.Editor> editors = new ConcurrentHashMap<>();

    private DiskCache() {

    }

    /**
     * Uses app version 1 and one value per entry. Any failure returns null, so callers must check.
     * getFilePath joins dir and the entry name with no separator, so dir must end with one.
     */
    public static DiskCache open(String dir, long maxSize) {
        try {
            DiskCache cache = new DiskCache();
            cache.cacheDir = dir;
            cache.diskLruCache = DiskLruCache.open(new File(dir), 1, 1, maxSize);
            return cache;
        } catch (Exception ex) {
            return null;
        }
    }

    private String hashKey(String key) {
        return HashUtils.digestString(key);
    }

    @Override
    public String getValue(String key) {
        try {
            if (diskLruCache == null) {
                return null;
            }
            // Returns null when no editor can be opened for the hashed key.
            DiskLruCache.Editor edit = diskLruCache.edit(hashKey(key));
            if (edit == null) return null;
            // When another edit is already tracked for this key, the new editor is not stored and
            // null is returned.
            if (editors.putIfAbsent(key, edit) == null) {//仅当该 key 尚无进行中的编辑时才记录并返回
                return edit.getString(0);
            }
        } catch (Exception e) {
            Logger.logException(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
        return null;
    }

    @Override
    public String getAndRemove(String key) {
        String result = null;
        try {
            if (diskLruCache == null) {
                return null;
            }
            // The snapshot is closed before remove, and flush writes the change to disk.
            DiskLruCache.Snapshot snapshot = diskLruCache.get(hashKey(key));
            if (snapshot != null) {
                result = snapshot.getString(0);
                snapshot.close();
                diskLruCache.remove(hashKey(key));
                diskLruCache.flush();
            }
        } catch (Exception e) {
            Logger.logException(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
        return result;
    }

    public String getFilePath(String key) {
        return cacheDir + getEntryName(key);
    }

    @Override
    public boolean commitOrAbort(String key, boolean commit) {
        DiskLruCache.Editor edit = editors.get(key);
        editors.remove(key);
        if (edit != null) {
            try {
                if (commit) {
                    edit.commit();
                } else {
                    edit.abort();
                }
                if (diskLruCache == null) {
                    return false;
                }
                diskLruCache.flush();
            } catch (Exception e) {
                Logger.logException(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getEntryName(String key) {
        return hashKey(key) + mimo_1011.s.s.s.d(new byte[]{}, "");
    }
}
