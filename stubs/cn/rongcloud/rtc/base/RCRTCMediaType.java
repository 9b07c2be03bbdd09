// Stand-in for the RTC SDK (cn.rongcloud.rtc.base.RCRTCMediaType), written from the app's calls.
package cn.rongcloud.rtc.base;

public enum RCRTCMediaType {
    AUDIO, VIDEO, AUDIO_VIDEO
}
