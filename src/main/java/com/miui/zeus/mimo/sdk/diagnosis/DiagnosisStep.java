/*
 * Lists the failure points of ad loading and resource download, each with a reason text and a
 * suggestion. The getters build the log text for the kind of detail a caller has: a Throwable, an
 * error code with an optional detail, or nothing at all.
 */
package com.miui.zeus.mimo.sdk.diagnosis;

/**
 * Steps of an ad request/download that can fail, with how their failure is described in the diagnosis log:
 * reason level 1 = by the exception, 2 = by an error code and detail, 3 = by a fixed reason.
 */
public enum DiagnosisStep {
    KEY_FAIL_WHEN_NO_NETWORK(3, "no network", "check the network connection"),
    KEY_EXCEPTION_WHEN_START_AD_REQUEST(1, "ad request could not start", "check the request parameters"),
    KEY_EXCEPTION_WHEN_EXECUTE_AD_REQUEST(1, "ad request failed", "check the ad slot id and the network"),
    KEY_EXCEPTION_WHEN_PERFORM_AD_REQUEST(1, "ad server request failed", "check the network"),
    KEY_FAIL_WHEN_AD_SERVER_HTTP_STATUS_CODE_IS_NOT_200(2, "ad server answered with an error", "retry later"),
    KEY_EXCEPTION_WHEN_PERFORM_DOWNLOAD_REQUEST(1, "resource download failed", "check the network"),
    KEY_FAIL_WHEN_DOWNLOAD_HTTP_STATUS_CODE_IS_NOT_200(2, "resource server answered with an error", "retry later"),
    KEY_EXCEPTION_WHEN_DOWNLOAD_TO_FILE(1, "resource could not be saved", "check the free storage");

    private final int reasonLevel;
    private final String reason;
    private final String suggest;

    DiagnosisStep(int reasonLevel, String reason, String suggest) {
        this.reasonLevel = reasonLevel;
        this.reason = reason;
        this.suggest = suggest;
    }

    public int getReasonLevel() {
        return reasonLevel;
    }

    /**
     * The Throwable is appended through its toString. For example, an IOException on
     * KEY_EXCEPTION_WHEN_PERFORM_DOWNLOAD_REQUEST gives "resource download failed:
     * java.io.IOException" followed by the exception message when it has one.
     */
    public String getThrowableReason(Throwable t) {
        return t == null ? reason : reason + ": " + t;
    }

    /**
     * For example, code 404 with detail "Not Found" gives "ad server answered with an error (404,
     * Not Found)". A null detail gives "... (404)".
     */
    public String getErrorReason(int errorCode, String errorDetail) {
        return reason + " (" + errorCode + (errorDetail != null ? ", " + errorDetail : "") + ")";
    }

    public String getErrorReason() {
        return reason;
    }

    public String getSuggest() {
        return suggest;
    }

    /**
     * For example, code 500 on KEY_FAIL_WHEN_AD_SERVER_HTTP_STATUS_CODE_IS_NOT_200 gives "retry
     * later (500)".
     */
    public String getSuggest(int errorCode) {
        return suggest + " (" + errorCode + ")";
    }
}
