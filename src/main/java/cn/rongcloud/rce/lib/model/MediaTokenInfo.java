/*
 * Bundles the three strings an upload needs behind a no-argument constructor and getter/setter
 * pairs, so the permit can be filled one field at a time.
 */
package cn.rongcloud.rce.lib.model;

/**
 * Upload permit of the media server: token, upload server and download domain.
 */
public class MediaTokenInfo {
    /**
     * Each of the three fields stays null until its setter runs.
     */
    private String token;
    private String server;
    private String domain;

    public MediaTokenInfo() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

}
