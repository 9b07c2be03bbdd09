/*
 * Holds the SMS switch; it is off after the no-arg constructor and is set directly by the boolean
 * one.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * SMS feature switch.
 */
public class Sms {
    private boolean enable;

    public Sms() {
    }

    public Sms(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
