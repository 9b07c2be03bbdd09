// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.report.StatusBean), written from the app's calls.
package cn.rongcloud.rtc.api.report;

/** Quality of one sent or received stream. */
public class StatusBean {
    public String id;
    public String uid;
    public String mediaType;
    public String codecName;
    public boolean isSend;
    public long bitRate;
    public long packetLostRate;
    public long frameRate;
    public long frameWidth;
    public long frameHeight;
    public int audioLevel;
    public long rtt;
}
