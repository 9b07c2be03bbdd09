package com.norrinix;

/**
 * The ad's view became visible (exposure).
 */
public class AdDisplayEvent extends AdReportEvent {

    /**
     * createTime is stamped here, so build this event when the view is shown.
     */
    public AdDisplayEvent(AdInfo adInfo) {
        super(adInfo);
    }

    @Override
    public String getName() {
        return "display";
    }
}
