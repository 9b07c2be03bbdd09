/*
 * Holds the remote control switch; the no-arg constructor leaves it off, while the boolean
 * constructor lets code build it already set.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Remote control feature switch.
 */
public class RemoteControl {
    private boolean enable;

    public RemoteControl() {
    }

    public RemoteControl(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
