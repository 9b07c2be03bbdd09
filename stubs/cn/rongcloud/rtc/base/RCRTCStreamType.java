// Stand-in for the RTC SDK (cn.rongcloud.rtc.base.RCRTCStreamType), written from the app's calls.
package cn.rongcloud.rtc.base;

/** Size of a remote video stream: the full one or the small one. */
public enum RCRTCStreamType {
    NORMAL, TINY
}
