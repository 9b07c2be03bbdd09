// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written from the app's calls: the PCM microphone recorder. No audio
// device can be had here: startRecording reports onRecordStarted(false) and an ERROR_AUDIO_RECORD
// error (on the main thread); no buffers are delivered.
package com.iflytek.cloud.record;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechError;

public class PcmRecorder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int sampleRate;
    private final int interval;

    public interface PcmRecordListener {
        void onRecordBuffer(byte[] data, int offset, int length);

        void onError(SpeechError error);

        void onRecordStarted(boolean success);

        void onRecordReleased();
    }

    public PcmRecorder(int sampleRate, int interval) {
        this.sampleRate = sampleRate;
        this.interval = interval;
    }

    public void startRecording(final PcmRecordListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(() -> {
            listener.onRecordStarted(false);
            listener.onError(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD));
        });
    }

    public void stopRecord(boolean release) {
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getInterval() {
        return interval;
    }
}
