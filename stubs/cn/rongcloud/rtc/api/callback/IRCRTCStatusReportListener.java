// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener), written from the app's calls.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.api.report.StatusReport;

/** Periodic network quality reports of the call. */
public abstract class IRCRTCStatusReportListener {
    public void onConnectionStats(StatusReport statusReport) {}
}
