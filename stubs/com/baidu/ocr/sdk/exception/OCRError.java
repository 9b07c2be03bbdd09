// Stand-in for the Baidu OCR SDK (com.baidu.ocr), written from the app's calls: an OCR failure with its error code.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    /** No access token: the OCR service could not be signed in to. */
    public static final int ACCESS_TOKEN_UNAVAILABLE = 110;
    /** The service gave no recognition. */
    public static final int SERVICE_UNAVAILABLE = 283505;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
