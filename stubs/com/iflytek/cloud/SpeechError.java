// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written from the app's calls: a speech service error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode) {
        this(errorCode, describe(errorCode));
    }

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(错误码:" + errorCode + ")" : description;
    }

    private static String describe(int code) {
        switch (code) {
            case ErrorCode.SUCCESS:
                return "成功";
            case ErrorCode.ERROR_ENGINE_INIT_FAIL:
                return "引擎初始化失败";
            case ErrorCode.ERROR_AUDIO_RECORD:
                return "录音失败";
            case ErrorCode.ERROR_NO_NETWORK:
                return "无有效的网络连接";
            default:
                return "未知错误";
        }
    }
}
