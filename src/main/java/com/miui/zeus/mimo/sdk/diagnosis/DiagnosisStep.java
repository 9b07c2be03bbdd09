package com.miui.zeus.mimo.sdk.diagnosis;

public class DiagnosisStep {
    public static Object KEY_FAIL_WHEN_NO_NETWORK;
    public static Object KEY_EXCEPTION_WHEN_START_AD_REQUEST;
    public Object KEY_EXCEPTION_WHEN_EXECUTE_AD_REQUEST;
    public static Object KEY_EXCEPTION_WHEN_DOWNLOAD_TO_FILE;
    public static Object KEY_FAIL_WHEN_DOWNLOAD_HTTP_STATUS_CODE_IS_NOT_200;
    public static Object KEY_FAIL_WHEN_AD_SERVER_HTTP_STATUS_CODE_IS_NOT_200;
    public static Object KEY_EXCEPTION_WHEN_PERFORM_DOWNLOAD_REQUEST;
    public static Object KEY_EXCEPTION_WHEN_PERFORM_AD_REQUEST;
    public int getReasonLevel() { return 0; }
    public Object getSuggest() { return null; }
    public void getErrorReason() {}
}
