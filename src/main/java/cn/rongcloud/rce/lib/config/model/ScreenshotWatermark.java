/*
 * Holds the screenshot water mark switch, which is off until the configuration or setEnable turns
 * it on.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Screenshot water mark feature switch.
 */
public class ScreenshotWatermark {
    private boolean enable;

    public ScreenshotWatermark() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
