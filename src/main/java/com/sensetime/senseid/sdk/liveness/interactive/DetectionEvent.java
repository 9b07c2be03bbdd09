/*
 * Describes one detection event by adding an event code and a phase to the result code, message
 * and data kept by ResultStatus. The event code and phase stay changeable through package-private
 * setters, while the inherited fields are assigned once in the constructor.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * 检查事件类
 */
public final class DetectionEvent extends ResultStatus {
    private int mEvent;
    private int mPhase;

    /**
     * Relies on the implicit no-argument ResultStatus constructor and then writes the protected
     * inherited fields directly.
     */
    DetectionEvent(int event, int phase, ResultCode code, String message, Object object) {
        this.mEvent = event;
        this.mPhase = phase;
        this.mResultCode = code;
        this.mMessage = message;
        this.mData = object;
    }

    static native DetectionEvent buildDetectionEvent(int event, int phase, ResultCode code, String message, Object data);

    /**
     * 查看当前的事件码
     *
     * @return 当前事件类型
     */
    public final native int getEvent();

    /**
     * 获取当前动作状态
     *
     * @return 当前动作状态
     */
    public final native int getPhase();

    final native void setEvent(int event);

    final native void setPhase(int phase);

    /**
     * 错误码
     *
     * @return 对应的错误码
     */
    @Override
    public final native ResultCode getResultCode();

    /**
     * 查看事件分片数据
     *
     * @return 事件相关附加的对象
     */
    @Override
    public final native Object getData();

    /**
     * 错误描述
     *
     * @return 事件内容的描述
     */
    @Override
    public final native String getMessage();
}
