package cn.rongcloud.rce.lib.bean;

/**
 * Merchant state of the user in a project (status 0: no store yet).
 */
public class MerchantProCheckInfo {
    /**
     * A missing status also reads 0, the same as no store yet.
     */
    private int status;

    public MerchantProCheckInfo() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
