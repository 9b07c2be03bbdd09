// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener), written from the app's calls.
package cn.rongcloud.rtc.api.callback;

import java.util.HashMap;

import cn.rongcloud.rtc.api.report.StatusReport;

/** Periodic network quality reports of the call. */
public abstract class IRCRTCStatusReportListener {
    public void onConnectionStats(StatusReport statusReport) {}

    /** Audio levels of the received streams, keyed by user id. */
    public void onAudioReceivedLevel(HashMap<String, String> audioLevels) {}
}
