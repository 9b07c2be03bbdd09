package com.miui.zeus.mimo.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the MIMO ad objects: bidding notices (win/loss/price) and the media extra info the ad came with.
 */
public abstract class BaseAd {

    /** Why a bid was lost. */
    public enum LossReason {
        TYPE_LOWER_OTHER_BIDDER_PRICE,
        TYPE_TIMEOUT,
        TYPE_OTHER
    }

    /**
     * The same map instance lives as long as the ad, and the getter hands it out directly.
     */
    protected final Map<String, Object> mediaExtraInfo = new HashMap<>();
    protected long price;
    protected boolean won;
    protected LossReason lossReason;

    public void setPrice(long price) {
        this.price = price;
    }

    /**
     * A win sets both the flag and the price.
     */
    public void win(long price) {
        this.won = true;
        this.price = price;
    }

    /**
     * A loss keeps any earlier price and only records the reason.
     */
    public void loss(LossReason reason) {
        this.won = false;
        this.lossReason = reason;
    }

    /** Extra facts of the loaded ad (e.g. its price); empty when nothing loaded. */
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public abstract void destroy();
}
