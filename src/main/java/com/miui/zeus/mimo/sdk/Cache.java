package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

/**
 * A growing byte store of one video (a file or memory): data is appended as it arrives and read at offsets.
 * Implementations name some operations differently (write/append, read/readAt, getLength/length); the defaults
 * bridge the two names, each implementation provides one of each pair.
 */
public interface Cache {

    /**
     * By default every byte stored so far counts as available.
     */
    default long available() throws ProxyCacheException {
        return getLength();
    }

    /**
     * getLength/length, read/readAt and write/append call each other, so an implementation must
     * override one of each pair, or the call never ends.
     */
    default long getLength() throws ProxyCacheException {
        return length();
    }

    default long length() throws ProxyCacheException {
        return getLength();
    }

    default int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        return readAt(buffer, offset, length);
    }

    default int readAt(byte[] buffer, long offset, int length) throws ProxyCacheException {
        return read(buffer, offset, length);
    }

    default void append(byte[] data, int length) throws ProxyCacheException {
        write(data, length);
    }

    default void write(byte[] data, int length) throws ProxyCacheException {
        append(data, length);
    }

    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    /**
     * By default a store is reported as neither completed nor closed; stores that track this
     * override them.
     */
    default boolean isCompleted() {
        return false;
    }

    default boolean isClosed() {
        return false;
    }
}
