// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.report.StatusReport), written from the app's calls.
package cn.rongcloud.rtc.api.report;

import java.util.HashMap;

/** A network quality report: per stream, keyed by stream id. */
public class StatusReport {
    public HashMap<String, StatusBean> statusVideoRcvs = new HashMap<>();
    public HashMap<String, StatusBean> statusVideoSends = new HashMap<>();
    public HashMap<String, StatusBean> statusAudioRcvs = new HashMap<>();
    public HashMap<String, StatusBean> statusAudioSends = new HashMap<>();
    public long bitRateSend;
    public long bitRateRcv;
    /** Round-trip time in milliseconds. */
    public int rtt;
}
