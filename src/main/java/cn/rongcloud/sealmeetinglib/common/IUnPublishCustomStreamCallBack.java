/*
 * Unpublish callback with empty defaults; subclasses override just the outcome they care about.
 */
package cn.rongcloud.sealmeetinglib.common;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract  class IUnPublishCustomStreamCallBack {

    public void unPublishSuccess(){}

    public void unPublishError(RTCErrorCode errorCode){}
}
