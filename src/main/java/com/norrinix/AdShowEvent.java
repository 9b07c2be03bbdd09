package com.norrinix;

/**
 * An ad was shown. prepare/prepareReport/recordShowTime stamp the show time before it is reported.
 */
public class AdShowEvent extends AdReportEvent {

    /**
     * Stays 0 until one of the three stamping methods is called. All three do the same thing.
     */
    public long showTime;

    public void recordShowTime() {
        showTime = System.currentTimeMillis();
    }

    public void prepare() {
        recordShowTime();
    }

    public void prepareReport() {
        recordShowTime();
    }

    @Override
    public String getName() {
        return "show";
    }
}
