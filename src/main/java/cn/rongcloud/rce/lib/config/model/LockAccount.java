/*
 * Single enable flag, false until set; unlike the other one-flag models its getter is named
 * isEnable, not getEnable.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Account locking feature switch.
 */
public class LockAccount {
    private boolean enable;

    public LockAccount() {
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
