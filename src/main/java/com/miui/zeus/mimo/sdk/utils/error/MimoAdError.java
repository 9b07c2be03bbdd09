package com.miui.zeus.mimo.sdk.utils.error;

/**
 * Error kinds of an ad load, with their code and message.
 */
public enum MimoAdError {
    ERROR_NETWORK(-100, "network unavailable"),
    ERROR_SERVER(-200, "ad server unavailable"),
    ERROR_NO_AD(-300, "no ad");

    /**
     * value() returns ERROR_CODE. Every kind has its own negative code.
     */
    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String msg) {
        this.ERROR_CODE = code;
        this.ERROR_MSG = msg;
    }

    public int value() {
        return ERROR_CODE;
    }
}
