// Stand-in for the HaoRui (Meishu) ad SDK (cn.haorui.sdk), written from the app's calls: the SDK set-up.
package cn.haorui.sdk.core;

public class HRConfig {
    private final String appId;
    private final boolean debug;
    private final int downloadConfirm;
    private final String wxAppid;

    private HRConfig(Builder b) {
        this.appId = b.appId;
        this.debug = b.debug;
        this.downloadConfirm = b.downloadConfirm;
        this.wxAppid = b.wxAppid;
    }

    public String getAppId() { return appId; }
    public boolean isDebug() { return debug; }
    public int getDownloadConfirm() { return downloadConfirm; }
    public String getWxAppid() { return wxAppid; }

    public static class Builder {
        private String appId;
        private boolean debug;
        private int downloadConfirm;
        private String wxAppid;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder enableDebug(boolean debug) { this.debug = debug; return this; }
        public Builder downloadConfirm(int downloadConfirm) { this.downloadConfirm = downloadConfirm; return this; }
        public Builder setWxAppid(String wxAppid) { this.wxAppid = wxAppid; return this; }
        public HRConfig build() { return new HRConfig(this); }
    }
}
