/*
 * Holds one system initialisation switch, off until the configuration or setEnable turns it on.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * System initialisation settings of the configuration.
 */
public class SystemInit {
    private boolean enable;

    public SystemInit() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
