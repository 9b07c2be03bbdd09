/*
 * Holds the moments switch and the server address, which Gson reads from the server_address key.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Moments feature: switch and server address.
 */
public class Moment {
    private boolean enable;
    @SerializedName("server_address")
    private String serverAddress;

    public Moment() {
    }

    /**
     * Sets only the switch; serverAddress stays null.
     */
    public Moment(boolean enable) {
        this.enable = enable;
    }

    /**
     * The getter is isEnable here, not getEnable as in most sibling models.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

}
