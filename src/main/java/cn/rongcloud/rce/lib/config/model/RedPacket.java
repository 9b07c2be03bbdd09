/*
 * Holds the red packet switch; it stays false unless the configuration or setEnable turns it on.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Red packet feature switch.
 */
public class RedPacket {
    private boolean enable;

    public RedPacket() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
