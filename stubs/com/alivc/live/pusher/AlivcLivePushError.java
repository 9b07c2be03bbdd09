// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: a push error (code and message).
package com.alivc.live.pusher;

public class AlivcLivePushError {
    public static final AlivcLivePushError ALIVC_PUSHER_ERROR_CAMERA_UNAVAILABLE =
            new AlivcLivePushError(-268455940, "camera not available");
    public static final AlivcLivePushError ALIVC_PUSHER_ERROR_ENCODER_UNAVAILABLE =
            new AlivcLivePushError(-268455941, "audio/video encoder not available");

    private final int code;
    private final String msg;

    public AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AlivcLivePushError{code=" + code + ", msg='" + msg + "'}";
    }
}
