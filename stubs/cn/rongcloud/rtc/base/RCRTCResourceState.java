// Stand-in for the RTC SDK (cn.rongcloud.rtc.base.RCRTCResourceState), written from the app's calls.
package cn.rongcloud.rtc.base;

/** Whether a published stream is on (NORMAL) or muted by its owner (DISABLED). */
public enum RCRTCResourceState {
    NORMAL, DISABLED
}
