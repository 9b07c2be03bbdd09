/*
 * Holds the newest release as the server reports it, as a plain bean with one getter and one
 * setter per field. It implements java.io.Serializable, so an instance can go through Java
 * serialization as it is. Every field keeps its default (0 or null) until a setter or a
 * deserializer fills it.
 */
package cn.rongcloud.rce.lib.model;

/**
 * Newest app version on the server: code, name, notes, download address, and whether the update is forced (0: not forced).
 */
public class AppVersionInfo implements java.io.Serializable {
    private int versionCode;
    private String versionName;
    private String releaseNote;
    private String downloadUrl;
    /**
     * Kept as the raw int. The bean does no conversion or range check, so callers compare the
     * value themselves.
     */
    private int forceUpgrade;

    /**
     * The no-argument constructor lets code that builds beans by reflection create an instance and
     * then fill it.
     */
    public AppVersionInfo() {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

}
