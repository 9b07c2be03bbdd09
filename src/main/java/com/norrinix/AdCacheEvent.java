package com.norrinix;

/**
 * An ad finished loading (its material is cached) or failed to; loadTime is when the load started.
 */
public class AdCacheEvent extends AdReportEvent {

    public final long loadTime;
    public String errorMessage;
    public String errorCode;

    public AdCacheEvent(long loadTime, AdInfo adInfo) {
        super(adInfo);
        this.loadTime = loadTime;
    }

    public void setFailReason(String message, String code) {
        this.errorMessage = message;
        this.errorCode = code;
        this.success = false;
    }

    /**
     * Same as setFailReason; it also marks the event as not successful.
     */
    public void setErrorInfo(String message, String code) {
        setFailReason(message, code);
    }

    /**
     * Load duration in milliseconds, measured to the moment the event was built. Example: loadTime
     * 1000 and createTime 1350 give 350.
     */
    public long getCostTime() {
        return createTime - loadTime;
    }

    @Override
    public String getName() {
        return "cache";
    }
}
