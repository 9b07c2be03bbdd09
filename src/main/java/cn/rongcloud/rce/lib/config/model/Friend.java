/*
 * Keeps one boolean read by getEnable; when nothing sets it, it stays false.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Friends feature switch.
 */
public class Friend {
    private boolean enable;

    public Friend() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
