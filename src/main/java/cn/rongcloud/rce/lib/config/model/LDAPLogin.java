/*
 * Single boolean with getEnable and setEnable; it starts false and stays so unless the
 * configuration sets it.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * LDAP login feature switch.
 */
public class LDAPLogin {
    private boolean enable;

    public LDAPLogin() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
