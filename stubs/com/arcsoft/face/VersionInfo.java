// Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face), written from the app's calls: the engine's version.
package com.arcsoft.face;

public class VersionInfo {
    private String version = "";
    private String buildDate = "";
    private String copyRight = "";

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getBuildDate() { return buildDate; }
    public void setBuildDate(String buildDate) { this.buildDate = buildDate; }
    public String getCopyRight() { return copyRight; }
    public void setCopyRight(String copyRight) { this.copyRight = copyRight; }

    @Override
    public String toString() {
        return "VersionInfo{version='" + version + "', buildDate='" + buildDate + "', copyRight='" + copyRight + "'}";
    }
}
