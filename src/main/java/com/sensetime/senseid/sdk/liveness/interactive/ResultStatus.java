/*
 * Base holder of a result code, a message and an attached data object, extended by DetectionEvent.
 * The fields are protected so subclasses assign them directly, and the setters are
 * package-private.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * 返回通用的错误描述类
 */
public class ResultStatus {
    protected ResultCode mResultCode;
    protected String mMessage;
    protected Object mData;

    /**
     * Leaves all three fields null for subclasses that assign them themselves.
     */
    ResultStatus() {
    }

    ResultStatus(ResultCode code, String message, Object data) {
        this.mResultCode = code;
        this.mMessage = message;
        this.mData = data;
    }

    /**
     * 错误码
     *
     * @return 结果错误码
     */
    public native ResultCode getResultCode();

    native void setResultCode(ResultCode newCode);

    /**
     * 错误描述
     *
     * @return 对应的错误描述
     */
    public native String getMessage();

    native void setMessage(String newMessage);

    /**
     * 查看结果分片数据
     *
     * @return 结果分片附加的对象
     */
    public native Object getData();

    native void setData(Object newObject);
}
