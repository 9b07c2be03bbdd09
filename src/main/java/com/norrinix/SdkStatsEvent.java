package com.norrinix;

/**
 * Statistics of one ad network SDK: its name (j), version (k) and uptime in ms (l); h() stamps the report time.
 */
public class SdkStatsEvent extends AdReportEvent {

    public String j;
    public String k;
    public long l;
    public long reportTime;

    public void h() {
        // reportTime stays 0 until h() is called, and toString leaves it out.
        reportTime = System.currentTimeMillis();
    }

    @Override
    public String getName() {
        return "sdk_stats";
    }

    @Override
    public String toString() {
        return getName() + "{sdk=" + j + ", version=" + k + ", uptime=" + l + "}";
    }
}
