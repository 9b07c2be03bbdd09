// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener), written from the app's calls.
package cn.rongcloud.rtc.api.callback;

import java.util.HashMap;

import cn.rongcloud.rtc.api.report.StatusReport;

/** Periodic network quality reports of the call. */
public abstract class IRCRTCStatusReportListener {
    public void onConnectionStats(StatusReport statusReport) {}

    /** Received audio levels, keyed by user/stream id, level as text. */
    public void onAudioReceivedLevel(HashMap<String, String> audioLevels) {}
}
