/*
 * Holds the white board server addresses read from "server_urls"; the list stays null rather than
 * empty when the key is missing.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * White board feature: the addresses of its servers.
 */
public class WhiteBoard {
    @SerializedName("server_urls")
    private List<String> serverUrls;

    public WhiteBoard() {
    }

    public List<String> getServerUrls() {
        return serverUrls;
    }

    public void setServerUrls(List<String> serverUrls) {
        this.serverUrls = serverUrls;
    }

}
