package com.norrinix.loader.adspace;

/**
 * Ad position of a splash ad: size, skip time (s) and how long to wait for the ad (ms).
 */
public class ReaperSplashAdSpace extends ReaperAdSpace {

    /**
     * Defaults: skip after 5 s, and wait 3000 ms (3 s) for the ad. The setters accept any value.
     */
    private int skipTime = 5;
    private long timeout = 3000L;

    public ReaperSplashAdSpace(String adSpaceId) {
        super(adSpaceId);
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
