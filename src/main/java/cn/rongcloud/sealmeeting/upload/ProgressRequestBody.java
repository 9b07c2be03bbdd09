/*
 * Wraps another OkHttp RequestBody, passing through its content type and length. While writeTo
 * streams the bytes, it counts them and sends the callback an integer percentage each time that
 * value changes.
 */
package cn.rongcloud.sealmeeting.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Request body that reports the upload progress (0 to 100) while it is written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mDelegate;
    private final ProgressCallback mCallback;

    public ProgressRequestBody(RequestBody delegate, ProgressCallback callback) {
        mDelegate = delegate;
        mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // If the delegate reports an unknown length (-1) or zero, the total > 0 check below fails
        // and no progress is reported.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;
            private int lastProgress = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (mCallback != null && total > 0) {
                    // Example: 500 of 2000 bytes gives 500*100/2000 = 25. Integer division rounds
                    // down, and a repeated value is not sent again.
                    int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mCallback.onProgress(progress);
                    }
                }
            }
        };
        // The delegate writes into a buffer over the counting sink. flush pushes the remaining
        // bytes through it so the last percentage is reported, without closing OkHttp's own sink.
        BufferedSink buffered = Okio.buffer(counting);
        mDelegate.writeTo(buffered);
        buffered.flush();
    }
}
