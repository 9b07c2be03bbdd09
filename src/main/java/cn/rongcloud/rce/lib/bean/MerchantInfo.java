package cn.rongcloud.rce.lib.bean;

/**
 * Merchant check of a scanned project/agent code: result (1 store exists, 2/3/5 may settle in, 4 agent must sign in, 6 only a message), message, merchant id and whether it was spread.
 */
public class MerchantInfo {
    /**
     * Reads 0 when the answer lacks it, a value none of the listed results uses.
     */
    private int result;
    private String msg;
    private String merchantId;
    /**
     * An int flag, also 0 when the key is missing.
     */
    private int hasSpread;

    public MerchantInfo() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getHasSpread() {
        return hasSpread;
    }

    public void setHasSpread(int hasSpread) {
        this.hasSpread = hasSpread;
    }

}
