// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.callback.IRCRTCResultCallback), written from the app's calls.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCResultCallback {
    public abstract void onSuccess();

    public abstract void onFailed(RTCErrorCode errorCode);
}
