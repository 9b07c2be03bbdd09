/*
 * Holds the self registration switch, which is false until the configuration or setEnable turns it
 * on.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Self registration feature switch.
 */
public class Registration {
    private boolean enable;

    public Registration() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
