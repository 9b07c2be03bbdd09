/*
 * Keeps a cache directory within limits in the background. add queues a CleanTask on a
 * single-thread executor, and the task touches the given file, lists its parent directory through
 * CacheFileUtils and deletes every file the subclass's shouldKeep rejects. Because the executor
 * has one thread, trims run one after another in submission order, and add returns without seeing
 * the task's outcome.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncFileCleaner implements CacheListener {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AsyncFileCleaner() {
    }

    public static void trimFromTask(AsyncFileCleaner cleaner, File file) throws IOException {
        cleaner.deleteAndTrim(file);
    }

    private void deleteAndTrim(File file) throws IOException {
        CacheFileUtils.touch(file);
        File directory = file.getParentFile();
        List<File> files = CacheFileUtils.listSortedFiles(directory);
        this.trimToFit(files);
    }

    private long totalSize(List<File> files) {
        long total = 0L;

        for (File file : files) {
            total += file.length();
        }

        return total;
    }

    /**
     * The running total and count handed to shouldKeep shrink only after a successful delete. For
     * example, files of 40, 30 and 30 bytes start at 100 bytes and 3 files; if the first is
     * deleted, the second is judged against 60 bytes and 2 files.
     */
    private void trimToFit(List<File> files) {
        long total = this.totalSize(files);
        int count = files.size();

        for (File file : files) {
            if (!this.shouldKeep(file, total, count)) {
                long length = file.length();
                if (file.delete()) {
                    --count;
                    total -= length;
                }
            }
        }
    }

    @Override
    public void add(File file) throws IOException {
        CleanTask task = new CleanTask(file);
        this.executor.submit(task);
    }

    public abstract boolean shouldKeep(File file, long totalSize, int totalCount);

    public class CleanTask implements Callable<Void> {
        private final File file;

        public CleanTask(File file) {
            this.file = file;
        }

        @Override
        public Void call() throws Exception {
            AsyncFileCleaner.trimFromTask(AsyncFileCleaner.this, this.file);
            return null;
        }
    }
}
