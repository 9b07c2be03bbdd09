// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written from the app's calls: the voiceprint verifier. The engine is a
// licensed vendor service that can't be had here: creation reports ERROR_ENGINE_INIT_FAIL to the
// InitListener (on the main thread), and every session call answers with that error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IdentityVerifier {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> parameters = new HashMap<>();

    private IdentityVerifier() {
    }

    public static IdentityVerifier createVerifier(Context context, final InitListener listener) {
        IdentityVerifier verifier = new IdentityVerifier();
        if (listener != null) {
            MAIN.post(() -> listener.onInit(ErrorCode.ERROR_ENGINE_INIT_FAIL));
        }
        return verifier;
    }

    /** A null value removes the key; "params" with null clears all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startWorking(final IdentityListener listener) {
        fail(listener);
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public int execute(String scene, String cmd, String params, final IdentityListener listener) {
        fail(listener);
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public int writeData(String scene, String params, byte[] data, int offset, int length) {
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public int stopWrite(String scene) {
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public boolean isWorking() {
        return false;
    }

    public void cancel() {
    }

    public boolean destroy() {
        parameters.clear();
        return true;
    }

    private static void fail(final IdentityListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onError(new SpeechError(ErrorCode.ERROR_ENGINE_INIT_FAIL)));
        }
    }
}
