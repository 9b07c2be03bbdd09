// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback), written from the app's calls.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCResultDataCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailed(RTCErrorCode errorCode);
}
