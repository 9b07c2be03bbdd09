/*
 * Subscribe callback with no-op defaults, letting callers override only success or failure.
 */
package cn.rongcloud.sealmeetinglib.common;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class ISubscribeStreamCallBack {

    public void subscribeSuccess(){}

    public void subscribeFail(RTCErrorCode errorCode){}
}
