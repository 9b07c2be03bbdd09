/*
 * Subscription callback in which implementers must handle both success and failure.
 */
package cn.rongcloud.sealmeetinglib.common;

import cn.rongcloud.rtc.base.RTCErrorCode;

public interface ISubscribeCallBack {

    void subscribeSuccess();

    void subscribeFail(RTCErrorCode errorCode);
}
