/*
 * Counts the bytes an upload body writes by placing a ForwardingSink between the delegate body and
 * OkHttp's sink. After each chunk it calls the listener with the running total and the delegate's
 * length. contentType and contentLength pass through, so the request headers match the delegate.
 */
package com.dorvarex.lib.net.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps an upload body and reports the bytes written so far with the total length on every write.
 */
public class GkProgressRequestBody extends RequestBody {

    public interface Listener {
        void onRequestProgress(long bytesWrite, long contentLength);
    }

    private final RequestBody delegate;
    private final Listener listener;

    public GkProgressRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write; it is -1 when the delegate does not know its length.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            // A fresh count for each writeTo, so a retried write starts again from 0.
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counted only after super.write, so reported bytes have already been passed on.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    // Called on the thread writing the request, once per chunk.
                    listener.onRequestProgress(written, total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        // The buffered sink holds the last bytes until flushed; without this the final chunk would
        // neither be sent nor counted.
        buffered.flush();
    }
}
