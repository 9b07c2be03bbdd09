// Stand-in for the RTC SDK (cn.rongcloud.rtc.core.RendererCommon), written from the app's calls.
package cn.rongcloud.rtc.core;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}
