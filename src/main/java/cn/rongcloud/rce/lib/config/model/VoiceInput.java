/*
 * Holds the voice input switch, false until the configuration or setEnable turns it on.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Voice input feature switch.
 */
public class VoiceInput {
    private boolean enable;

    public VoiceInput() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
