/*
 * Single enable flag read through getEnable; it stays false until the configuration sets it.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Device management feature switch.
 */
public class Device {
    private boolean enable;

    public Device() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
