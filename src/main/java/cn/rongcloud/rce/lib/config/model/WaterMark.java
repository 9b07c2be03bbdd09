/*
 * Holds the chat water mark switch; the no-arg constructor leaves it off, and the boolean
 * constructor sets it when code builds one.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Chat water mark feature switch.
 */
public class WaterMark {
    private boolean enable;

    public WaterMark() {
    }

    public WaterMark(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
