// Stand-in for the RTC SDK (cn.rongcloud.rtc.base.RTCErrorCode), written from the app's calls.
package cn.rongcloud.rtc.base;

/** Errors of the RTC calls. */
public enum RTCErrorCode {
    RongRTCCodeOk(0, "success"),
    RongRTCCodeParameterError(50002, "parameter error"),
    RongRTCCodeNotInRoom(50010, "not in room"),
    RongRTCCodeSubscribeDuplicateResources(50023, "resources already subscribed"),
    RongRTCCodeIMError(50005, "IM not connected"),
    RongRTCCodeNoMatchedRoom(50006, "no matched room"),
    RongRTCCodeHttpTimeoutError(50007, "media server unreachable"),
    RongRTCCodeEngineError(50008, "engine error"),
    UnknownError(-1, "unknown");

    private final int value;
    private final String reason;

    RTCErrorCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public int getValue() { return value; }

    public String getReason() { return reason; }
}
