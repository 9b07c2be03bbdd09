/*
 * Wraps an OkHttp request body so that writing it reports progress. contentType and contentLength
 * pass straight through to the wrapped body. writeTo routes the wrapped body's bytes through a
 * counting sink, which turns bytes written into a whole percent and calls the callback only when
 * that percent changes.
 */
package cn.rongcloud.rce.lib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports how much of it has been written, in percent.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final ProgressCallback progressCallback;

    public ProgressRequestBody(RequestBody delegate, ProgressCallback progressCallback) {
        this.delegate = delegate;
        this.progressCallback = progressCallback;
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
        // An unknown length (-1) or 0 fails the total > 0 test, so no progress is reported, but
        // the body is still written.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written = 0;
            private int lastProgress = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (progressCallback != null && total > 0) {
                    // Multiplying before dividing keeps small bodies from truncating to 0. For
                    // example, 512 of 2048 bytes gives 25.
                    int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progressCallback.onProgress(progress);
                    }
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        // Flushing pushes any bytes still held in the buffer into the counting sink, so the last
        // write, and its percent, is counted.
        buffered.flush();
    }
}
