// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: the one error type the
// callbacks receive, with a code (the server's code, or one of ERROR below) and a message.
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

public class ApiException extends Exception {
    private final int code;
    private String displayMessage;
    private String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable == null ? null : throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String msg) {
        this.displayMessage = msg;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Maps any failure of a request to an ApiException with a code and a readable message. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        ApiException ex;
        if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            ex = new ApiException(se, se.getErrCode());
            ex.message = se.getMessage();
        } else if (e instanceof HttpException) {
            HttpException he = (HttpException) e;
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            ex.message = "网络错误(HTTP " + he.code() + ")";
        } else if (e instanceof HttpStatusException) {
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            ex.message = "网络错误(HTTP " + ((HttpStatusException) e).getStatus() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof IllegalStateException) {
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ClassCastException) {
            ex = new ApiException(e, ERROR.CAST_ERROR);
            ex.message = "类型转换错误";
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ApiException(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            ex = new ApiException(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络连接超时";
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(e, ERROR.UNKNOWNHOST_ERROR);
            ex.message = "无法解析该域名";
        } else if (e instanceof NullPointerException) {
            ex = new ApiException(e, ERROR.NULLPOINTER_EXCEPTION);
            ex.message = "NullPointerException";
        } else if (e instanceof IOException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.message = "网络错误";
        } else {
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /** An HTTP answer whose status was not 2xx. */
    public static class HttpStatusException extends IOException {
        private final int status;

        public HttpStatusException(int status, String message) {
            super("HTTP " + status + " " + message);
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** The library's own error codes. */
    public static class ERROR {
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORD_ERROR = 1002;
        public static final int HTTP_ERROR = 1003;
        public static final int SSL_ERROR = 1005;
        public static final int TIMEOUT_ERROR = 1006;
        public static final int INVOKE_ERROR = 1007;
        public static final int CAST_ERROR = 1008;
        public static final int REQUEST_CANCEL = 1009;
        public static final int UNKNOWNHOST_ERROR = 1010;
        public static final int NULLPOINTER_EXCEPTION = 1011;
    }
}
