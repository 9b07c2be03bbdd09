// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: a failure the server
// reported in its answer envelope (code != 0).
package com.zhouyou.http.exception;

public class ServerException extends RuntimeException {
    private final int errCode;
    private final String message;

    public ServerException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.message = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
