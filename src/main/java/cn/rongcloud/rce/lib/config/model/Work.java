/*
 * Holds the workbench switch and page address; they stay false and null until the configuration or
 * the setters supply them.
 */
package cn.rongcloud.rce.lib.config.model;

/**
 * Work (workbench) feature: switch and page address.
 */
public class Work {
    private boolean enable;
    private String url;

    public Work() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
