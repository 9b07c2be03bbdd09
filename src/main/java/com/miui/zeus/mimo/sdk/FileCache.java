/*
 * Holds cached data in a file that is written only by appending and read at any offset. Whether
 * the data is complete is shown by the file's name. A file still being filled carries one of two
 * temporary suffixes. complete closes it, renames it without the suffix and reopens it; after
 * that, isCompleted is true and write refuses data. Every public operation is synchronized, since
 * complete swaps both the RandomAccessFile and the file reference. The listener's onFileUsed is
 * called on close and again after completion.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileCache implements Cache {
    private static final String TEMP_SUFFIX = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final String SHORT_TEMP_SUFFIX = mimo_1011.s.s.s.d(new byte[]{}, "");
    private final CacheListener cache;
    public File file;
    private RandomAccessFile randomAccessFile;

    public FileCache(File cacheFile) throws ProxyCacheException {
        this(cacheFile, new DefaultCacheListener());
    }

    /**
     * Uses a DefaultCacheListener. Unlike the File constructors, it neither creates the parent
     * directory nor adds a temporary suffix. Any failure, including one in the fallback lookup, is
     * wrapped in ProxyCacheException.
     */
    public FileCache(String path) throws ProxyCacheException {
        try {
            this.cache = new DefaultCacheListener();
            this.file = new File(path);
            // Falls back to the path without its six-character suffix when the given file is missing
            if (!this.file.exists() && path.endsWith(mimo_1011.s.s.s.d(new byte[]{}, ""))) {
                String strippedPath = path.substring(0, path.length() - 6);
                this.file = new File(strippedPath);
            }
            randomAccessFile = new RandomAccessFile(this.file, mimo_1011.s.s.s.d(new byte[]{}, ""));
        } catch (Exception e) {
            throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + this.file
                    + mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
    }

    /**
     * A null listener fails with NullPointerException before any file is touched. The parent
     * directory is created first so the RandomAccessFile can be opened.
     */
    public FileCache(File cacheFile, CacheListener cacheListener) throws ProxyCacheException {
        if (cacheListener == null) {
            throw new NullPointerException();
        }
        try {
            this.cache = cacheListener;
            CacheFileUtils.ensureDirectory(cacheFile.getParentFile());

            boolean exists = cacheFile.exists();

            // An existing file is used as it is; otherwise a temporary suffix is appended to its name
            this.file = exists ? cacheFile : new File(cacheFile.getParentFile(),
                    cacheFile.getName() + mimo_1011.s.s.s.d(new byte[]{}, ""));

            // Existing files and new temporary files are opened with different modes.
            String mode = exists ? mimo_1011.s.s.s.d(new byte[]{}, "") : mimo_1011.s.s.s.d(new byte[]{}, "");
            randomAccessFile = new RandomAccessFile(this.file, mode);
        } catch (IOException e) {
            throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + cacheFile
                    + mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
    }

    @Override
    public synchronized long getLength() throws ProxyCacheException {
        try {
            return randomAccessFile.length();
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public synchronized boolean isCompleted() {
        // Decided by the name alone: a name without either temporary suffix counts as complete,
        // even for a file that already existed when passed in.
        return !isTempFile(this.file);
    }

    @Override
    public synchronized void close() throws ProxyCacheException {
        try {
            randomAccessFile.close();
            cache.onFileUsed(this.file);
            return;
        } catch (Exception e) {
            throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + this.file, e);
        }
    }

    @Override
    public synchronized void complete() throws ProxyCacheException {
        if (isCompleted()) {
            return;
        }
        close();
        // Drops six characters when the name ends with SHORT_TEMP_SUFFIX and nine otherwise. For
        // example, a 20-character name ending in the short suffix becomes its first 14 characters.
        String name = file.getName().endsWith(SHORT_TEMP_SUFFIX) ? file.getName().substring(0, file.getName().length() - 6) : file.getName().substring(0, file.getName().length() - 9);
        File directoryFile = new File(file.getParentFile(), name);
        boolean renameOk = file.renameTo(directoryFile);
        if (!renameOk) {
            throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + file + mimo_1011.s.s.s.d(new byte[]{}, "") + directoryFile + mimo_1011.s.s.s.d(new byte[]{}, ""));
        }
        // The field changes only after a successful rename. If the rename fails, it still names
        // the temporary file.
        file = directoryFile;
        try {
            randomAccessFile = new RandomAccessFile(file, mimo_1011.s.s.s.d(new byte[]{}, ""));
            this.cache.onFileUsed(this.file);
        } catch (Exception e) {
            throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + file + mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int length) throws ProxyCacheException {
        try {
            if (isCompleted()) {
                throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + this.file + mimo_1011.s.s.s.d(new byte[]{}, ""));
            }
            // Seeking to the current length before each write makes every write an append,
            // wherever an earlier read left the file pointer.
            randomAccessFile.seek(getLength());
            randomAccessFile.write(buffer, 0, length);
        } catch (Exception e) {
            String format = String.format(mimo_1011.s.s.s.d(new byte[]{}, ""), length, randomAccessFile, buffer.length);
            throw new ProxyCacheException(format, e);
        }
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        int read;
        try {
            this.randomAccessFile.seek(offset);
            // Fills buffer from index 0 with at most length bytes. The count can be smaller than
            // length, and is -1 at end of file.
            read = this.randomAccessFile.read(buffer, 0, length);
        } catch (Exception e) {
            String format = String.format(mimo_1011.s.s.s.d(new byte[]{}, ""), length, Long.valueOf(offset), Long.valueOf(getLength()), Integer.valueOf(buffer.length));
            throw new ProxyCacheException(format, e);
        }
        return read;
    }

    private boolean isTempFile(File file) {
        return file.getName().endsWith(TEMP_SUFFIX) || file.getName().endsWith(SHORT_TEMP_SUFFIX);
    }

    public File getFile() {
        return file;
    }
}
