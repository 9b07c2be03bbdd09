/*
 * Holds the pin feature's settings as Gson reads them from the configuration; a key missing from
 * the JSON leaves the no-arg constructor's defaults, false and 0.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pin (ding) feature: switch and most receivers of one pin.
 */
public class Pin {
    private boolean enable;
    /**
     * Bound to the key "max_receiver_count", so renaming the field keeps the JSON mapping.
     */
    @SerializedName("max_receiver_count")
    private int maxReceiverCount;

    public Pin() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getMaxReceiverCount() {
        return maxReceiverCount;
    }

    public void setMaxReceiverCount(int maxReceiverCount) {
        this.maxReceiverCount = maxReceiverCount;
    }

}
