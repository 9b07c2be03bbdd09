// Stand-in for the Baidu OCR SDK (com.baidu.ocr), written from the app's calls: the OCR service client. The service
// can't be had here, so sign-in is refused (no access token, no licence) and recognition answers
// with an error; answers arrive later on the main thread, as from a network call.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static volatile OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private AccessToken accessToken;

    private OCR(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) {
                    instance = new OCR(context);
                }
            }
        }
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** Signs in with the licence file: no licence can be checked here, so it is refused. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        accessToken = null;
        if (listener != null) {
            mainHandler.post(() -> listener.onError(new OCRError(OCRError.ACCESS_TOKEN_UNAVAILABLE,
                    "OCR licence check failed: the OCR service is not available")));
        }
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        initAccessToken(listener, context);
    }

    /** The token of a successful sign-in; null while not signed in. */
    public AccessToken getAccessToken() {
        AccessToken token = accessToken;
        return token == null || token.hasExpired() ? null : token;
    }

    /** The licence for the camera's quality control; null without a valid sign-in. */
    public String getLicense() {
        return null;
    }

    /**
     * Always answers onError here; the real SDK uploads the image and answers onResult with the
     * fields it read.
     */
    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        if (listener == null) {
            return;
        }
        final OCRError error = getAccessToken() == null
                ? new OCRError(OCRError.ACCESS_TOKEN_UNAVAILABLE, "not signed in to the OCR service")
                : new OCRError(OCRError.SERVICE_UNAVAILABLE, "the OCR service is not available");
        mainHandler.post(() -> listener.onError(error));
    }

    public void release() {
        accessToken = null;
    }
}
