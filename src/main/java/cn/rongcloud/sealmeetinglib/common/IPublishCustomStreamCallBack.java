/*
 * Publish callback with empty default methods, so subclasses override only the outcomes they need.
 */
package cn.rongcloud.sealmeetinglib.common;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IPublishCustomStreamCallBack {

    public void onSuccess(){}

    public void onError(RTCErrorCode rtcErrorCode){}
}
