/*
 * One-flag model: enable is false by default, so the flag reads off when left unset.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Emoticon feature switch.
 */
public class Emoticon {
    private boolean enable;

    public Emoticon() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
