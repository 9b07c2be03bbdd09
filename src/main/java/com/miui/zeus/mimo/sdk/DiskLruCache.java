/*
 * Keeps no in-memory index: every operation looks at the directory, so the existence of files
 * alone decides state, and modification times decide eviction order. A key that has any ".tmp"
 * file counts as being edited. Typical use: edit, write to each Editor.getString path, then commit
 * or abort; after that get returns a Snapshot, and flush trims the directory by size.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Small file cache in one directory: each key owns the files "key.N" (N = value index). An {@link Editor} hands out
 * the path of a temporary file to write, commit makes it the cached value; a {@link Snapshot} gives the cached paths.
 * {@link #flush()} removes the least recently used files above the size limit.
 */
public class DiskLruCache {

    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + TMP);
    }

    /**
     * A leftover temporary file at any index, whether from an edit still running or from one that
     * was never committed or aborted, blocks new edits of the key until abort removes it.
     */
    public synchronized Editor edit(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (dirtyFile(key, i).exists()) {
                return null;
            }
        }
        return new Editor(key);
    }

    /**
     * Returns null unless all valueCount clean files exist; each file found gets its modification
     * time set to now, which keeps recently read entries at the end of flush's eviction order.
     * Example: with valueCount 2 and only "key.0" present, the result is null, but "key.0" has
     * already been touched.
     */
    public synchronized Snapshot get(String key) {
        String[] paths = new String[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File f = cleanFile(key, i);
            if (!f.exists()) {
                return null;
            }
            f.setLastModified(System.currentTimeMillis());
            paths[i] = f.getAbsolutePath();
        }
        return new Snapshot(paths);
    }

    public synchronized boolean remove(String key) {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            // Tries every index even after one delete fails; the result is true if at least one
            // file was removed.
            removed |= cleanFile(key, i).delete();
        }
        return removed;
    }

    /** Trims the cache to its size limit, oldest files first. */
    public synchronized void flush() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Temporary files count toward the total but are skipped by the deletion loop below, so
        // files being written are never evicted.
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxSize) {
            return;
        }
        // Oldest first. Example: with maxSize 100, files a.0 (40 bytes, oldest), b.0 (50) and c.0
        // (30) total 120; deleting a.0 brings the total to 80 and the loop stops. Eviction works
        // per file, so a key with several values can lose only some of them, after which get
        // returns null for that key.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (!f.getName().endsWith(TMP)) {
                long len = f.length();
                if (f.delete()) {
                    total -= len;
                }
            }
        }
    }

    /** Writing of one key's values. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        /** Path of the file that value {@code index} is written to. */
        public String getString(int index) {
            return dirtyFile(key, index).getAbsolutePath();
        }

        /**
         * Renames each existing temporary file over its clean file; an index with no temporary
         * file keeps its old value. A failed rename throws after the earlier indices have already
         * been committed.
         */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File dirty = dirtyFile(key, i);
                    if (dirty.exists()) {
                        File clean = cleanFile(key, i);
                        // renameTo is not guaranteed to replace an existing destination, so the
                        // old value is removed first.
                        clean.delete();
                        if (!dirty.renameTo(clean)) {
                            throw new IOException("cannot commit " + dirty);
                        }
                    }
                }
            }
        }

        public void abort() {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    dirtyFile(key, i).delete();
                }
            }
        }
    }

    /** The cached values of one key, as file paths. */
    public static final class Snapshot {
        private final String[] paths;

        private Snapshot(String[] paths) {
            this.paths = paths;
        }

        public String getString(int index) {
            return paths[index];
        }

        public void close() {
        }
    }
}
