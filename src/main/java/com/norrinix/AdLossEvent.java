package com.norrinix;

/**
 * The ad lost the bidding (reason 101 = another ad paid more) and was not shown.
 */
public class AdLossEvent extends AdReportEvent {

    public final int reason;

    /**
     * reason is kept exactly as passed and is not checked.
     */
    public AdLossEvent(AdInfo adInfo, int reason) {
        super(adInfo);
        this.reason = reason;
    }

    @Override
    public String getName() {
        return "loss";
    }
}
