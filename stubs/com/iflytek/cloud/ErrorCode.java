// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written from the app's calls: result codes.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** The engine (a licensed vendor service) is not available. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;
    /** No audio recording device. */
    public static final int ERROR_AUDIO_RECORD = 20006;
    /** The speech service can't be reached. */
    public static final int ERROR_NO_NETWORK = 20001;

    private ErrorCode() {
    }
}
