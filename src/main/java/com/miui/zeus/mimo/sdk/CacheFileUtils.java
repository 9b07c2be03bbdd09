/*
 * File-system helpers for a cache directory: they list files oldest first, make sure a directory
 * exists, and refresh a file's modification time so that recency-based eviction treats the file as
 * just used. touch first tries setLastModified and, when that is refused, rewrites the file's last
 * byte to push the time forward.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import mimo_1011.xor.XorCipher;

public class CacheFileUtils {
    /**
     * When listFiles returns null (the path is not a directory, or an I/O error occurred) an empty
     * list comes back; otherwise the result is a fixed-size view over the array, sorted by
     * ascending modification time.
     */
    public static List<File> listSortedFiles(File directory) {
        List<File> files = new LinkedList<>();
        File[] fileList = directory.listFiles();
        if (fileList != null) {
            files = Arrays.asList(fileList);
            Collections.sort(files, new LastModifiedComparator());
        }
        return files;
    }

    public static void ensureDirectory(File directory) throws IOException {
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException(XorCipher.decrypt(new byte[] {}, "") + directory +
                        XorCipher.decrypt(new byte[] {}, ""));
            }
        } else if (!directory.mkdirs()) {
            throw new IOException(String.format(XorCipher.decrypt(new byte[] {}, ""), directory.getAbsolutePath()));
        }
    }

    /**
     * Reading the last byte and writing the same value back leaves the content unchanged but
     * counts as a write, so the modification time becomes now; an empty file has no byte to
     * rewrite, so it is deleted and recreated instead.
     */
    public static void rewriteLastByte(File file) throws IOException {
        long length = file.length();
        if (length == 0) {
            recreateFile(file);
        } else {
            RandomAccessFile randomFile = new RandomAccessFile(file, XorCipher.decrypt(new byte[] {}, ""));
            randomFile.seek(length - 1);
            byte lastByte = randomFile.readByte();
            randomFile.seek(length - 1);
            randomFile.write(lastByte);
            randomFile.close();
        }
    }

    private static void recreateFile(File file) throws IOException {
        boolean recreated = file.delete() && file.createNewFile();
        if (!recreated) {
            throw new IOException(XorCipher.decrypt(new byte[] {}, "") + file);
        }
    }

    public static void touch(File file) throws IOException {
        if (!file.exists() || file.setLastModified(System.currentTimeMillis())) {
            return;
        }
        rewriteLastByte(file);
    }

    public static final class LastModifiedComparator implements Comparator<File> {
        private LastModifiedComparator() {
        }

        @Override
        public int compare(File first, File second) {
            return compareTimes(first.lastModified(), second.lastModified());
        }

        private int compareTimes(long d1, long d2) {
            // Compares the longs three ways instead of casting their difference to int, which
            // could overflow and flip the sign.
            return d1 < d2 ? -1 : d1 == d2 ? 0 : 1;
        }
    }
}
