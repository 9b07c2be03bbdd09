/*
 * Holds one boolean read by getEnable; it remains false until something sets it.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Monitor feature switch.
 */
public class Monitor {
    private boolean enable;

    public Monitor() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
