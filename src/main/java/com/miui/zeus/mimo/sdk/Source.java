package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

/**
 * A readable source of bytes (e.g. a url): open at an offset, read, length, close.
 */
public interface Source {
    /**
     * The offset is the byte position reading starts from, for example 0 for the start.
     */
    void open(long offset) throws ProxyCacheException;

    long length() throws ProxyCacheException;

    int read(byte[] buffer) throws ProxyCacheException;

    void close() throws ProxyCacheException;
}
