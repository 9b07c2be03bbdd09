package com.dorvarex.lib.config.gkfwtc.utils.download;

/**
 * Hears about one download, on the main thread.
 */
public abstract class HttpProgressOnNextListener<T> {

    /** The download finished; t is its DownInfo. */
    public abstract void onNext(T t);

    /** The download (re)started. */
    public abstract void onStart();

    /** The whole file has arrived. */
    public abstract void onComplete();

    /** readLength of countLength bytes have arrived. */
    public abstract void updateProgress(long readLength, long countLength);

    public void onError(Throwable e) {
    }

    public void onPuase() {
    }

    public void onStop() {
    }
}
