package cn.rongcloud.rce.lib.model.internal;

/**
 * Answer of an update request: the new version of the changed data.
 */
public class InternalUpdateResultInfo {
    private long version;

    public InternalUpdateResultInfo() {
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
