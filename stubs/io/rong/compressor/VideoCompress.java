// Stand-in for the video compressor (io.rong.compressor.VideoCompress), written from the app's calls.
package io.rong.compressor;

import android.content.Context;

/** Video compression. No video codec is available here: every request reports failure (callers keep the original). */
public class VideoCompress {
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideo(Context context, String srcPath, String destPath, CompressListener listener) {
        if (listener == null) return;
        listener.onStart();
        listener.onFail();
    }

    public static void compressVideoLow(String srcPath, String destPath, int level, CompressListener listener) {
        if (listener == null) return;
        listener.onStart();
        listener.onFail();
    }
}
