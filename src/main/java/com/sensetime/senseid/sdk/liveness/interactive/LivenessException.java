/*
 * Checked exception that carries a ResultStatus; its code and message are read through getCode and
 * the overridden getMessage.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * SDK 异常类
 */
public class LivenessException extends Exception {
    private ResultStatus mResultStatus;

    LivenessException(ResultStatus resultStatus) {
        this.mResultStatus = resultStatus;
    }

    /**
     * 快速获取当前异常的结果码
     *
     * @return 异常结果码
     */
    public native ResultCode getCode();

    /**
     * 快速获取当前的异常信息
     *
     * @return 异常信息
     */
    @Override
    public native String getMessage();
}
