/*
 * Unsubscribe callback in which implementers must supply both the success and the failure handler.
 */
package cn.rongcloud.sealmeetinglib.common;

import cn.rongcloud.rtc.base.RTCErrorCode;

public interface IUnSubscribeStreamCallBack {

    void unSubscribeSuccess();

    void unSubscribeFail(RTCErrorCode errorCode);
}
