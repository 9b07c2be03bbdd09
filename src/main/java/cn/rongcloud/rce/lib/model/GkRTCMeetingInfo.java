/*
 * Holds a gkh value and a password as plain strings, set and read through getters and setters
 * without checks.
 */
package cn.rongcloud.rce.lib.model;

public class GkRTCMeetingInfo {
    private String gkh;
    private String password;

    public String getGkh() {
        return gkh;
    }

    public void setGkh(String gkh) {
        this.gkh = gkh;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
