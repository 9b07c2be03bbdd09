/*
 * Fills a Cache from a VideoSource on a background thread while callers of read block until enough
 * bytes are cached. Each pass of read's loop starts a worker if none is alive, waits up to a
 * second on waitLock and rethrows any failure the worker counted. The worker wakes the waiting
 * readers through notifyProgress after each chunk and when it finishes. writeLock serializes
 * appending, completing and shutdown, so closing the cache never overlaps an append. onProgress is
 * an empty hook that is called from both the worker and the reader threads.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.util.concurrent.atomic.AtomicInteger;

public class VideoCacheTask {
    private static final int MAX_ERROR_COUNT = 1;
    private final Cache cache;
    /**
     * -1 means no progress has been reported yet; 100 means completion has been reported.
     */
    private volatile int lastPercent = -1;
    /**
     * Incremented by the worker on failure, and read and cleared by the reader in checkErrors.
     */
    private final AtomicInteger errorCount;
    private final Object waitLock = new Object();
    private final Object writeLock = new Object();
    private final VideoSource source;
    private volatile Thread workerThread;
    public volatile boolean stopped;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public VideoCacheTask(VideoSource source, Cache cache) {
        this.source = CachePreconditions.checkNotNull(source);
        this.cache = CachePreconditions.checkNotNull(cache);
        this.errorCount = new AtomicInteger();
    }

    /**
     * Blocks until the cache is complete, or holds offset + length bytes, or the task is stopped.
     * For example offset 1000 and length 500 waits for 1500 available bytes. After a stop it reads
     * whatever is already cached.
     */
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        StringCodecUtils.checkBounds(buffer, offset, length);

        while (!cache.isCompleted() && cache.available() < (length + offset) && !stopped) {
            startThread();
            waitForData();
            checkErrors();
        }
        int read = cache.read(buffer, offset, length);

        // Reports 100 once if the cache completed without the worker's notifyComplete having set
        // it.
        if (cache.isCompleted() && lastPercent != 100) {
            lastPercent = 100;
            onProgress(100);
        }
        return read;
    }

    public static void runTask(VideoCacheTask videoCacheTask) {
        videoCacheTask.transfer();
    }

    private void closeSource() {
        try {
            if (source != null) {
                source.close();
            }

        } catch (Exception e) {
        }
    }

    private boolean isCancelled() {
        return Thread.currentThread().isInterrupted() || stopped;
    }

    private void notifyComplete() {
        lastPercent = 100;
        onProgress(lastPercent);
    }

    // Copies the source into the cache on the worker thread; failures are counted for the reader.
    private void transfer() {
        // Starting at cache.available() lets a restarted worker resume from the already cached
        // bytes through source.open(offset).
        long offset = 0;
        long sourceLength = -1;
        try {
            offset = cache.available();
            source.open(offset);
            sourceLength = source.length();
            byte[] buffer = new byte[8192];
            int readCount;

            while ((readCount = source.read(buffer)) != -1) {
                synchronized (writeLock) {
                    // Checking cancellation under writeLock keeps an append from running after
                    // shutdown has closed the cache.
                    if (isCancelled()) {
                        return;
                    }

                    cache.append(buffer, readCount);
                }

                offset += readCount;
                notifyProgress(offset, sourceLength);
            }

            commitCache();
            notifyComplete();
            return;
        } catch (Throwable th) {
            errorCount.incrementAndGet();
            return;
        } finally {
            // Runs on success, failure and cancellation alike, so the source is closed and blocked
            // readers wake up without waiting for the timeout.
            closeSource();
            notifyProgress(offset, sourceLength);
        }
    }

    /**
     * Synchronized so concurrent readers start at most one worker; a previous worker counts as
     * alive until its state is TERMINATED.
     */
    private synchronized void startThread() throws ProxyCacheException {
        boolean alive = workerThread != null && workerThread.getState() != Thread.State.TERMINATED;
        if (!stopped && !cache.isCompleted() && !alive) {
            workerThread = new Thread(new CacheTransferRunnable(), mimo_1011.s.s.s.d(new byte[]{}, "") + source);
            workerThread.start();
        }
    }

    private void commitCache() throws ProxyCacheException {
        synchronized (writeLock) {
            // Marks the cache complete only when it holds exactly the source length, so a partial
            // transfer stays incomplete and a later read starts a new worker.
            if (!isCancelled() && cache.available() == source.length()) {
                cache.complete();
            }
        }
    }

    private void waitForData() throws ProxyCacheException {
        synchronized (waitLock) {
            try {
                // The one-second timeout makes read re-check its loop condition even if a
                // notification is missed.
                waitLock.wait(1000);
            } catch (InterruptedException e) {
                throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, ""), e);
            }
        }
    }

    public void shutdown() {
        synchronized (writeLock) {
            try {
                // Setting stopped ends read's loop and makes the worker return at its next
                // cancellation check.
                stopped = true;
                if (workerThread != null) {
                    workerThread.interrupt();
                }
                cache.close();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets the count before throwing, so each failure surfaces once and the next read retries
     * with a fresh worker.
     */
    private void checkErrors() throws ProxyCacheException {
        int errorCount = this.errorCount.get();
        if (errorCount >= 1) {
            this.errorCount.set(0);
            throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + errorCount
                    + mimo_1011.s.s.s.d(new byte[]{}, ""));
        }
    }

    public void updateProgress(long offset, long sourceLength) {
        boolean z = true;
        boolean sourceLengthKnown = sourceLength != 0;
        // For example offset 512 of 2048 gives 25; a zero length counts as done and gives 100.
        int percent = sourceLengthKnown ? (int) ((((float) offset) / ((float) sourceLength)) * 100.0f) : 100;
        boolean progressChanged = percent != lastPercent;
        // A negative length (the initial -1 when open or length fails) suppresses the callback,
        // but lastPercent is still updated.
        if (sourceLength < 0) {
            z = false;
        }
        if (z && progressChanged) {
            onProgress(percent);
        }
        lastPercent = percent;
    }

    private void notifyProgress(long offset, long sourceLength) {
        updateProgress(offset, sourceLength);
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    /**
     * Empty hook for subclasses; it may run on the worker thread or on a reader thread.
     */
    public void onProgress(int progress) {

    }

    public class CacheTransferRunnable implements Runnable {
        @Override
        public void run() {
            VideoCacheTask.runTask(VideoCacheTask.this);
        }

    }
}
