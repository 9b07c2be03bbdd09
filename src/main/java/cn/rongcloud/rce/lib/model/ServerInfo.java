/*
 * Plain holder of three strings reported by the app server, filled through setters and read
 * through getters with no parsing.
 */
package cn.rongcloud.rce.lib.model;

/**
 * Build information of the app server (shown on the debug screen).
 */
public class ServerInfo {
    private String version;
    private String branch;
    /**
     * Kept as text rather than a time type, so it holds exactly what the server sent.
     */
    private String buildTime;

    public ServerInfo() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

}
