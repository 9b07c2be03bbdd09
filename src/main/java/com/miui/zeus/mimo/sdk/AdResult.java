/*
 * Wraps the outcome of an ad request as either a response or an error; each factory sets only one
 * of them, so callers check isSuccessful before reading the response.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * Outcome of an ad request: the server response, or the error it failed with.
 */
public class AdResult<T> {

    private final T response;
    private final MimoAdError error;

    private AdResult(T response, MimoAdError error) {
        this.response = response;
        this.error = error;
    }

    public static <T> AdResult<T> success(T response) {
        return new AdResult<>(response, null);
    }

    public static <T> AdResult<T> failure(MimoAdError error) {
        return new AdResult<>(null, error);
    }

    /**
     * Both parts are checked, so a success built with a null response still reports false here.
     */
    public boolean isSuccessful() {
        return error == null && response != null;
    }

    public T getResponse() {
        return response;
    }

    public MimoAdError getError() {
        return error;
    }
}
