/*
 * Wraps one boolean, enable, exposed by getEnable and setEnable; it reads false unless set.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * EAB settings of the configuration.
 */
public class EAB {
    private boolean enable;

    public EAB() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
