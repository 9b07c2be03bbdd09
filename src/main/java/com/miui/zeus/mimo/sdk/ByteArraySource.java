/*
 * ByteArraySource is an in-memory Cache that grows by copying into a larger array on each append
 * and serves reads from a given offset. Completing it marks it closed, but it still accepts
 * appends.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import mimo_1011.xor.XorCipher;

public class ByteArraySource implements Cache {
    private volatile byte[] buffer;
    private volatile boolean closed;

    public ByteArraySource() {
        this(new byte[0]);
    }

    public ByteArraySource(final byte[] buffer) {
        // A null array is rejected at construction, so later code can rely on buffer being
        // non-null.
        this.buffer = CachePreconditions.checkNotNull(buffer);
    }

    @Override
    public void append(final byte[] array, final int n) throws ProxyCacheException {
        CachePreconditions.checkNotNull(this.buffer);
        // A count of 0 is allowed and leaves the contents unchanged, although a new array is still
        // allocated.
        CachePreconditions.checkArgument(n >= 0 && n <= array.length);
        // Each append builds a new array. For example, with 3 stored bytes and n = 2, a 5-byte
        // copy is made and array[0..1] go to positions 3 and 4, so every append costs time
        // proportional to the total size.
        final byte[] buffer = Arrays.copyOf(this.buffer, this.buffer.length + n);
        System.arraycopy(array, 0, buffer, this.buffer.length, n);
        this.buffer = buffer;
    }

    @Override
    public void close() throws ProxyCacheException {
    }

    @Override
    public void complete() {
        // The only effect of completion is this flag. close() does nothing, and the buffer stays
        // readable.
        this.closed = true;
    }

    @Override
    public long length() throws ProxyCacheException {
        return this.buffer.length;
    }

    @Override
    public int readAt(final byte[] array, final long n, final int n2) throws ProxyCacheException {
        // Reads at or past the end return -1, which signals end of data to the caller.
        if (n >= this.buffer.length) {
            return -1;
        }
        if (n > 2147483647L) {
            throw new IllegalArgumentException(XorCipher.decrypt(new byte[] {}, "") + n);
        }
        // n is a position in the stored data; the copy starts at the beginning of array
        return new ByteArrayInputStream(this.buffer, (int) n, this.buffer.length - (int) n).read(array, 0, n2);
    }

    @Override
    public boolean isClosed() {
        return this.closed;
    }
}
