/*
 * Holds the push switch; the no-arg constructor leaves it false, and the boolean constructor sets
 * it directly when code builds one.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Push feature switch.
 */
public class Push {
    private boolean enable;

    public Push() {
    }

    public Push(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
