/*
 * Report event carrying one SDK's name, version and uptime. Its name is always "sdk_stats",
 * reportTime stays 0 until stampReportTime runs, and toString leaves reportTime out.
 */
package com.norrinix;

/**
 * Statistics of one ad network SDK: its name, version and uptime in ms; stampReportTime() stamps the report time.
 */
public class SdkStatsEvent extends AdReportEvent {

    public String sdkName;
    public String sdkVersion;
    public long uptime;
    public long reportTime;

    public void stampReportTime() {
        reportTime = System.currentTimeMillis();
    }

    @Override
    public String getName() {
        return "sdk_stats";
    }

    @Override
    public String toString() {
        return getName() + "{sdk=" + sdkName + ", version=" + sdkVersion + ", uptime=" + uptime + "}";
    }
}
