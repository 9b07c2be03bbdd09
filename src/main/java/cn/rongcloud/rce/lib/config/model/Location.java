/*
 * One enable flag exposed through getEnable; false by default until the configuration turns it on.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Location sharing feature switch.
 */
public class Location {
    private boolean enable;

    public Location() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
