package cn.rongcloud.rce.lib.model.internal;

/**
 * Answer of an update request: the new version of the changed data.
 */
public class InternalUpdateResultInfo {
    /**
     * An int here, unlike the long versions and timestamps of the list answers.
     */
    private int version;

    public InternalUpdateResultInfo() {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
