package cn.rongcloud.rce.lib.model;

/**
 * Answer of checking an SMS code: the code to go on with.
 */
public class VerifyCodeInfo {
    /**
     * Gson fills this from the answer. It stays null when the answer has no code field.
     */
    private String code;

    public VerifyCodeInfo() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
