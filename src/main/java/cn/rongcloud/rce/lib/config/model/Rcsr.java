/*
 * Holds a single boolean switch, false until the configuration or setEnable sets it.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Rcsr feature switch.
 */
public class Rcsr {
    private boolean enable;

    public Rcsr() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
