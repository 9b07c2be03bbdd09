package cn.rongcloud.rce.lib.model;

/**
 * Answer of asking for an SMS code: the code id to check it with.
 */
public class VerificationCodeInfo {
    /**
     * Gson fills this from the answer. It stays null when the answer has no code field.
     */
    private String code;

    public VerificationCodeInfo() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
